package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Called by X_ once the views are bound.
 */
@Target(ElementType.METHOD)
public @interface AfterViews {}
