/*
 * Shows a swipeable full-screen gallery of image URLs with a "current/total" counter. initData
 * reads the URL list, picture count and start position from Intent extras. initView builds the
 * pager and its MyPageAdapter over the shared imageList, then calls fuView. fuView fills that list
 * with one zoomable photo view per URL, loads each image through ImageLoader and jumps to the
 * start page. Tapping any image closes the screen.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MyPageAdapter;
import com.ixlaren.hunter.ui.views.MyViewPager;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览页
 */
public class MultilImageActivity extends BaseActivity implements BackInterface, View.OnClickListener {

    private MyViewPager vp;
    /**
     * Extra keys for callers. initData reads the same literal strings rather than these constants.
     */
    public static final String IMG_OBJS = "MutilImageActivity.obj";
    public static final String CUR_POSITION = "MutilImageActivity.curPosition";
    public static final String PIC_COUNTS = "MutilImageActivity.picCount";
    public static final String IMG_USERID = "MutilImageActivity.userId";
    public static final String IMG_USERPHONE = "MutilImageActivity.userPhone";
    private ArrayList<String> objs;//展示的图片列表
    private int picCount;//图片总数
    private int curPosition;//当前显示的位置
    private MyPageAdapter adapter;
    /**
     * Page views, shared by reference with the adapter created in initView and refilled by fuView.
     */
    private List<View> imageList;
    private TextView num;


    /**
     * Needs num, vp and adapter, which initView sets before calling it. The list is cleared first
     * so the pages are rebuilt rather than appended.
     */
    private void fuView() {
        imageList.clear();
        if (picCount < 1) {
            Utils.toastText(this, getString(R.string.no_img_of_multi_image));
            finish();
        }
        if (objs == null) {
            Utils.toastText(this, getString(R.string.no_img_of_multi_image));
            finish();
            return;
        }
        // An out-of-range start falls back to the first image. For example, position 2 with 5 URLs
        // shows "3/5".
        if (curPosition < 0 || curPosition >= objs.size()) {
            curPosition = 0;
        }
        num.setText(curPosition + 1 + "/" + objs.size());
        for (int i = 0; i < objs.size(); i++){
            String tem = objs.get(i);
            EasePhotoView iv = new EasePhotoView(this);
            iv.setMinScale(1.0f);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // A null URL is passed as an empty string. The loading listener's callbacks do
            // nothing.
            ImageLoader.getInstance().displayImage(tem == null ? "" : tem, iv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            imageList.add(iv);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the counter in step with swipes by showing the zero-based page index plus
                // one.
                num.setText(index + 1 + "/" + objs.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        adapter.setData(imageList);
        adapter.notifyDataSetChanged();
        // Set after notifyDataSetChanged so the pager already knows all pages when it jumps to the
        // start position.
        vp.setCurrentItem(curPosition);
    }

    @Override
    protected void handMsg(Message msg) {

    }

    @Override
    protected void initData() {
        imageList=new ArrayList<View>();
        // Position and count arrive as strings. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException, and an absent one leaves the field at 0.
        String curPositionStr = getIntent().getStringExtra("MutilImageActivity.curPosition");
        String picCountStr = getIntent().getStringExtra("MutilImageActivity.picCount");
        // The object extra is cast to an ArrayList of strings without a type check.
        Serializable o = getIntent().getSerializableExtra("MutilImageActivity.obj");
        if (o != null)
            objs = (ArrayList<String>) o;
        if (!TextUtils.isEmpty(picCountStr))
            picCount = Integer.valueOf(picCountStr);
        if (!TextUtils.isEmpty(curPositionStr))
            curPosition = Integer.valueOf(curPositionStr);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_multi_image3);
        vp = (MyViewPager) findViewById(R.id.multiImageVpager);
        Utils.initSystemBar(this, R.color.black);
        num = (TextView) findViewById(R.id.num);
        // The adapter is built on the list that initData created, so initData must run before
        // this.
        adapter = new MyPageAdapter(imageList);
        vp.setAdapter(adapter);
        fuView();
    }

    @Override
    public void onTitleBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
