package unnamed;

/**
 * Base of the X_ fragment builders: build() makes the X_ fragment with args as its arguments.
 */
public abstract class FragmentBuilder<I extends FragmentBuilder<I, F>, F>
    extends org.androidannotations.api.builder.FragmentBuilder<I, F> {}
