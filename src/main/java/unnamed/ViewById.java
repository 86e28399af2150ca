package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A view field that X_ fills from the view with this id (value or id; by default the field's name).
 */
@Target(ElementType.FIELD)
public @interface ViewById {
  int value() default -1;
  int id() default -1;
}
