/*
 * Holds one corner's id, name and lock state as plain strings. They are set once in the
 * constructor and only read afterwards.
 */
package BusinessModels;

public class CornerModel {
	String c_id, c_name, c_isLocked;

	public CornerModel(String c_id, String c_name, String c_isLocked) {
		this.c_id = c_id;
		this.c_name = c_name;
		this.c_isLocked = c_isLocked;
	}

	public String getC_id() {
		return c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public String getC_isLocked() {
		return c_isLocked;
	}
}
