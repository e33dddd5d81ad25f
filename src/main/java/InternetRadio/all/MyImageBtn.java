/*
 * A LinearLayout built in code that centres an image with a text badge beside it. The badge is a
 * public field so callers can reach it; it starts hidden and is shown only for non-empty text.
 */
package InternetRadio.all;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The player's buttons: an image with a count badge beside it (comment_count, hidden while empty) */
public class MyImageBtn extends LinearLayout {
	private ImageView mImage;
	public View comment_count;

	public MyImageBtn(Context context) {
		this(context, null);
	}

	public MyImageBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mImage = new ImageView(context);
		addView(mImage);
		comment_count = new TextView(context);
		comment_count.setVisibility(View.GONE);
		addView(comment_count);
	}

	/** resId -1: no background */
	public void setBackGround(int resId) {
		// setBackgroundResource(0) clears the background, so any negative id has that effect.
		setBackgroundResource(resId < 0 ? 0 : resId);
	}

	public void setCountGo() {
		comment_count.setVisibility(View.GONE);
	}

	/**
	 * The context argument is not used.
	 */
	public void setImageResource(Context context, int resId) {
		mImage.setImageResource(resId);
	}

	public void setTextCount(String count) {
		((TextView) comment_count).setText(count);
		// count must not be null, since length() would throw; an empty string hides the badge
		// again.
		comment_count.setVisibility(count.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** The image's size in dp */
	public void setWidthAndHeight(Context context, int width, int height) {
		float d = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels by the screen density, truncating: 24 dp at density 2.0 gives 48
		// px.
		mImage.setLayoutParams(new LayoutParams((int) (width * d), (int) (height * d)));
	}
}
