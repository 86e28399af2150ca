package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link OnClickIds}, with the ids in a.
 */
@Target(ElementType.METHOD)
public @interface ajl {
  int[] a();
}
