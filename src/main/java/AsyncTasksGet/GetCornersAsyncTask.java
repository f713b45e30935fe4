/*
 * Fetches the corner list from the server off the main thread. On success it saves the list,
 * parses it into the singleton and has HomeActivity redraw; a failed request changes nothing.
 * showCorners is static so that ManupulateCornerAsyncTask can pass its own answers through the
 * same steps.
 */
package AsyncTasksGet;

import NetworkAccess.JsonParser;
import NetworkAccess.ServerRequest;
import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import com.renlafen.apppersonal804.HomeActivity;
import java.io.IOException;

public class GetCornersAsyncTask extends AsyncTask<Void, Void, String> {
	Activity activity;

	public GetCornersAsyncTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return ServerRequest.post(activity, "corners");
		} catch (IOException e) {
			// A null result tells onPostExecute that the request failed.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String json) {
		if (json != null)
			showCorners(activity, json);
	}

	// Saved for the next start.
	static void showCorners(Activity activity, String json) {
		// Saved under cornersJson before parsing, so the next start finds the latest answer.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("cornersJson", json).commit();
		new JsonParser(activity).parseCorners(json);
		((HomeActivity) activity).setData();
	}
}
