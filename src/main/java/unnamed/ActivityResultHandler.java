/*
 * Annotates a method with an int request code; there is no default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link OnActivityResult}.
 */
@Target(ElementType.METHOD)
public @interface ActivityResultHandler {
  int value();
}
