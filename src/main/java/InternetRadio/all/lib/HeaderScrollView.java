package InternetRadio.all.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A scroll view with a header at the top of its content */
public class HeaderScrollView extends ScrollView {
	private View mHeadView;

	public HeaderScrollView(Context context) {
		super(context);
	}

	public HeaderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadView(View v) {
		mHeadView = v;
	}
}
