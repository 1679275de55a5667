// Stand-in for the maker's Lua framework (com.talvetra.mls): how a Lua-bound class is registered.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MLN {
    Type type() default Type.Normal;

    enum Type {
        Normal,
        Static,
        Singleton
    }
}
