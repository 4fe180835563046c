package encoding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the encoding used for the annotated parameter.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodingHint {
    /**
     * Falls back to "binary" when no encoding is given; kept at runtime so it can be read
     * reflectively.
     */
    String encoding() default "binary";
}
