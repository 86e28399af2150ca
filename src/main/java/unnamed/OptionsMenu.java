package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * The options menus the activity's X_ subclass inflates.
 */
@Target(ElementType.TYPE)
public @interface OptionsMenu {
  int[] value();
}
