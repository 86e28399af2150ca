package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ with the position of an item clicked in the adapter view of this id.
 */
@Target(ElementType.METHOD)
public @interface OnItemClick {
  int value();
}
