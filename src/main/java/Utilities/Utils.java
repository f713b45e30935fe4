/*
 * Gathers the font, click sound and network helpers that need a context, along with static helpers
 * for the app id and for the word Corner in corner names.
 */
package Utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import com.renlafen.apppersonal804.R;

public class Utils {
	Context context;

	public Utils(Context context) {
		this.context = context;
	}

	private Typeface font() {
		// The font asset is loaded again on every call.
		return Typeface.createFromAsset(context.getAssets(), "Chococooky.ttf");
	}

	public void ApplyBoldFont(TextView view) {
		view.setTypeface(font(), Typeface.BOLD);
	}

	public void ApplyRegularFont(TextView view) {
		view.setTypeface(font(), Typeface.NORMAL);
	}

	public void playButtonClickSound() {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static String getAppId(Context context) {
		return context.getString(R.string.app_id);
	}

	// The word " Corner", in any case, is left off a name for its length rule and put back after.
	public static String removeCornerFromName(String name) {
		// (?i) ignores case and \b keeps the match to the whole word, so "My corner" becomes "My"
		// while "Cornerstone" is left alone.
		return name.replaceAll("(?i)\\s*\\bcorner\\b", "").trim();
	}

	public static String addCornerToName(String name) {
		// Always appends the word, so "Garden" becomes "Garden Corner".
		return name + " Corner";
	}
}
