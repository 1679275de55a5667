// Stand-in for the maker's Lua framework (com.talvetra.mls, no registry serves it): marks a Java
// member that is bound to Lua, with the Lua-side signature of its callback arguments.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface LuaBridge {
    String alias() default "";

    BridgeType type() default BridgeType.NORMAL;

    Func[] value() default {};

    @interface Func {
        Type[] params() default {};

        Type returns() default @Type;
    }

    @interface Type {
        String name() default "";

        Class<?> value() default Object.class;

        Class<?>[] typeArgs() default {};
    }
}
