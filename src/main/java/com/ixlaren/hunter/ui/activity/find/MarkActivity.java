/*
 * Shows the daily sign card. initView opens a progress dialog and asks FindManager for the sign
 * detail through the shared handler, and handMsg binds the answer. A 5006 reply fills the image
 * and content and keeps the image URL and the text in url and contents. A 5007 reply goes to the
 * common failure handler. The share button in the title opens a OnekeyShare panel built from those
 * two values, with an extra button that copies the URL to the clipboard.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.manager.find.ToolManager;
import com.ixlaren.hunter.model.find.MarkUserResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MarkActivity extends BaseActivity implements BackInterface{
	/**
	 * Package-private views of the card, looked up once in initView and filled in by handMsg.
	 */
	TextView time;
	TextView content;
	ImageView img;
	TextView des;
	private View root;
	private RelativeLayout toMy;
	/**
	 * url and contents stay null until a 5006 reply arrives, so until then showShare stops at its
	 * toast.
	 */
	private String url;
	private String contents;
	@Override
	protected void initData() {

	}
	@Override
	protected void handMsg(Message msg) {
		// The dialog is dismissed for every message code, not only for the two handled below.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		case 5006:
			MarkUserResult result=(MarkUserResult)msg.obj;
			ImageLoader.getInstance().displayImage(result.getSigninImg(), img, MyApplication.getInstance().getOptions());
			// The shown time comes from Utils.getDefaultDatetime(null), not from the result.
			time.setText(Utils.getDefaultDatetime(null));
			content.setText(result.getSigninContent()+"");
			Utils.customFont(this, time,content,des);
			url=result.getSigninImg();
			contents=result.getSigninContent();
			break;
		case 5007:
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}
	@Override
	protected void initView() {
		setContentView(R.layout.mark_item_everyday);
		Utils.initSystemBar(this, R.color.white);
		root=findViewById(R.id.root);
		CustomTitle custom=(CustomTitle) findViewById(R.id.customTitle); 
		custom.getBackLay().setVisibility(View.VISIBLE);
		custom.setTitleBackIcon(R.drawable.nav_back_green);
		custom.setTitleBackgroundColor(R.color.white);
		custom.setTitleTextColor(R.color.lightblack2);
		ViewCompat.setBackground(custom.getFirstBtn(), getResources().getDrawable(R.drawable.found03_btn_share));

		custom.getFirstBtnLay().setVisibility(View.VISIBLE);
		custom.getFirstBtn().setVisibility(View.VISIBLE);
		// The card is part of this layout, so its views are found through markView rather than
		// inflated.
		View markView=findViewById(R.id.mark_item);
		img=(ImageView) markView.findViewById(R.id.mark_item_img);
		time=(TextView) markView.findViewById(R.id.mark_item_time);
		content=(TextView) markView.findViewById(R.id.mark_item_content);
		des=(TextView) markView.findViewById(R.id.mark_item_des);
		toMy=(RelativeLayout) findViewById(R.id.mark_item_everyday_my_lay);
		toMy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(MarkActivity.this, MyMarkActivity.class);
				startActivity(in);
			}
		});

		ProgressDialogCreator.getInstance().showProgressDialog(this, "获取数据中..");
		// The progress dialog opened above is closed by handMsg as soon as any message arrives
		// there.
		FindManager.getInstance_2().MarkUserDetail(handler);

	}

	@Override
	public void onTitleBack() {
		finish();
	}

	/**
	 * The first title button is the one initView shows with the share icon.
	 */
	public void onTitleFirst() {
		showShare();
	}

	private void showShare() {

    	//分享标题或链接为空时
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(contents)) {
            Toast.makeText(this, "分享标题或链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // ToolManager.shareData is called on the shared handler before the panel is built, whether
        // or not the user then completes a share.
        ToolManager.getInstance_2().shareData(handler, "4", null);
        ShareSDK.initSDK(this);
        Utils.initShare();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setTitle("每日一签");
        // The image URL serves as the title link, the image, the page link and the site link, and
        // the sign text becomes the body.
        oks.setTitleUrl(url);

        oks.setText(contents);

        oks.setImageUrl(url);

        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);

        // 自定义"复制链接"按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),R.drawable.fuzhi);
        String label = "复制链接";
        // Copies the same url that the panel shares.
        View.OnClickListener listener = new View.OnClickListener() {
            public  void onClick(View v) {

                copy(url,MarkActivity.this);
                Toast.makeText(MarkActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        oks.show(this);
    }
	/**
	 * Static helper that trims the text before copying and does nothing for null or empty input.
	 */
	public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());

        }
    }

}
