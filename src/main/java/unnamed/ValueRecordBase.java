package unnamed;

/**
 * A record of four string values.
 */
public abstract class ValueRecordBase {
  public abstract String getFirstValue();

  public abstract String getSecondValue();

  public abstract String getThirdValue();

  public abstract String getFourthValue();
}
