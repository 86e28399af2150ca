package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link OptionsMenu}, for several menus in a.
 */
@Target(ElementType.TYPE)
public @interface akv {
  int[] a();
}
