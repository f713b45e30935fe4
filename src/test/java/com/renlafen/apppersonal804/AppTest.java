package com.renlafen.apppersonal804;

import static org.robolectric.Shadows.shadowOf;

import BusinessModels.AppPersonalSingaleton;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens as the launcher or the app would, on a fresh singleton. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Application app;

	@Before
	public void freshState() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The singleton is cleared by reflection so no test sees state from an earlier one. The
		// field must stay named instance.
		java.lang.reflect.Field instance = AppPersonalSingaleton.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	AppPersonalSingaleton sing() {
		return AppPersonalSingaleton.getInstance();
	}

	// Saves four home corners and n others as the list a start finds.
	void saveCorners(int n) {
		StringBuilder json = new StringBuilder("[");
		// Ids run from 1 to 4 + n and the first four are home, so n = 7 gives own corners 5 to 11.
		for (int i = 1; i <= 4 + n; i++)
			json.append(i > 1 ? "," : "").append("{\"c_id\":\"" + i + "\",\"c_name\":\"C" + i
					+ " Corner\",\"c_isLocked\":\"Unlocked\",\"c_type\":\"" + (i <= 4 ? "home" : "corner") + "\"}");
		prefs().edit().putString("cornersJson", json + "]").commit();
	}

	HomeActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start and resume, and idle then drains the posted work.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		idle();
		return home;
	}

	// Runs the main looper until the condition holds, while AsyncTasks work on their threads.
	static void await(BooleanSupplier condition) {
		// Up to 100 rounds of 50 ms, about 5 s, after which it returns even if the condition never
		// held.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			java.util.concurrent.locks.LockSupport.parkNanos(50_000_000);
			idle();
		}
	}

	// A page's grid, inside the frame that the support library wraps a fragment's view in.
	static ViewGroup grid(HomeActivity home, int page) {
		return (ViewGroup) ((ViewGroup) home.findFragmentByPosition(page).getView()).getChildAt(0);
	}

	/** How many corners on a page show the pencil or the delete icon. */
	static int marks(HomeActivity home, int page, int icon) {
		// Idles first so pending redraws apply before counting.
		idle();
		ViewGroup grid = grid(home, page);
		int shown = 0;
		for (int i = 0; i < grid.getChildCount(); i++)
			shown += grid.getChildAt(i).findViewById(icon).getVisibility() == View.VISIBLE ? 1 : 0;
		return shown;
	}

	static ViewPager pager(HomeActivity home) {
		return home.findViewById(R.id.cornerzPager);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
