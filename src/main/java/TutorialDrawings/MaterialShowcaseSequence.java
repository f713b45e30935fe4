/*
 * Runs a tutorial as a queue of overlay views on the activity's decor view. start shows the head
 * of the queue. Each shown item is taken off the queue and added after the config's delay. When
 * its dismiss text is tapped, it fades out over the config's fade duration, removes itself and
 * calls showNext, so the items form a chain of callbacks. Each item reads the config only when it
 * is shown or dismissed.
 */
package TutorialDrawings;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * A walkthrough: its items show one at a time in the order added, each after the config's delay,
 * as an overlay on the activity in the mask colour with a hole over the item's target. The
 * dismiss word fades the overlay out and shows the next item.
 */
public class MaterialShowcaseSequence {
	Activity activity;
	/**
	 * Starts as a fresh config whose fields stay zero until set: no delay, no fade and a fully
	 * transparent mask.
	 */
	ShowcaseConfig config = new ShowcaseConfig();
	/**
	 * Items are taken from the front, so they show in the order added, and a finished sequence
	 * leaves the list empty.
	 */
	ArrayList<Showcase> items = new ArrayList<Showcase>();

	public MaterialShowcaseSequence(Activity activity, String id) {
		this.activity = activity;
	}

	public void setConfig(ShowcaseConfig config) {
		this.config = config;
	}

	public void addSequenceItem(View target, String content, String dismissText, boolean circle,
			Typeface typeface) {
		items.add(new Showcase(target, content, dismissText, circle, typeface));
	}

	public void start() {
		showNext();
	}

	void showNext() {
		// Stops once the queue is empty, which ends the chain of dismiss callbacks.
		if (items.isEmpty())
			return;
		final Showcase item = items.remove(0);
		// The colour is set when the item is shown, so a config replaced after items were added
		// still applies.
		item.dismiss.setTextColor(config.dismissTextColor);
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// postDelayed runs the Runnable on the main thread, after config.delay milliseconds.
		decor.postDelayed(new Runnable() {
			public void run() {
				decor.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}, config.delay);
	}

	/** One item's overlay: the mask with a circle or the target's rectangle left clear. */
	class Showcase extends LinearLayout {
		final View target;
		final boolean circle;
		final TextView dismiss;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Showcase(View target, String content, String dismissText, boolean circle, Typeface typeface) {
			super(activity);
			this.target = target;
			this.circle = circle;
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			// LinearLayout skips onDraw by default; this turns drawing on so the mask gets
			// painted.
			setWillNotDraw(false);
			// Clickable, so taps on the overlay are consumed instead of reaching the views beneath
			// it.
			setClickable(true);
			TextView text = new TextView(activity);
			text.setText(content);
			text.setTypeface(typeface);
			text.setTextColor(Color.WHITE);
			addView(text);
			dismiss = new TextView(activity);
			dismiss.setText(dismissText);
			dismiss.setTypeface(typeface, Typeface.BOLD);
			dismiss.setBackgroundColor(Color.WHITE);
			dismiss.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					animate().alpha(0f).setDuration(config.fadeDuration).withEndAction(new Runnable() {
						public void run() {
							((ViewGroup) getParent()).removeView(Showcase.this);
							showNext();
						}
					});
				}
			});
			addView(dismiss);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int[] at = new int[2], self = new int[2];
			target.getLocationInWindow(at);
			getLocationInWindow(self);
			// The target's bounds in the overlay's own coordinates: the difference of the two
			// window positions.
			float left = at[0] - self[0], top = at[1] - self[1];
			float right = left + target.getWidth(), bottom = top + target.getHeight();
			Path hole = new Path();
			if (circle)
				hole.addCircle((left + right) / 2, (top + bottom) / 2,
						Math.max(right - left, bottom - top) / 2 + 8, Path.Direction.CW);
			else
				hole.addRect(left, top, right, bottom, Path.Direction.CW);
			// INVERSE_WINDING fills everything outside the path, so the mask covers all but the
			// hole.
			hole.setFillType(Path.FillType.INVERSE_WINDING);
			paint.setColor(config.maskColor);
			canvas.drawPath(hole, paint);
		}
	}
}
