/*
 * Lets the user pick several entries from a server-provided list of tags or interests for their
 * profile, then saves the choice. initData reads the category type and the current comma-separated
 * selection from the launching Intent. initView sets the title for that category and requests the
 * list. handMsg turns the tag or interest reply into a MultiChoiceAdapter with the saved entries
 * preticked. Row taps go through onItemClick, the save button runs onTitleSecond to join the picks
 * and post the matching update, and the success reply returns the joined string to the caller
 * before the screen closes.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.model.mine.InterestList;
import com.ixlaren.hunter.model.mine.InterestListResult;
import com.ixlaren.hunter.model.mine.TagList;
import com.ixlaren.hunter.model.mine.TagListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MultiChoiceAdapter;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多选框处理逻辑
 */
public class MultiChoiceActivity extends BaseActivity implements BackInterface, AdapterView.OnItemClickListener {

    /**
     * Category codes read from the "type" extra. Each code picks the title, which list is fetched
     * and which update field the selection is saved into.
     */
    public static final int BIAOQIAN = 1;
    public static final int FOOD = 2;
    public static final int MUSIC = 3;
    public static final int MOVIE = 4;
    public static final int SPORTS = 5;
    public static final int BOOK = 6;
    public static final int JINGDIAN = 7;
    public static final int SINGER = 8;
    private int type = BIAOQIAN;
    private ListView list;
    private MultiChoiceAdapter<String> adapter;
    private RelativeLayout addLay;
    private TextView addText;
    /**
     * Comma-separated entries already chosen, taken from the "selected" extra and used to pretick
     * rows once a list arrives. It is null when the caller sent none, and then nothing is
     * preticked.
     */
    private String selected;
    /**
     * Filled by onTitleSecond from the adapter, then handed back to the caller under "text" once
     * the server confirms the save.
     */
    private String selectedInfo;//选中的数据


