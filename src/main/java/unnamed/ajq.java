package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link FragmentLayout}, with the layout in a.
 */
@Target(ElementType.TYPE)
public @interface ajq {
  int a() default -1;
}
