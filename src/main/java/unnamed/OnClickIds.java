package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ with the clicked view, for clicks on the views of these ids (value or id).
 */
@Target(ElementType.METHOD)
public @interface OnClickIds {
  int[] value() default {};
  int[] id() default {};
}
