package com.ixlaren.hunter.util.updateapk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlaren.hunter.manager.main.IsTrueVersionManager;
import com.ixlaren.hunter.model.IsTrueVersionResult;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.util.Utils;

/**
 * The update check MainActivity runs: asks the server (as.user.isTrueVersion) whether
 * versionCode is the current version. The current version says nothing, and so does a failed
 * check; an outdated one shows a prompt whose update button opens the app's market page.
 */
public class UpdateChecker {

	/** IsTrueVersionResult.isTrue for an outdated version ("1" = current). */
	private static final String OUTDATED = "0";

	public static void checkForDialog(final Context context, String versionCode) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 113 && msg.obj instanceof IsTrueVersionResult
						&& OUTDATED.equals(((IsTrueVersionResult) msg.obj).getIsTrue())) {
					showUpdateDialog(context);
				}
			}
		};
		IsTrueVersionManager.getInstance_2().isTrueVersion(versionCode, handler);
	}

	private static void showUpdateDialog(final Context context) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
		builder.setMessage("发现新版本，是否立即更新？");
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent market = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName()));
				try {
					context.startActivity(market);
				} catch (ActivityNotFoundException e) {
					Utils.toastText(context, "未找到应用市场");
				}
			}
		});
		builder.show();
	}
}
