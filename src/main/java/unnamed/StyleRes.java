package unnamed;

import com.caltanix.sommelier.R;

/**
 * Styleable attributes of the product drawer views.
 */
public class StyleRes {
  public static final class Styleable {
    public static final int[] ProductDrawerLayout = R.styleable.ProductDrawerLayout;
  }
}
