/*
 * Launches HomeActivity under Robolectric as the launcher would and checks its screen against
 * saved corners and singleton flags. Each test starts from a fresh singleton through AppTest, and
 * most save a corner list first so the activity finds it at start. The tests read dots, grids,
 * toasts, dialogs, broadcasts and started intents through Robolectric shadows.
 */
package com.renlafen.apppersonal804;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Utilities.Constants;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {

	/**
	 * Returns the colour of the i-th page dot, read from its ColorDrawable background.
	 */
	int dot(HomeActivity home, int i) {
		ViewGroup dots = home.findViewById(R.id.image_count);
		return ((ColorDrawable) dots.getChildAt(i).findViewById(R.id.dotbg).getBackground()).getColor();
	}

	@Test
	public void opensHomeScreenFromLauncher() {
		// Four home corners and seven others. Seven corners at six a page need two pages, so with
		// the home page there are three.
		saveCorners(7);
		prefs().edit().putInt("notificationcount", 5).commit();
		HomeActivity home = launch();
		assertEquals("Corners", home.usernameheading.getText().toString());
		assertNotNull(((ImageView) home.findViewById(R.id.userlogothumb)).getDrawable());
		assertEquals(3, pager(home).getAdapter().getCount());
		// The first dot takes the selected colour and the third the border colour.
		assertEquals(home.getColor(R.color.app_color), dot(home, 0));
		assertEquals(home.getColor(R.color.border_color), dot(home, 2));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The launch broadcasts a badge count of 0 and resets the stored count of 5 to 0.
		assertEquals(0, sent.get(0).getIntExtra("badge_count", -1));
		assertEquals(HomeActivity.class.getName(), sent.get(0).getStringExtra("badge_count_class_name"));
		assertEquals(0, prefs().getInt("notificationcount", -1));
	}

	@Test
	public void swipeMovesTheDotAndClearsModes() {
		saveCorners(7);
		HomeActivity home = launch();
		// Set by hand, so the test can see the swipe clear it.
		sing().canEdit = true;
		pager(home).setCurrentItem(2);
		assertEquals(2, sing().selectedPage);
		assertFalse(sing().canEdit);
		assertEquals(home.getColor(R.color.app_color), dot(home, 2));
		assertEquals(home.getColor(R.color.border_color), dot(home, 0));
	}

	@Test
	public void backLeavesTheModeThenMovesLeftThenCloses() {
		saveCorners(7);
		HomeActivity home = launch();
		sing().isAdmin = true;
		pager(home).setCurrentItem(1);
		home.edit.performClick();
		// Page 1 holds the first six of the seven other corners, so all six show the pencil once
		// edit is on.
		assertEquals(6, marks(home, 1, R.id.editcorner));
		// The first back leaves edit mode, the second returns to page 0, and only the third closes
		// the activity.
		home.onBackPressed();
		assertFalse(sing().canEdit);
		assertEquals(0, marks(home, 1, R.id.editcorner));
		home.onBackPressed();
		assertEquals(0, sing().selectedPage);
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void tappingACornerOpensIt() {
		HomeActivity home = launch();
		grid(home, 0).getChildAt(0).performClick();
		// Only the started activity's class is checked.
		assertEquals(InsideCornerActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void privacyLinkOpensTheBrowser() {
		HomeActivity home = launch();
		home.privacylink.performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Only the end of the link's path is checked.
		assertTrue(browser.getDataString().endsWith("/804.html"));
	}

	@Test
	public void toolsDoNothingWithoutNetwork() {
		HomeActivity home = launch();
		sing().isAdmin = true;
		// With no active network info the device counts as offline; the corner tool must then only
		// toast and open no dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.corner.performClick();
		assertEquals(Constants.NO_INTERNET_MESSAGE, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void thirteenthCornerIsRefused() {
		// Twelve other corners fill two pages of six, so the add tool refuses a thirteenth.
		saveCorners(12);
		HomeActivity home = launch();
		sing().isAdmin = true;
		home.corner.performClick();
		assertEquals("Your corners limit has reached", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void gpsOffAsksToOpenLocationSettings() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		HomeActivity home = launch();
		// Button -1 is DialogInterface.BUTTON_POSITIVE, the Yes button that opens the location
		// settings.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void locationServiceKeepsTheGpsPosition() {
		// Granted first, since LocationService stops itself without this permission.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		HomeActivity home = launch();
		Intent started = shadowOf(home).getNextStartedService();
		// Robolectric only records the started service, so the test builds that service and runs
		// its start command itself.
		Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.5);
		fix.setLongitude(13.4);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Polls until the fix reaches the listener; 52.5 and 13.4 come back as their decimal
		// strings.
		await(() -> "52.5".equals(sing().lati));
		assertEquals("13.4", sing().longi);
	}
}
