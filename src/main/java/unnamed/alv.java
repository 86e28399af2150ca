package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link ViewById}, with the id in a.
 */
@Target(ElementType.FIELD)
public @interface alv {
  int a() default -1;
}
