/*
 * Reports the device's Android ID instead of the push token, by overriding upload with the action
 * device and the field device_id.
 */
package AsyncTasksUploading;

import android.app.Activity;
import android.provider.Settings;

public class UploadDeviceId extends UploadTokenAsyncTask {

	public UploadDeviceId(Activity activity) {
		super(activity);
	}

	@Override
	String[] upload() {
		return new String[] { "device", "device_id",
				Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) };
	}
}
