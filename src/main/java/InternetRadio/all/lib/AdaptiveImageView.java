package InternetRadio.all.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdaptiveImageView extends ImageView {
	public AdaptiveImageView(Context context) {
		super(context);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
