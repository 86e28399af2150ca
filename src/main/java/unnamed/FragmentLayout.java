package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A fragment whose X_ subclass inflates this layout (none when left -1) and binds its views.
 */
@Target(ElementType.TYPE)
public @interface FragmentLayout {
  int value() default -1;
}
