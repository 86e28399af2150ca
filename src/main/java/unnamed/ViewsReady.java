package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link AfterViews}.
 */
@Target(ElementType.METHOD)
public @interface ViewsReady {}
