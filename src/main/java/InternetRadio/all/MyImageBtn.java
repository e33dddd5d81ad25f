package InternetRadio.all;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyImageBtn extends LinearLayout {
	public MyImageBtn(Context context) {
		super(context);
	}

	public MyImageBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public View comment_count;
	public void setBackGround(int p0) {
		// TODO #8
	}
	public void setCountGo() {
		// TODO #8
	}
	public void setImageResource(Context p0, int p1) {
		// TODO #8
	}
	public void setTextCount(String p0) {
		// TODO #8
	}
	public void setWidthAndHeight(Context p0, int p1, int p2) {
		// TODO #8
	}
}
