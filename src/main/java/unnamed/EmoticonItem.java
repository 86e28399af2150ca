package unnamed;

/**
 * An emoticon of the emoticon keyboard with the text it enters.
 */
public class EmoticonItem {
  private final String text;

  public EmoticonItem(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
