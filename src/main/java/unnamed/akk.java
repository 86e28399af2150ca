package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link OnItemClick}, with the id in a.
 */
@Target(ElementType.METHOD)
public @interface akk {
  int a();
}
