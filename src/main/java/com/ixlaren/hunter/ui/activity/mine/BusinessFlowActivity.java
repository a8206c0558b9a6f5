/*
 * Static business-flow screen opened from AboutUsActivity: initView inflates its layout and styles
 * the system bar and title like the about screen, onTitleBack closes it, and initData has nothing
 * to load.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class BusinessFlowActivity extends BaseActivity implements BackInterface {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_business_flow);
        Utils.initSystemBar(BusinessFlowActivity.this, R.color.duck_white);
        CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
        customTitle.setTitleBackgroundColor(R.color.white);
        customTitle.setTitleBackIcon(R.drawable.nav_back_green);
        customTitle.getBackLay().setVisibility(View.VISIBLE);
        customTitle.setTitleTextColor(R.color.black);
    }

    @Override
    public void onTitleBack() {
        finish();
    }
}
