/*
 * Has the same elements as TrackEvent plus an int type that defaults to 0. It is kept at runtime
 * for reflection on annotated methods, and the string elements default to empty.
 */
package track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackEventTyped {
    /**
     * 页面
     */
    String page() default "";

    String logId() default "";

    /**
     * 行为
     */
    String action() default "";

    /**
     * 依赖id
     */
    String requireId() default "";

    int type() default 0;
}
