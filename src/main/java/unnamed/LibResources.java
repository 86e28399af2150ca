package unnamed;

/**
 * {@link StyleRes} under the name ProductFilterView uses.
 */
public final class LibResources extends StyleRes {}
