package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link ActivityLayout}, with the layout in a.
 */
@Target(ElementType.TYPE)
public @interface ajn {
  int a() default -1;
}
