/*
 * Builds the popup for a custom radio's menu. Both rows are wired to one click listener, so the
 * caller tells them apart by view id.
 */
package cn.soltetro.widget;

import InternetRadio.all.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The menu of a custom radio in the favourites (layout diy_radio_menu: cancel, edit) */
public class DiyRadioCustomMenu {
	public static PopupWindow getMenu(Activity activity, View.OnClickListener click, View.OnTouchListener touch, View.OnKeyListener key) {
		View v = LayoutInflater.from(activity).inflate(R.layout.diy_radio_menu, null);
		v.findViewById(R.id.diylayout).setOnClickListener(click);
		v.findViewById(R.id.diylayout2).setOnClickListener(click);
		// Unlike the share popup, touches go to the root view's listener rather than to a popup
		// interceptor, and the popup accepts outside touches.
		v.setOnTouchListener(touch);
		v.setOnKeyListener(key);
		v.setFocusableInTouchMode(true);
		PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setOutsideTouchable(true);
		return pop;
	}
}
