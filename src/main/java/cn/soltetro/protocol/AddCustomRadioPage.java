package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;
import android.os.Handler;

public class AddCustomRadioPage {
	public AddCustomRadioPage(UpAddCustomRadioPageData p0, Handler p1, BaseFragmentActivity p2) {
		// TODO #3
	}
	public void refresh(UpAddCustomRadioPageData p0) {
		// TODO #3
	}
}
