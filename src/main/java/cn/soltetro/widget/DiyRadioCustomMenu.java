package cn.soltetro.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class DiyRadioCustomMenu {
	public static PopupWindow getMenu(Activity p0, View.OnClickListener p1, View.OnTouchListener p2, View.OnKeyListener p3) {
		// TODO #5
		return null;
	}
}
