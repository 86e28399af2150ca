package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ for an editor action on the text view of this id.
 */
@Target(ElementType.METHOD)
public @interface OnEditorAction {
  int value();
}
