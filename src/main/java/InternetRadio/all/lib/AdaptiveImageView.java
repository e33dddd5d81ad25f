/*
 * Measures to the full width offered and to a height that keeps the drawable's aspect ratio.
 * Without a drawable, it measures as a plain ImageView.
 */
package InternetRadio.all.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image as wide as its place, as high as its picture's proportions make it */
public class AdaptiveImageView extends ImageView {
	public AdaptiveImageView(Context context) {
		super(context);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// A drawable with no intrinsic width (-1 or 0) would make the division below meaningless,
		// so normal measuring is used instead.
		if (d == null || d.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, a width of 720 and a 400x300 drawable give 720*300/400 = 540.
		setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
	}
}
