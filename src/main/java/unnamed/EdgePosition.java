/*
 * Maps four edge positions to the int codes 0 to 3 and back again; fromValue scans values() for a
 * matching code.
 */
package unnamed;

public enum EdgePosition {
  /**
   * 左侧
   */
  LEFT(0),
  /**
   * 右侧
   */
  RIGHT(1),
  /**
   * 上方
   */
  TOP(2),
  /**
   * 下方
   */
  BOTTOM(3);

  private int value;

  EdgePosition(int value) {
    this.value = value;
  }

  public static EdgePosition fromValue(int value) {
    for (EdgePosition type : values()) {
      if (value == type.getValue()) {
        return type;
      }
    }
    // Any code outside 0 to 3 falls back to LEFT rather than returning null.
    return LEFT;
  }

  public int getValue() {
    return value;
  }
}
