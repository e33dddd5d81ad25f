package InternetRadio.all;

import android.content.Context;

public class Dialog_Liantong {
	public Dialog_Liantong(Context p0) {
		// TODO #4
	}
	public void show(int p0) {
		// TODO #4
	}
}
