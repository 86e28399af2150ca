package unnamed;

/**
 * {@link FragmentBuilder} under the name some X_ fragments use.
 */
public abstract class anf<I extends anf<I, F>, F> extends FragmentBuilder<I, F> {}
