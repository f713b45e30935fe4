package AsyncTasksGet;

import NetworkAccess.ServerRequest;
import Utilities.ReadWriteTokenFile;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;
import java.io.IOException;

/**
 * Adds, renames or deletes a corner on the server with the login token; execute takes the
 * command, name, id, password, lock state and ghost flag ("1" for the ghost corner).
 */
public class ManupulateCornerAsyncTask extends AsyncTask<String, Void, String> {
	Activity activity;
	boolean showProgress;
	ProgressDialog progress;
	String error;

	public ManupulateCornerAsyncTask(Activity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		// Without showProgress, progress stays null and onPostExecute skips the dismiss.
		if (showProgress)
			progress = ProgressDialog.show(activity, null, "Please wait...");
	}

	@Override
	protected String doInBackground(String... p) {
		try {
			// p must hold all six values; fewer throws ArrayIndexOutOfBoundsException.
			return ServerRequest.post(activity, "corner", "cmd", p[0], "name", p[1], "id", p[2],
					"password", p[3], "lock", p[4], "ghost", p[5],
					"token", new ReadWriteTokenFile(activity).read());
		} catch (IOException e) {
			// This is the server's answer body when the status was not 200, and it is shown as the
			// toast.
			error = e.getMessage();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String json) {
		if (progress != null)
			progress.dismiss();
		// The answer is the new corner list, stored and shown as GetCornersAsyncTask does it.
		if (json != null)
			GetCornersAsyncTask.showCorners(activity, json);
		else
			Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
	}
}
