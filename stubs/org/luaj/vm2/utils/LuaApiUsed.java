// Stand-in for the maker's Lua engine (a luaj fork with a native core): marks members that the
// native core calls, so that shrinkers keep them.
package org.luaj.vm2.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface LuaApiUsed {
}
