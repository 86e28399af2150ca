package unnamed;

/**
 * Intent and bundle keys. The address screens hand an address back to their callers, and take one
 * to edit, under a single key that the callers name in several ways, so every name here is that key.
 */
public final class ExtraKeys {
  public static final String KEY_DATA = "data";
  public static final String KEY_ADDRESS_INFO = KEY_DATA;
  public static final String ADDRESS_INFO = KEY_DATA;
  public static final String ADDRESS_KEY = KEY_DATA;
  public static final String CONSIGNEE_ADDRESS = KEY_DATA;
  public static final String CONSIGNEE_CONTENT = KEY_DATA;
}
