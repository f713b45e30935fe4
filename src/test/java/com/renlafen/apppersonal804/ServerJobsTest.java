/*
 * Runs the home screen against a local CornerServer, rebuilt on port 8804 from a test data file
 * before each test, so every test starts from the same users and corners. Tests press buttons and
 * fill whichever dialog opened last. They then await app state or a toast that shows the server's
 * answer arrived. The server starts and the Android ID is set before launch, so the start-up
 * refresh reaches the server and the device upload carries "device-804".
 */
package com.renlafen.apppersonal804;

import static org.junit.Assert.*;

import Utilities.ReadWriteTokenFile;
import android.app.Dialog;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.CornerServer;

public class ServerJobsTest extends AppTest {
	CornerServer server;
	HomeActivity home;

	@Before
	public void startServer() throws Exception {
		server = new CornerServer(8804, Path.of("src/test/resources/server.txt"));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-804");
		home = launch();
		// The start-up refresh runs in the background, so tests begin only once homeCorners holds
		// its one entry.
		await(() -> sing().homeCorners.size() == 1);
	}

	@After
	public void stopServer() {
		// Each setup binds 8804 again, which would fail if this server were left running.
		server.stop();
	}

	int pages() {
		return pager(home).getAdapter().getCount();
	}

	void type(Dialog dialog, int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	void logIn(String email, String password) {
		// Toasts are reset so the wait below cannot end on a toast from an earlier step.
		ShadowToast.reset();
		home.loginbtnhome.performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		type(login, R.id.emailet, email);
		type(login, R.id.passwordet, password);
		login.findViewById(R.id.loginbtn).performClick();
		// This wait ends on success or on any toast, so logIn also returns for refused logins and
		// callers check which happened.
		await(() -> sing().isLogin || ShadowToast.getLatestToast() != null);
	}

	void enterName(String name) {
		// Acts on the latest dialog and does not wait; callers await the server's effect or read a
		// toast that local checks show at once.
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.addcornernameet, name);
		dialog.findViewById(R.id.donebutton).performClick();
	}

