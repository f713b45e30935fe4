// Stand-in for the launcher badge library: remove sends the launchers' badge-count broadcast
// with a count of 0 for this app's launcher activity.
package shortcutbadger.impl;

import android.content.Context;
import android.content.Intent;

public class ShortcutBadger {
	final Context context;

	ShortcutBadger(Context context) {
		this.context = context;
	}

	public static ShortcutBadger with(Context context) {
		return new ShortcutBadger(context);
	}

	public void remove() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		badge.putExtra("badge_count", 0);
		badge.putExtra("badge_count_package_name", context.getPackageName());
		badge.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
		context.sendBroadcast(badge);
	}
}
