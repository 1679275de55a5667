// Stand-in for the maker's Lua framework (com.talvetra.mls): marks a binding class that its
// annotation processor wrote.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface CreatedByApt {
}
