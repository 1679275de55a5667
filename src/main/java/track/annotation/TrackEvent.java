/*
 * Method annotation kept at runtime, so reflection can read its page, logId, action and requireId;
 * each one defaults to an empty string.
 */
package track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackEvent {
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
}
