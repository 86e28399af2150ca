package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Same as {@link ViewById}, the id being the field's name.
 */
@Target(ElementType.FIELD)
public @interface InjectedView {}
