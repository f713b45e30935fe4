/*
 * Shared strings: the three commands sent to the corner endpoint and the toast text shown when
 * there is no connection.
 */
package Utilities;

public class Constants {
	public static final String ADD_CMD = "add";
	public static final String EDIT_CMD = "edit";
	public static final String DELETE_CMD = "delete";
	public static final String NO_INTERNET_MESSAGE = "No internet connection";
}
