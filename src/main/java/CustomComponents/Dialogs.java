/*
 * Builds the activity's dialogs: the GPS prompt, the login dialog and the corner name dialogs. The
 * dialog field always holds the dialog built last, and text reads EditTexts from it, so listeners
 * read from whichever dialog this object built most recently. Login posts the email and password
 * on a background task. Its answer sets the singleton's login fields, saves them to preferences,
 * writes the token file and relabels the home screen's login button. The corner dialogs pass their
 * input to ManupulateCornerAsyncTask.
 */
package CustomComponents;

import AsyncTasksGet.ManupulateCornerAsyncTask;
import BusinessModels.AppPersonalSingaleton;
import NetworkAccess.ServerRequest;
import Utilities.Constants;
import Utilities.ReadWriteTokenFile;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.renlafen.apppersonal804.HomeActivity;
import com.renlafen.apppersonal804.R;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialogs {
	Activity activity;
	Dialog dialog;

	public Dialogs(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The text is trimmed, so a field holding only spaces reads as empty.
	 */
	String text(int id) {
		return ((EditText) dialog.findViewById(id)).getText().toString().trim();
	}

	void toast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	/** GPS is off: Yes opens the location settings, No closes the dialog. */
	public void showNoGpsDialog() {
		new AlertDialog.Builder(activity)
				.setMessage("Your GPS seems to be disabled, do you want to enable it?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("No", null).show();
	}

	public void showLoginDialog() {
		dialog = new Dialog(activity);
		dialog.setTitle("Log In");
		dialog.setContentView(R.layout.login_dialog);
		dialog.findViewById(R.id.loginbtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both fields must be non-empty after trimming; otherwise only a toast shows and
				// the dialog stays open.
				if (text(R.id.emailet).length() == 0 || text(R.id.passwordet).length() == 0)
					toast("Please enter email and password");
				else
					new LoginTask().execute(text(R.id.emailet), text(R.id.passwordet));
			}
		});
		dialog.show();
	}

	/**
	 * Runs the login request off the main thread. error carries the exception message over to
	 * onPostExecute.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {
		String error;

		@Override
		protected String doInBackground(String... p) {
			try {
				return ServerRequest.post(activity, "login", "email", p[0], "password", p[1]);
			} catch (IOException e) {
				error = e.getMessage();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			try {
				// A failed request is turned into an IOException, so it ends in the same toast as
				// a bad answer.
				if (answer == null)
					throw new IOException(error);
				JSONObject o = new JSONObject(answer);
				AppPersonalSingaleton sing = AppPersonalSingaleton.getInstance();
				sing.isLogin = true;
				// A missing key throws JSONException here, before preferences or the token file
				// are written.
				sing.isAdmin = o.getBoolean("is_admin");
				sing.userId = o.getString("user_id");
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putBoolean("IsLogin", true).putString("user_id", sing.userId)
						.putString("user_name", o.getString("user_name"))
						.putBoolean("IsAdmin", sing.isAdmin).commit();
				// ManupulateCornerAsyncTask reads this token file for every corner request.
				new ReadWriteTokenFile(activity).write(o.getString("token"));
				((HomeActivity) activity).loginbtnhome.setText("Log Out");
				// The dialog closes only on full success; a failure leaves it open with its fields
				// filled.
				dialog.dismiss();
			} catch (IOException | JSONException e) {
				toast(e.getMessage());
			}
		}
	}

	/** The corner name dialog; Done calls the listener, and the caller shows it. */
	public Dialog showAddCornerDialog(String title, View.OnClickListener listener) {
		// Also replaces the dialog field, so from here on text reads from this dialog.
		dialog = new Dialog(activity);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.add_corner_dialog);
		// Done runs only the caller's listener, so any checks on the name belong there.
		dialog.findViewById(R.id.donebutton).setOnClickListener(listener);
		return dialog;
	}

	/** Done with a name makes the ghost corner, or renames it when its id is given. */
	public void showAddGhostCornerDialog(String title, final String id) {
		showAddCornerDialog(title, new View.OnClickListener() {
			public void onClick(View v) {
				if (text(R.id.addcornernameet).length() == 0) {
					toast("Please enter corner name");
					return;
				}
				dialog.dismiss();
				// With no id this adds and with an id it edits. The lock is always "Locked" and
				// the ghost flag "1", and the trimmed name is sent as typed, with no word added.
				new ManupulateCornerAsyncTask(activity, true).execute(id == null ? Constants.ADD_CMD
						: Constants.EDIT_CMD, text(R.id.addcornernameet), id, "", "Locked", "1");
			}
		}).show();
	}
}