	void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshOnStartShowsTheServersCorners() {
		// The six corners from the server fill two pager pages, while the home list shows one of
		// them.
		assertEquals(2, pages());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.image_count)).getChildCount());
		assertEquals(6, sing().corners.size());
		assertEquals(1, Fragments.HomeFragment.homeInstance.cornerzListAdapter.getCount());
		assertTrue(prefs().getString("cornersJson", "").contains("F Corner"));
	}

	@Test
	public void adminLogsInAndOut() {
		logIn("ada@test", "admin1");
		assertEquals("Log Out", home.loginbtnhome.getText().toString());
		assertTrue(prefs().getBoolean("IsLogin", false) && prefs().getBoolean("IsAdmin", false));
		// The server numbers users by their place in its file plus one, so Ada must be listed
		// first.
		assertEquals("1", prefs().getString("user_id", null));
		assertEquals("Ada", prefs().getString("user_name", null));
		assertTrue(sing().isAdmin);
		assertEquals("1", sing().userId);
		assertFalse(new ReadWriteTokenFile(app).read().isEmpty());
		// The logout is checked without waiting, so it completes on the click: the token file is
		// emptied and user_id is reset to "0".
		home.loginbtnhome.performClick();
		assertEquals("Log In", home.loginbtnhome.getText().toString());
		assertEquals("", new ReadWriteTokenFile(app).read());
		assertFalse(prefs().getBoolean("IsLogin", true) || prefs().getBoolean("IsAdmin", true));
		assertEquals("0", prefs().getString("user_id", null));
		assertFalse(sing().isLogin || sing().isAdmin);
		assertNull(sing().userId);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswords() {
		// A one-space password counts as empty, so its toast appears at once with no server round
		// trip.
		logIn("ada@test", " ");
		assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
		logIn("ada@test", "wrong");
		// The server refuses with 401 and this message, and the app shows it, so the wait needs
		// the exact text.
		awaitToast("Wrong email or password");
		assertEquals("Log In", home.loginbtnhome.getText().toString());
		assertFalse(sing().isLogin);
	}

	@Test
	public void adminAddsACornerUnderTheNameRules() {
		logIn("ada@test", "admin1");
		home.corner.performClick();
		enterName("");
		assertEquals("Please enter corner name", ShadowToast.getTextOfLatestToast());
		// "Grandchildrens" has exactly 14 letters, so a 14-letter name is refused.
		enterName("Grandchildrens");
		assertEquals("Corner name must be less than 14 characters", ShadowToast.getTextOfLatestToast());
		enterName("Family");
		await(() -> sing().corners.size() == 7);
		// The saved name carries a " Corner" suffix, and the seventh corner opens a third page.
		assertEquals("Family Corner", sing().corners.get(6).getC_name());
		assertEquals(3, pages());
	}

	@Test
	public void onlyAdminsWithAValidTokenAddCorners() {
		logIn("bob@test", "user1");
		home.corner.performClick();
		assertEquals("Only admin user can use this tool", ShadowToast.getTextOfLatestToast());
		home.loginbtnhome.performClick();
		// Logging out dropped the token, so forcing isAdmin passes the app's own check and the
		// refusal comes from the server's 401.
		sing().isAdmin = true;
		home.corner.performClick();
		enterName("Family");
		awaitToast("Please log in again");
		assertEquals(6, sing().corners.size());
	}

	@Test
	public void editModeRenamesACornerForAdminsOnly() {
		home.edit.performClick();
		assertEquals("Only admin user can use this tool", ShadowToast.getTextOfLatestToast());
		logIn("ada@test", "admin1");
		home.edit.performClick();
		// Each press of edit toggles the marks on page 0: on, off, then on again.
		assertEquals(1, marks(home, 0, R.id.editcorner));
		home.edit.performClick();
		assertEquals(0, marks(home, 0, R.id.editcorner));
		home.edit.performClick();
		assertEquals(1, marks(home, 0, R.id.editcorner));
		grid(home, 0).getChildAt(0).findViewById(R.id.editcorner).performClick();
		enterName("Grandchildrens");
		assertEquals("Corner name must be less than 14 characters", ShadowToast.getTextOfLatestToast());
		enterName("Garden");
		await(() -> sing().homeCorners.get(0).getC_name().equals("Garden Corner"));
		idle();
		TextView name = grid(home, 0).getChildAt(0).findViewById(R.id.cornername);
		assertEquals("Garden Corner", name.getText().toString());
	}

	@Test
	public void deleteModeDeletesACornerAndItsEmptyPage() {
		logIn("ada@test", "admin1");
		home.corner.performClick();
		enterName("Family");
		// The seventh corner is alone on the third page, so deleting it must also remove the page.
		await(() -> pages() == 3);
		pager(home).setCurrentItem(2);
		home.edit.performClick();
		home.delete.performClick();
		assertEquals(0, marks(home, 2, R.id.editcorner));
		assertEquals(1, marks(home, 2, R.id.deletecorner));
		grid(home, 2).getChildAt(0).findViewById(R.id.deletecorner).performClick();
		await(() -> sing().corners.size() == 6);
		assertEquals(2, pages());
	}

	@Test
	public void ghostCornerIsMadeThenRenamed() {
		logIn("bob@test", "user1");
		// A plain user may make a ghost corner; it is stored locked and stays out of corners and
		// the pager.
		home.home_ghost.performClick();
		enterName("Secret");
		await(() -> sing().ghostCorner != null);
		assertEquals("Locked", sing().ghostCorner.getC_isLocked());
		assertEquals(6, sing().corners.size());
		assertEquals(2, pages());
		String id = sing().ghostCorner.getC_id();
		// A second press renames the ghost corner and keeps its id, and this name gets no "
		// Corner" suffix.
		home.home_ghost.performClick();
		enterName("Hidden");
		await(() -> sing().ghostCorner.getC_name().equals("Hidden"));
		assertEquals(id, sing().ghostCorner.getC_id());
	}

	@Test
	public void pushRegistrationReachesTheServer() {
		// Nothing is clicked here: after launch the app posts its registration id and device id,
		// which the server keeps under "token" and "device".
		await(() -> server.received.size() == 2);
		assertNotNull(prefs().getString("regid", null));
		assertEquals(prefs().getString("regid", null), server.received.get("token"));
		assertEquals("device-804", server.received.get("device"));
	}
}
