/*
 * Cuts a bitmap to a circle framed by a white ring, on a new bitmap that is larger than the circle
 * by the border on each side.
 */
package Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageUtilities {
	Context context;

	public ImageUtilities(Context context) {
		this.context = context;
	}

	/** The bitmap cut to a circle inside a white ring border pixels wide. */
	public Bitmap getCircularBitmapWithWhiteBorder(Bitmap bitmap, int border) {
		// Uses the smaller side, so a 200 by 120 bitmap with border 4 gives a 128 by 128 result.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size + 2 * border, size + 2 * border, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		float center = size / 2f + border;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// A white disc of the full radius comes first. The image disc drawn on top is border
		// pixels smaller in radius, which leaves the ring.
		canvas.drawCircle(center, center, center, paint);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The translate also moves the shader, so the image's top-left size by size square fills
		// the inner disc.
		canvas.translate(border, border);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}
