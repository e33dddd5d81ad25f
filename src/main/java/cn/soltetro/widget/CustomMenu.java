/*
 * Builds the share popup. Every entry row and the cancel item get the same click listener, so the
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

/** The player's share popup (layout share_popup) */
public class CustomMenu {
	private static final int[] ENTRIES = { R.id.livelayout1, R.id.livelayout2, R.id.livelayout3, R.id.livelayout4,
			R.id.livelayout7, R.id.livelayout10, R.id.menu_item_txt_cancel };

	public static PopupWindow getMenu(Activity activity, View.OnClickListener click, View.OnTouchListener touch,
			View.OnKeyListener key) {
		View v = LayoutInflater.from(activity).inflate(R.layout.share_popup, null);
		for (int id : ENTRIES)
			v.findViewById(id).setOnClickListener(click);
		// Focusable in touch mode so the key listener receives keys such as back.
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(key);
		// The popup fills the width, wraps its height and takes focus (last argument true).
		PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setTouchInterceptor(touch);
		return pop;
	}
}
