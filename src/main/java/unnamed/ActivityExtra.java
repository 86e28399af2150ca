package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * An activity field that X_ fills from the intent extra of this key (by default the field's name).
 */
@Target(ElementType.FIELD)
public @interface ActivityExtra {
  String value() default "";
}
