package unnamed;

/**
 * Callback interface that receives a long id and an int position.
 */
public interface LongIntCallback {
    void handle(long id, int pos);
}