    @Override
    protected void handMsg(Message msg) {

        // Every reply closes the progress dialog opened by initView or onTitleSecond first,
        // whatever its outcome.
        ProgressDialogCreator.getInstance().dissmissProgressDialog();
        switch (msg.what) {
            // Tag list reply: the tag names become the rows. A null result or null list leaves the
            // screen without an adapter, so rows cannot be tapped and saving does nothing.
            case 5030:
                if (msg.obj != null) {
                    TagListResult result = (TagListResult) msg.obj;
                    List<TagList> iilist = result.getTagList();
                    if (iilist != null) {
                        List<String> temList = new ArrayList<String>();
                        for (TagList tt : iilist) {
                            temList.add(tt.getTagName());
                        }
                        //数据已经填充
                        adapter = new MultiChoiceAdapter<String>(this) {

                            // Rows here are plain strings, so the string itself is returned as the
                            // value the adapter asks for.
                            @Override
                            protected String getUrl(String obj) {
                                return obj;
                            }
                        };
                        adapter.setList(temList);
                        // The stored selection is split on commas, e.g. "a,b" gives [a, b], and
                        // passed to the adapter to pretick those names before the list is shown.
                        if (selected != null) {
                            adapter.init(Arrays.asList(selected.split(",")));
                        }
                        list.setAdapter(adapter);
                        // The click listener is attached only after an adapter exists, so
                        // onItemClick never sees a null adapter.
                        list.setOnItemClickListener(this);
                    }
                }

                break;

            // Failure replies for the list requests are handed to the shared failure helper.
            case 5031:
            case 5033:
                Utils.failProcess(this,msg);
                break;
            // Interest list reply, handled the same way as the tag list but with interest names.
            case 5032:
                if (msg.obj != null) {
                    InterestListResult interestResult = (InterestListResult) msg.obj;
                    List<InterestList> interestList = interestResult.getInterestList();
                    if (interestList != null) {
                        List<String> interestNames = new ArrayList<String>();
                        for (InterestList tt : interestList) {
                            interestNames.add(tt.getInterestName());
                        }
                        //数据已经填充

                        adapter = new MultiChoiceAdapter<String>(this) {

                            @Override
                            protected String getUrl(String obj) {
                                return obj;
                            }
                        };
                        adapter.setList(interestNames);
                        if (selected != null) {
                            adapter.init(Arrays.asList(selected.split(",")));
                        }
                        list.setAdapter(adapter);
                        list.setOnItemClickListener(this);
                    }
                }
                break;
            // Save success replies toast the server message and send the joined selection back
            // with result code 5 under "text". The screen closes even when the reply carries no
            // object, but in that case no result is set.
            case 1030:
            case 5034:
            case 5036:
                Object updateUserObj = msg.obj;
                if (updateUserObj != null) {
                    UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult) updateUserObj;
                    String res = updateUserResult.getResult();
                    Utils.toastText(this, res);
                    Intent data = new Intent();
                    data.putExtra("text", selectedInfo);
                    setResult(5, data);
                }
                finish();
                break;
            // Save failure replies go to the same failure helper and, unlike success, do not call
            // finish here.
            case 1031:
            case 5035:
            case 5037:
                Utils.failProcess(this,msg);
                break;
            default:
                break;
        }

    }

    /**
     * Save action; it does nothing until a list has loaded. The selected entries are joined with
     * commas, e.g. [x, y, z] gives "x,y,z". An empty selection gives an empty string, which is
     * still sent.
     */
    public void onTitleSecond() {
        if (adapter != null) {
            List<String> list = adapter.getselectedArray();
            if (list != null) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1)
                        sb.append(list.get(i)).append(",");
                    else
                        sb.append(list.get(i));
                }
                selectedInfo = sb.toString();
                Log.e("selectedInfo", selectedInfo);
                ProgressDialogCreator.getInstance().showProgressDialog(this, "正在保存");
                // Tags go through updateUserTag. Each interest category puts the string in its own
                // argument slot of updateUserInterest and leaves the rest null: FOOD first, SPORTS
                // second, JINGDIAN third, SINGER fourth, BOOK fifth, MUSIC sixth, MOVIE seventh.
                // The reply arrives in handMsg.
                switch (type) {
                    case BIAOQIAN:
                        UpdateUserInfoManager.getInstance_2().updateUserTag(handler, SharedPreferencesUtil.getUserId(), selectedInfo);
                        break;
                    case FOOD:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), selectedInfo, null, null, null, null, null, null);
                        break;
                    case MUSIC:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), null, null, null, null, null, selectedInfo, null);
                        break;
                    case MOVIE:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), null, null, null, null, null, null, selectedInfo);
                        break;
                    case SPORTS:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), null, selectedInfo, null, null, null, null, null);
                        break;
                    case BOOK:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), null, null, null, null, selectedInfo, null, null);
                        break;
                    case JINGDIAN:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), null, null, selectedInfo, null, null, null, null);
                        break;
                    case SINGER:
                        UpdateUserInfoManager.getInstance_2().updateUserInterest(handler, SharedPreferencesUtil.getUserId(), null, null, null, selectedInfo, null, null, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // A missing type falls back to 1, the tag category.
        type = getIntent().getIntExtra("type", 1);
        selected = getIntent().getStringExtra("selected");
    }

    /**
     * Reads type, which initData sets, so initData has to run before this.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.multi_select_lay);
        CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
        titleView.getBackLay().setVisibility(View.VISIBLE);
        titleView.setTitleBackIcon(R.drawable.nav_back_green);
        titleView.setTitleBackgroundColor(R.color.white);
        titleView.setTitleTextColor(R.color.lightblack2);
        titleView.getSecondBtn().setText("保存");
        titleView.getSecondBtn().setTextColor(getResources().getColor(R.color.lightblack2));
        titleView.getSecondBtnLay().setVisibility(View.VISIBLE);
        titleView.getSecondBtn().setVisibility(View.VISIBLE);
        Utils.initSystemBar(this,R.color.duck_white);
        list = (ListView) findViewById(R.id.multi_choice_list);
        addLay = (RelativeLayout) findViewById(R.id.multi_add_lay);
        addText = (TextView) findViewById(R.id.multi_add_text);
        // The create row starts hidden. Its click listener below opens EditSomethingActivity with
        // the same type.
        addLay.setVisibility(View.GONE);

        // The loading dialog is shown for every category and is closed by handMsg when a reply
        // arrives.
        ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取列表...");
        switch (type) {
            case BIAOQIAN:
                titleView.setTitleName("我的标签");
                addText.setText("创建我的标签");
                UserManager.getInstance_2().searchTags(handler);
                break;
            case FOOD:
                titleView.setTitleName("我喜欢的美食");
                addText.setText("创建我喜欢的美食");
                // Interest categories are fetched with a numeric string: FOOD sends "1", JINGDIAN
                // "2", SINGER "3" and SPORTS "4". MUSIC, MOVIE and BOOK only set the texts.
                UserManager.getInstance_2().searchInters(handler, 1 + "");
                break;
            case MUSIC:
                titleView.setTitleName("我喜欢的音乐");
                addText.setText("创建我喜欢的音乐");
                break;
            case MOVIE:
                titleView.setTitleName("我喜欢的电影");
                addText.setText("创建我喜欢的电影");
                break;
            case SPORTS:
                titleView.setTitleName("我喜欢的运动");
                addText.setText("创建我喜欢的运动");
                UserManager.getInstance_2().searchInters(handler, 4 + "");
                break;
            case BOOK:
                titleView.setTitleName("我喜欢的书籍");
                addText.setText("创建我喜欢的书籍");
                break;
            case JINGDIAN:
                titleView.setTitleName("我喜欢的景点");
                addText.setText("创建我喜欢的景点");
                UserManager.getInstance_2().searchInters(handler, 2 + "");
                break;
            case SINGER:
                titleView.setTitleName("我喜欢的游戏");
                addText.setText("创建我喜欢的游戏");
                UserManager.getInstance_2().searchInters(handler, 3 + "");
                break;
            default:
                break;
        }
        addLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MultiChoiceActivity.this, EditSomethingActivity.class);
                in.putExtra("type", type);
                startActivity(in);
            }
        });
    }

    @Override
    public void onTitleBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped position to the adapter's selection state, which onTitleSecond later
        // reads through getselectedArray.
        adapter.select(position);
    }
}
