package unnamed;

/**
 * {@link FragmentBuilder} under the name some X_ fragments use.
 */
public abstract class BaseFragmentBuilder<I extends BaseFragmentBuilder<I, F>, F> extends FragmentBuilder<I, F> {}
