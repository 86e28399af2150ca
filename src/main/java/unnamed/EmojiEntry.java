/*
 * Pairs an image resource id with its emoji text; both fields stay public and mutable.
 */
package unnamed;

public class EmojiEntry {
    public int resId;
    public String text;

    public EmojiEntry(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }
}
