package AsyncTasksUploading;

import NetworkAccess.ServerRequest;
import Utilities.Utils;
import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import java.io.IOException;

/** Sends the push registration id (preference regid) to the server. */
public class UploadTokenAsyncTask extends AsyncTask<Void, Void, Void> {
	Activity activity;

	public UploadTokenAsyncTask(Activity activity) {
		this.activity = activity;
	}

	// The action, the field and its value.
	String[] upload() {
		// When no regid is stored, an empty value is still sent.
		return new String[] { "token", "regid",
				PreferenceManager.getDefaultSharedPreferences(activity).getString("regid", "") };
	}

	@Override
	protected Void doInBackground(Void... params) {
		String[] upload = upload();
		try {
			ServerRequest.post(activity, upload[0], upload[1], upload[2], "app_id", Utils.getAppId(activity));
		} catch (IOException e) {
			// A failed upload is only printed, and nothing retries it.
			e.printStackTrace();
		}
		return null;
	}
}
