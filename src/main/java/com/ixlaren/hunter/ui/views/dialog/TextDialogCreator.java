package com.ixlaren.hunter.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Text dialogs: a confirm dialog (取消 / 确定, both reported to the caller's listener, which
 * closes it with dissmissDialog) and a notice with one 确定 button that closes it.
 */
public class TextDialogCreator {

	private static TextDialogCreator instance;

	private CustomDialog dialog;

	private TextDialogCreator() {
	}

	public static synchronized TextDialogCreator getInstance() {
		if (instance == null) {
			instance = new TextDialogCreator();
		}
		return instance;
	}

	public void showProgressDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		dissmissDialog();
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
		builder.setMessage(message);
		builder.setNegativeButton("取消", listener);
		builder.setPositiveButton("确定", listener);
		dialog = builder.show();
	}

	public void showProgressDialog1(Context context, String message) {
		dissmissDialog();
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		dialog = builder.show();
	}

	public void dissmissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
