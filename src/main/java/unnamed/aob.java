package unnamed;

/**
 * {@link ViewFinder} under the name the recommend fragments use.
 */
public interface aob extends ViewFinder {}
