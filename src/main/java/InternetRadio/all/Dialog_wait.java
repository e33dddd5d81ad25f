package InternetRadio.all;

import android.content.Context;
import android.os.Handler;

public class Dialog_wait {
	public Dialog_wait(Context p0) {
		// TODO #4
	}
	public void hide() {
		// TODO #4
	}
	public void setCancel(boolean p0) {
		// TODO #4
	}
	public void setCanceledOnTouchOutside(boolean p0) {
		// TODO #4
	}
	public void show(Handler p0) {
		// TODO #4
	}
}
