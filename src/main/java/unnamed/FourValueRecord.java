/*
 * An abstract holder of four String values that extends ValueRecordBase, overriding the four
 * getters it declares and giving each value a setter.
 */
package unnamed;

public abstract class FourValueRecord extends ValueRecordBase {
	/**
	 * Takes the four values in first-to-fourth order, the same order the getter and setter names
	 * use.
	 */
	public FourValueRecord(String firstValue, String secondValue, String thirdValue, String fourthValue) {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String getFirstValue() {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String getSecondValue() {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String getThirdValue() {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String getFourthValue() {
		throw new RuntimeException("Stub!");
	}

	public void setFirstValue(String firstValue) {
		throw new RuntimeException("Stub!");
	}

	public void setSecondValue(String secondValue) {
		throw new RuntimeException("Stub!");
	}

	public void setThirdValue(String thirdValue) {
		throw new RuntimeException("Stub!");
	}

	public void setFourthValue(String fourthValue){
		throw new RuntimeException("Stub!");
	}
}
