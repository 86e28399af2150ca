package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ when its options menu item is selected.
 */
@Target(ElementType.METHOD)
public @interface OptionsItem {}
