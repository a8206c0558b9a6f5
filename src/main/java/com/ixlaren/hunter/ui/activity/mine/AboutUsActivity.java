/*
 * Shows the about screen: initView inflates the layout, tints the system bar and title, and wires
 * two rows, one opening BusinessFlowActivity and one opening WebViewActivity with the user
 * agreement page. initData is empty, so all setup happens in initView, and onTitleBack closes the
 * screen.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.WebViewActivity;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class AboutUsActivity extends BaseActivity implements BackInterface {
    /**
     * Only bussinessFlowTv and protoclTv get click handlers; the other three views are only looked
     * up and styled.
     */
    private TextView bussinessFlowTv, protoclTv;
    private TextView taVersionTv;
    private TextView taEwmTv;
    private TextView taCopyrightTv;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_us);
        Utils.initSystemBar(AboutUsActivity.this, R.color.duck_white);
        CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
        customTitle.setTitleBackgroundColor(R.color.white);
        customTitle.setTitleBackIcon(R.drawable.nav_back_green);
        customTitle.getBackLay().setVisibility(View.VISIBLE);
        customTitle.setTitleTextColor(R.color.black);
        bussinessFlowTv = (TextView) findViewById(R.id.bussiness_flow_tv);
        protoclTv = (TextView) findViewById(R.id.ta_protocal_tv);
        taVersionTv = (TextView) findViewById(R.id.about_ta_version_tv);
        taEwmTv = (TextView) findViewById(R.id.about_ta_ewm_tv);
        taCopyrightTv = (TextView) findViewById(R.id.ta_copyright_tv);
        // The custom font goes to three views only; taEwmTv and taCopyrightTv keep the font from
        // the layout.
        Utils.customFont(AboutUsActivity.this, bussinessFlowTv, protoclTv, taVersionTv);

        bussinessFlowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent business_flow = new Intent(AboutUsActivity.this, BusinessFlowActivity.class);
                startActivity(business_flow);

            }
        });
        protoclTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement opens in the shared WebViewActivity, which gets the page address,
                // the localized title and styling values as string extras, including "1" for the
                // line under the title.
                Intent to_proto = new Intent(AboutUsActivity.this, WebViewActivity.class);
                to_proto.putExtra("url", "http://app.example/userAgreement.html");
                to_proto.putExtra("title", getString(R.string.ta_protocal_text));
                to_proto.putExtra("state_bar_color", "2131099770");
                to_proto.putExtra("back_arrow_id", "2130838080");
                to_proto.putExtra("title_text_color", "2131099914");
                to_proto.putExtra("black_line_under_title", "1");
                startActivity(to_proto);
            }
        });
    }

    @Override
    public void onTitleBack() {
        finish();
    }
}
