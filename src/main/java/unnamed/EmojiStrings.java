package unnamed;

/**
 * The text of an emoji, from its code point.
 */
public final class EmojiStrings {
  public static String fromCodePoint(int codePoint) {
    return new String(Character.toChars(codePoint));
  }

  public static String fromChar(char ch) {
    return String.valueOf(ch);
  }
}
