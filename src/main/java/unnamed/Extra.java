package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A fragment field that X_ fills from the fragment argument named as the field.
 */
@Target(ElementType.FIELD)
public @interface Extra {}
