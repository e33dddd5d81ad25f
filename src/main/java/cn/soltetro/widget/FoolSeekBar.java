/*
 * A SeekBar subclass that adds nothing beyond the code and XML-inflation constructors.
 */
package cn.soltetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class FoolSeekBar extends SeekBar {
	public FoolSeekBar(Context context) {
		super(context);
	}

	public FoolSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
