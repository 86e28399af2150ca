package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link ViewById}.
 */
@Target(ElementType.FIELD)
public @interface FindView {
  int value();
}
