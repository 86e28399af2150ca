package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link OnActivityResult}, with the request code in a.
 */
@Target(ElementType.METHOD)
public @interface akt {
  int a();
}
