/*
 * Marker annotation for classes. It is kept at runtime so reflection can detect it, and it carries
 * no values.
 */
package tracker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoTrackExclude {

}
