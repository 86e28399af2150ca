package unnamed;

/**
 * {@link FragmentBuilder} under the name some X_ fragments use.
 */
public abstract class FragmentBuilderBase<I extends FragmentBuilderBase<I, F>, F> extends FragmentBuilder<I, F> {}
