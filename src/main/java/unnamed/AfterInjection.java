package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link AfterInject}.
 */
@Target(ElementType.METHOD)
public @interface AfterInjection {}
