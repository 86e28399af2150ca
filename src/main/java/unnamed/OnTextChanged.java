package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ after the text of the text view of this id changes.
 */
@Target(ElementType.METHOD)
public @interface OnTextChanged {
  int value();
}
