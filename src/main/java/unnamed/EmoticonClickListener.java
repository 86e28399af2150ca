package unnamed;

/**
 * Click on a key of the emoticon keyboard: the emoticon (an EmojiEntry or EmoticonItem), the kind
 * of click, and whether it was the delete key.
 */
public interface EmoticonClickListener {
  void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
