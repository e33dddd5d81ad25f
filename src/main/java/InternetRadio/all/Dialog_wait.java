package InternetRadio.all;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/** The wait dialog of the data-package screens, up while a step of the order service runs */
public class Dialog_wait {
	private ProgressDialog mDialog;

	public Dialog_wait(Context context) {
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(R.string.wait));
	}

	public void hide() {
		if (mDialog.isShowing())
			mDialog.dismiss();
	}

	public void setCancel(boolean b) {
		mDialog.setCancelable(b);
	}

	public void setCanceledOnTouchOutside(boolean b) {
		mDialog.setCanceledOnTouchOutside(b);
	}

	/** The handler is the one the step answers; the reply there hides the dialog */
	public void show(Handler handler) {
		mDialog.show();
	}
}
