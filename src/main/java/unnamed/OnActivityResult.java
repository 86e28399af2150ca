package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ with the result code and data of the activity started with this request code.
 */
@Target(ElementType.METHOD)
public @interface OnActivityResult {
  int value();
}
