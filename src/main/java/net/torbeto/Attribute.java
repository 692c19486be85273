package net.torbeto;

/**
 * A style length or factor. Unit 1 is whole pixels (intValue); 2 is em, 3 a factor (percent / 100)
 * and 4 scaled publication pixels, all in floatValue.
 */
public class Attribute {
	public int unit;
	public int intValue;
	public float floatValue;
	public Object value;
	public int type;

	public Attribute(int unit) {
		this.unit = unit;
	}

	public Attribute(int unit, float floatValue) {
		this.unit = unit;
		this.floatValue = floatValue;
	}

	public Attribute(int unit, int intValue) {
		this.unit = unit;
		this.intValue = intValue;
	}
}
