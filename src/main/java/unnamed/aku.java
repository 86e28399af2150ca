package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link OptionsItem}.
 */
@Target(ElementType.METHOD)
public @interface aku {}
