// Stand-in for the maker's Lua framework (com.talvetra.mls): marks a Java class that Lua sees.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface LuaClass {
    String[] name() default {};

    boolean isStatic() default false;

    boolean isSingleton() default false;

    boolean gcByLua() default true;
}
