/*
 * Checks the tutorial overlays of MainActivity and InsideCornerActivity step by step. Each overlay
 * is drawn into a bitmap with native graphics so its pixels can be read.
 */
package com.renlafen.apppersonal804;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest extends AppTest {

	/** Dismisses each step in turn, checking that it masks the screen but for its own target. The
	 * screen's own content is the decor's child 0, a step's overlay child 1. */
	List<String> walk(Activity screen, int... targets) {
		ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
		List<String> steps = new ArrayList<>();
		for (int target : targets) {
			// Runs 500 ms of main-looper time so the step's overlay is attached and laid out
			// before it is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			ViewGroup step = (ViewGroup) decor.getChildAt(1);
			TextView content = (TextView) step.getChildAt(0), dismiss = (TextView) step.getChildAt(1);
			// Each step is recorded as "content|dismiss" for the callers' text checks.
			steps.add(content.getText() + "|" + dismiss.getText());
			assertEquals(Color.BLACK, dismiss.getCurrentTextColor());
			// Both texts are hidden so the snapshot holds only the mask.
			content.setVisibility(View.INVISIBLE);
			dismiss.setVisibility(View.INVISIBLE);
			// The bitmap spans the decor, so window coordinates from getLocationInWindow index it
			// directly.
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			step.draw(new Canvas(shot));
			View view = screen.findViewById(target);
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// A pixel value of 0 is fully transparent, meaning the centre of the target is left
			// uncovered.
			assertEquals(0, shot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
			// The top-left pixel must carry the tut_blue mask colour, showing the mask is painted
			// away from the target.
			assertEquals(screen.getColor(R.color.tut_blue), shot.getPixel(0, 0));
			dismiss.performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// After the last dismissal the overlay is removed, leaving only the screen's content.
		assertEquals(1, decor.getChildCount());
		return steps;
	}

	@Test
	public void homeTutorialWalksTheTenSteps() {
		// Targets are listed in step order; a target out of order would be covered and fail the
		// transparency check.
		List<String> steps = walk(Robolectric.buildActivity(MainActivity.class).setup().get(),
				R.id.loginBtn, R.id.cornerTool, R.id.itemcontainer1, R.id.editTool, R.id.editBtn, R.id.deleteTool,
				R.id.deleteBtn, R.id.unlockBtn, R.id.lockBtn, R.id.cornerslayoutsdumb);
		assertTrue(steps.get(0).startsWith("First login to your App"));
		// The tenth step's text ends with a space before the separator.
		assertEquals("You can create maximum 16 corners |Move To Tools", steps.get(9));
	}

	@Test
	public void insideCornerTutorialShowsTheArrowAndFourSteps() {
		InsideCornerActivity screen = Robolectric.buildActivity(InsideCornerActivity.class).setup().get();
		ImageView arrow = screen.findViewById(R.id.slidearrow);
		assertEquals(R.drawable.upparrowb, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		List<String> steps = walk(screen, R.id.slidearrow, R.id.toolsbukhar, R.id.photoBtn, R.id.pinto_ki_photo);
		assertTrue(steps.get(3).endsWith("|Finish"));
	}
}
