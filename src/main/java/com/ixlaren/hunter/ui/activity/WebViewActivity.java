/*
 * Shows a web page in a WebView under a custom title bar, configured entirely by string extras of
 * the launching Intent. BaseActivity.onCreate calls initView, which inflates the layout and
 * attaches the two web clients. It then reads each extra in turn and applies it: URL, title,
 * colors and icon ids parsed as integers, the divider line and the share data. When all three
 * share extras are non-empty, the title's first button opens a share sheet built by showShare,
 * which adds a copy-link entry backed by copy. The progress bar is hidden when a page finishes or
 * fails, and the WebView is destroyed with the activity.
 */
package com.ixlaren.hunter.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class WebViewActivity extends BaseActivity implements BackInterface {
    /**
     * Intent extra keys; every value, including colors and resource ids, is read with
     * getStringExtra, so callers must put them as strings.
     */
    public static final String URL_KEY= "url";
    public static final String URL_TITLE = "title";
    public static final String STATE_BAR_COLOR = "state_bar_color";
    public static final String TITLE_BG_COLOR = "title_bg_color";
    public static final String BLACK_LINE_UNDER_TITLE = "black_line_under_title";
    public static final String BACK_ARROW_ID = "back_arrow_id";
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String SHARE_TITLE="shareTitle";
    public static final String SHARE_URL="shareUrl";
    public static final String SHARE_IMG="shareImg";
    CustomTitle customTitle;
    WebView webView;
    ProgressBar wvProgress;
    public String titleTextColor;
    public String backArrowId;
    private RelativeLayout allRl;
    private View blackLineV;
    public String stateBarColor;
    /**
     * These empty defaults are replaced in initView by getStringExtra, which yields null for an
     * absent extra; the TextUtils.isEmpty checks treat null and empty alike.
     */
    private String shareTitle="";
    private String shareUrl="";
    private String shareImg="";

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        customTitle = (CustomTitle) findViewById(R.id.customTitle);
        customTitle.getBackLay().setVisibility(View.VISIBLE);
        wvProgress = (ProgressBar) findViewById(R.id.wvProgress);
        allRl = (RelativeLayout) findViewById(R.id.web_view_rl);
        blackLineV = findViewById(R.id.black_line);
        webView = (WebView) findViewById(R.id.webview);
        // The clients are attached before loadUrl below, so even the first page hides the progress
        // bar when it finishes or fails.
        webView.setWebViewClient(viewWebClient);
        webView.setWebChromeClient(viewChromeClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        Intent urlIntent = getIntent();
        if(urlIntent!=null){
            String title = urlIntent.getStringExtra(URL_TITLE);
            if(title!=null&& title.length()>0){
                customTitle.setTitleName(title);
            }
            String url= urlIntent.getStringExtra(URL_KEY);
            if(url!=null&& url.length()>0){
                // The progress bar is shown only when a URL is actually loaded; viewWebClient
                // hides it again.
                wvProgress.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
            // Colors are decimal integer strings, e.g. opaque white 0xFFFFFFFF must be passed as
            // "-1"; Integer.valueOf throws NumberFormatException on any other text, here and for
            // the title, text color and icon extras below.
            String color = urlIntent.getStringExtra(STATE_BAR_COLOR);
            if(color!=null&&color.length()>0){
                allRl.setClipToPadding(true);
                allRl.setFitsSystemWindows(true);
                // The title bar takes the status bar color too; a TITLE_BG_COLOR extra, applied
                // next, overrides it.
                customTitle.setTitleBackgroundColor(Integer.valueOf(color)) ;
                Utils.initSystemBar(this,Integer.valueOf(color));
            }
            String titleBgColor= urlIntent.getStringExtra(TITLE_BG_COLOR);
            if(titleBgColor!=null&& titleBgColor.length()>0){
                customTitle.setTitleBackgroundColor(Integer.valueOf(titleBgColor)) ;
            }
            String backIconId = urlIntent.getStringExtra(BACK_ARROW_ID);
            if(backIconId!=null&&backIconId.length()>0){
                customTitle.setTitleBackIcon(Integer.valueOf(backIconId));
            }

            String title_text_color = urlIntent.getStringExtra(TITLE_TEXT_COLOR);
            if(title_text_color!=null&& title_text_color.length()>0){
                customTitle.setTitleTextColor(Integer.valueOf(title_text_color));
            }
            String ifShowBlackLine = urlIntent.getStringExtra(BLACK_LINE_UNDER_TITLE);
            // Only the exact string "1" shows the divider; an absent extra or any other value
            // hides it.
            if(ifShowBlackLine!=null&&ifShowBlackLine.length()>0&&"1".equals(ifShowBlackLine)){
                blackLineV.setVisibility(View.VISIBLE);
            }else{
                blackLineV.setVisibility(View.GONE);
            }

            shareTitle=urlIntent.getStringExtra(SHARE_TITLE);
            shareUrl=urlIntent.getStringExtra(SHARE_URL);
            shareImg=urlIntent.getStringExtra(SHARE_IMG);
            // The share button is set up only when title, link and image are all present.
            if(!TextUtils.isEmpty(shareTitle)&&!TextUtils.isEmpty(shareUrl)&&!TextUtils.isEmpty(shareImg)){

                customTitle.getFirstBtn().setBackgroundResource(R.drawable.btn_share_blue);
                customTitle.getFirstBtn().setVisibility(View.VISIBLE);
                customTitle.getFirstBtnLay().setVisibility(View.VISIBLE);
                customTitle.getFirstBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShare();
                    }
                });
            }
        }
    }
    /**
     * Puts the trimmed text on the clipboard, e.g. " a.com " is stored as "a.com"; null or empty
     * content is ignored.
     */
    public static void copy(String content, Context context) {
        if (!TextUtils.isEmpty(content)){
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        }
    }
    WebViewClient viewWebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the progress bar on a load error as well, so it does not stay visible after a
            // failed page.
            wvProgress.setVisibility(View.GONE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            wvProgress.setVisibility(View.GONE);
            // getTitle reads the activity's title, which is separate from the URL_TITLE text set
            // on customTitle; only when it is null or empty is the page's document title copied
            // into the header.
            if(getTitle()==null||getTitle().length()==0){
                customTitle.setTitleName(view.getTitle());
            }
        }
    };
    WebChromeClient viewChromeClient = new WebChromeClient() {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            finish();
        }
    };
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class runs its own teardown.
        if(webView!=null){
            webView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onTitleBack() {
        finish();
    }
    /**
     * Builds and shows the share sheet; it rechecks title and link but not the image, which
     * initView already required before showing the button.
     */
    private void showShare() {
        if(TextUtils.isEmpty(shareTitle)||TextUtils.isEmpty(shareUrl)){
            Toast.makeText(WebViewActivity.this, "分享标题或链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The SDK is initialized on every tap, before Utils.initShare and before the share sheet
        // is built.
        ShareSDK.initSDK(this);
        Utils.initShare();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        // The title doubles as body text, and the link serves as title link, page link and site
        // link alike.
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareTitle);
        oks.setImageUrl(shareImg);
        oks.setUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        //添加自定义按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.fuzhi);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(shareUrl,WebViewActivity.this);
                Toast.makeText(WebViewActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        // 启动分享GUI
        oks.show(this);
    }
}
