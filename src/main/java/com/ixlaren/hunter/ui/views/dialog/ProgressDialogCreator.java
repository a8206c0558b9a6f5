package com.ixlaren.hunter.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixlaren.hunter.R;

/**
 * The app's one loading dialog: a spinner with a message. Showing a new one closes the old one;
 * dismissing when none is showing does nothing.
 */
public class ProgressDialogCreator {

	private static ProgressDialogCreator instance;

	private Dialog dialog;

	private ProgressDialogCreator() {
	}

	public static synchronized ProgressDialogCreator getInstance() {
		if (instance == null) {
			instance = new ProgressDialogCreator();
		}
		return instance;
	}

	public void showProgressDialog(Context context, String message) {
		dissmissProgressDialog();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = View.inflate(context, R.layout.views_progress_dialog, null);
		((TextView) view.findViewById(R.id.progress_dialog_message)).setText(message);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void dissmissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
