package BusinessModels;

import java.util.ArrayList;

/**
 * State shared by screens, adapters and tasks. Only getInstance is synchronized; the fields have
 * no locking.
 */
public class AppPersonalSingaleton {
	private static AppPersonalSingaleton instance;

	public ArrayList<CornerModel> homeCorners = new ArrayList<CornerModel>();
	// The admin's own corners, six a page on the pages after the home page.
	public ArrayList<CornerModel> corners = new ArrayList<CornerModel>();
	/**
	 * Stays null until parsing finds a corner of type ghost.
	 */
	public CornerModel ghostCorner;
	public String lati, longi, userId;
	public int selectedPage, fragmentsCount;
	public boolean canEdit, canDelete, isLogin, isAdmin;

	public static synchronized AppPersonalSingaleton getInstance() {
		if (instance == null)
			instance = new AppPersonalSingaleton();
		return instance;
	}
}
