package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * An activity whose X_ subclass sets this layout (none when left -1) and binds its views.
 */
@Target(ElementType.TYPE)
public @interface ActivityLayout {
  int value() default -1;
}
