/**
 * Stand-in for ShareSDK's OnekeyShare panel (the SDK is not available here; nothing is posted
 * anywhere). show(Context) opens an AlertDialog listing the platforms and, last, the custom button
 * given by setCustomerLogo (its label, with its logo). Choosing a platform completes the share and
 * shows the panel's own "分享成功" toast (the app sets no callback); choosing the custom button runs
 * its OnClickListener.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

	private static final String[] PLATFORMS = { "微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博" };

	private Bitmap customerLogo;
	private String customerLabel;
	private View.OnClickListener customerListener;

	// Nothing is posted, so the share content below is accepted and not kept.

	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		this.customerLogo = logo;
		this.customerLabel = label;
		this.customerListener = listener;
	}

	public void show(final Context context) {
		final List<String> items = new ArrayList<String>();
		for (String p : PLATFORMS) {
			items.add(p);
		}
		if (customerLabel != null) {
			items.add(customerLabel);
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.select_dialog_item, android.R.id.text1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				if (position == PLATFORMS.length && customerLogo != null) {
					tv.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), customerLogo),
							null, null, null);
				} else {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				return tv;
			}
		};
		new AlertDialog.Builder(context).setTitle("分享到").setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which < PLATFORMS.length) {
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				} else if (customerListener != null) {
					ListView list = ((AlertDialog) dialog).getListView();
					View row = list == null ? null : list.getChildAt(which - list.getFirstVisiblePosition());
					customerListener.onClick(row);
				}
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).show();
	}
}
