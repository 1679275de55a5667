/*
 * Runtime method annotation with page, logId, action and requireId plus a string type and status;
 * all six default to an empty string.
 */
package track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackStatusEvent {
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

    String type() default "";

    String status() default "";
}
