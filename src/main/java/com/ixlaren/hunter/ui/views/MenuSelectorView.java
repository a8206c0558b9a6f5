/*
 * A filter bar of four radio tabs, each of which opens a drop-down PopupWindow of choices under
 * the bar. The first three tabs show one list built by getPopviews. The fourth tab shows a
 * two-column panel built by getPlacePopviews, where the left column picks a sub-filter and the
 * right column its value. Each pick stores a string in one of seven filter fields, closes the
 * popup, clears the tab highlight and hands all seven fields to the MenuCallBack at once. The flag
 * field records which tab's popup is open, so tapping that tab again closes it instead of
 * reopening it.
 */
package com.ixlaren.hunter.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts the inflated bar and itself handles clicks on the four tabs; the popup content is rebuilt
 * on every open, while filter fields persist between opens.
 */
public class MenuSelectorView extends LinearLayout implements View.OnClickListener {
    private PopupWindow infoWindow;
    private LinearLayout viewRoot;
    private RadioGroup group;
    private RadioButton category;
    private RadioButton hard;
    private RadioButton timespend;
    private RadioButton sort;

    /**
     * 0 means no popup is shown; 1 to 4 name the tab whose popup is open, matching the values
     * passed to showPopWindow in onClick.
     */
    private int flag = 0;

    private List<String> categoryList;
    private List<String> hardList;
    private List<String> timespendList;
    private List<String> sortList;
    private List<String> ageList;

    private List<String> levelList;
    private List<String> sexList;
    private List<String> numpList;

    /**
     * Pixel height of one list row, read from a dimension resource and used to size each popup
     * list.
     */
    private int itemHeight;

    private int categoryListViewHeight;
    private int hardListViewHeight;
    private int timespendListViewHeight;
    private int sortListViewHeight;

    private int popWidth;
    private int screenHeight;

    private Context mContext;

    /**
     * Filter values sent to the callback: "" means the first (all) entry was chosen, null means
     * never chosen or reset by initto.
     */
    private String sortBy;
    private String taskProperties;
    private String distance;

    private String age;
    private String gender;
    private String num;
    private String userLv;
    private MenuCallBack call;

    /**
     * Left-column row last chosen in the two-column panel; the right column's click handler uses
     * it to decide which field to set.
     */
    private int lastIndex;

    public MenuCallBack getCall() {
        return call;
    }

    public void setCall(MenuCallBack call) {
        this.call = call;
    }

    /**
     * Receives every filter value on each change, not just the one that changed, so the receiver
     * can rebuild its whole query from one call.
     */
    public interface MenuCallBack{
        public void menuCall(String sortBy,String distance,String taskProperties,String gender,String age,String num,String userLv);
    }

    /**
     * Both constructors run the same setup, so the view works whether created in code or inflated
     * from XML.
     */
    public MenuSelectorView (Context context){
        super(context);
        mContext=context;
        initData();
        initView();
    }

    public MenuSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initData();
        initView();
    }

    private void init(JSONObject jsonData,JSONObject jsonCity) {

    }

    /**
     * Loads the option arrays and derives the popup sizes; the application context must be
     * MyApplication, or the casts below throw.
     */
    private void initData() {
        categoryList = Arrays.asList(mContext.getResources().getStringArray(R.array.sort_array));

        hardList = Arrays.asList(mContext.getResources().getStringArray(R.array.att_array));
        timespendList = Arrays.asList(mContext.getResources().getStringArray(R.array.distance_array));
        sortList = Arrays.asList(mContext.getResources().getStringArray(R.array.more_array));
        sexList = Arrays.asList(mContext.getResources().getStringArray(R.array.sex_array));
        ageList = Arrays.asList(mContext.getResources().getStringArray(R.array.age_array));
        levelList = Arrays.asList(mContext.getResources().getStringArray(R.array.level_array));
        numpList = Arrays.asList(mContext.getResources().getStringArray(R.array.nump_array));

        itemHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.menus_selector_height);

        // lists show at most 8 rows
        categoryListViewHeight = categoryList.size()>8?itemHeight*8:(categoryList.size()*itemHeight);
        hardListViewHeight = hardList.size()>8?itemHeight*8:hardList.size()*itemHeight;
        timespendListViewHeight = timespendList.size()>8?itemHeight*8:timespendList.size()*itemHeight;
        sortListViewHeight = sortList.size()>8?itemHeight*8:sortList.size()*itemHeight;

        // The popup takes the app's full width and height, so its dimmed background covers the
        // screen below the bar.
        popWidth= ((MyApplication)mContext.getApplicationContext()).getAppWidth();
        screenHeight= ((MyApplication)mContext.getApplicationContext()).getAppHeight();
    }

    private void initView() {
        // Inflated without a parent, so the layout params given to addView below decide its size.
        viewRoot = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.menu_selector_lay,null,false);

        group = (RadioGroup)viewRoot.findViewById(R.id.find_radio_group);
        category = (RadioButton)viewRoot.findViewById(R.id.find_category);
        hard = (RadioButton)viewRoot.findViewById(R.id.find_hard);
        timespend = (RadioButton)viewRoot.findViewById(R.id.find_timespend);
        sort = (RadioButton)viewRoot.findViewById(R.id.find_sort);

        initRadio();

        category.setOnClickListener(this);
        hard.setOnClickListener(this);
        timespend.setOnClickListener(this);
        sort.setOnClickListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(viewRoot,params);
    }

    /**
     * Returns all tabs to the unselected look; it is called after every close so a checked tab
     * never outlives its popup.
     */
    public void initRadio() {
        group.clearCheck();

        category.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        hard.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        timespend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        sort.setTextColor(mContext.getResources().getColor(R.color.normal_text));
    }

    /**
     * Besides dismissing, it resets flag to 0, which lets the next tab tap open a popup rather
     * than close one.
     */
    public void canclePop(){
        if(infoWindow!=null&&infoWindow.isShowing()){
            infoWindow.dismiss();
            infoWindow=null;
            flag=0;
        }
    }

    /**
     * Any open popup is closed first, so infoWindow is always null here and a fresh window wraps
     * the new content.
     */
    private void showPopWindow(Context context,View v,int flag) {
        canclePop();
        if(infoWindow==null)
            infoWindow= new PopupWindow(v,popWidth,screenHeight);
        // The dismiss listener compares against this captured window so that a late dismiss from
        // an older window cannot clear the state of a newer one.
        final PopupWindow window = infoWindow;
        infoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(infoWindow==window){
                    infoWindow=null;
                    MenuSelectorView.this.flag=0;
                }
            }
        });
        // Focusable with outside touches off, taps outside the list land on the dimmed content
        // root, whose popOutClicked listener closes the popup.
        infoWindow.setFocusable(true);
        infoWindow.setOutsideTouchable(false);
        infoWindow.showAsDropDown(viewRoot);
        infoWindow.update();
        // flag is set only after showing, because canclePop above has just reset it to 0.
        this.flag = flag;
    }

    /**
     * Builds the fourth tab's panel: each column is half the app width and the given height tall,
     * with a 1 px divider between them.
     */
    public LinearLayout getPlacePopviews(final int height) {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setFocusable(true);

        TextView line = new TextView(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.normal_divide_line_color));

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setFocusable(true);

        final ListView contentList1 = new ListView(mContext);
        contentList1.setCacheColorHint(0);
        contentList1.setBackgroundColor(mContext.getResources().getColor(R.color.normal_white));
        TextView line1 = new TextView(mContext);
        line1.setBackgroundColor(mContext.getResources().getColor(R.color.normal_divide_line_color));
        final ListView contentList2 = new ListView(mContext);
        contentList2.setCacheColorHint(0);
        contentList2.setBackgroundColor(mContext.getResources().getColor(R.color.normal_white));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(popWidth/2,height);
        content.addView(contentList1,params);
        content.addView(line1,new LinearLayout.LayoutParams(1,height));
        content.addView(contentList2,new LinearLayout.LayoutParams(popWidth/2,height));

        ll.setBackgroundColor(Color.BLACK);
        // An alpha of 100 out of 255 makes the black background a translucent dimming layer around
        // the lists.
        ll.getBackground().setAlpha(100);
        ll.addView(line,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,2));
        ll.addView(content,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height));

        // The right column stays hidden with an empty adapter until a left-column row is chosen.
        contentList2.setVisibility(View.GONE);

        MenuContentAdapter mca1 = new MenuContentAdapter(sortList, mContext);
        contentList1.setAdapter(mca1);

        // Created with null data, so getCount returns 0 until setDatas fills it.
        final MenuContentAdapter mca = new MenuContentAdapter(null, mContext);
        contentList2.setAdapter(mca);

        ll.setOnClickListener(popOutClicked);

        contentList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Reads the label from the adapter because its list is swapped on each left-column
                // pick.
                sort.setText(mca.getDatas().get(position));
                switch (lastIndex){
                    case 0:
                        // Gender maps row 0 to "", row 1 to "1" and any later row to "0"; the
                        // other fields use the row index, for example row 3 of the age list sends
                        // "3".
                        gender = position==0?"":position==1?"1":"0";
                        break;
                    case 1:
                        age = position==0?"":position+"";
                        break;
                    case 2:
                        userLv = position==0?"":position+"";
                        break;
                    case 3:
                        num = position==0?"":position+"";
                        break;

                    default:
                        break;
                }
                canclePop();
                initRadio();
                // The callback is called without a null check, so setCall must run before the user
                // can pick an item.
                call.menuCall(sortBy, distance, taskProperties, gender, age, num, userLv);
            }
        });

        contentList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // A click on the row whose index equals ageList.size()-1 resets every filter
                // instead of opening a sub-list.
                if(position==ageList.size()-1){
                    //sort to init;
                    contentList2.setVisibility(View.GONE);
                    canclePop();
                    initRadio();
                    initto();
                }else {
                    // Remembered so the right column's handler knows which field its choice
                    // belongs to.
                    lastIndex = position;
                    contentList2.setVisibility(View.VISIBLE);
                    switch (position){
                        case 0:
                            mca.setDatas(sexList);
                            break;
                        case 1:
                            mca.setDatas(ageList);
                            break;
                        case 2:
                            mca.setDatas(levelList);
                            break;
                        case 3:
                            mca.setDatas(numpList);
                            break;

                        default:
                            break;
                    }
                    // Needed because setDatas only replaces the reference and the ListView would
                    // otherwise keep showing the old rows.
                    mca.notifyDataSetChanged();
                }
            }
        });
        return ll;
    }
    /**
     * Clears all seven filters to null, restores the default tab labels and notifies the callback,
     * so the receiver sees nulls rather than the "" sent for an explicit first-entry pick.
     */
    protected void initto() {
        sortBy = null;
        distance = null;
        taskProperties = null;

        gender = null;
        age = null;
        num = null;
        userLv = null;
        category.setText("智能排序");
        hard.setText("全部属性");
        timespend.setText("全部距离");
        sort.setText("更多");
        call.menuCall(sortBy, distance, taskProperties, gender, age, num, userLv);
    }

    /**
     * Builds a single-list popup for the first three tabs; data is captured by the click handler,
     * which reads the label straight from it.
     */
    public LinearLayout getPopviews(final int height,final List<String> data) {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setFocusable(true);

        TextView line = new TextView(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.normal_divide_line_color));
        ListView contentList = new ListView(mContext);
        contentList.setCacheColorHint(0);
        contentList.setBackgroundColor(mContext.getResources().getColor(R.color.normal_white));

        ll.setBackgroundColor(Color.BLACK);
        ll.getBackground().setAlpha(100);
        ll.addView(line,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,2));
        ll.addView(contentList,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height));

        final MenuContentAdapter listAdapter = new MenuContentAdapter(data, mContext);
        contentList.setAdapter(listAdapter);

        ll.setOnClickListener(popOutClicked);

        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                String name = data.get(position);
                // The tab that opened this popup is still checked in the group while it is open,
                // so its id picks the field to update; initRadio clears the check only after this
                // switch.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.find_category:
                        category.setText(name);
                        // Row 0 gives "" and any other row its index as text, for example row 2
                        // gives "2".
                        sortBy = position==0?"":position+"";
                        break;
                    case R.id.find_hard:
                        hard.setText(name);
                        taskProperties = position==0?"":position+"";
                        break;
                    case R.id.find_timespend:
                        timespend.setText(name);
                        distance = getdisTance(position);
                        break;
                    case R.id.find_sort:
                        // This branch only relabels the tab, since the fourth tab normally opens
                        // the two-column panel instead.
                        sort.setText(name);
                        break;
                    default:
                        break;
                }
                // Order matters: the switch must run before initRadio clears the checked id, and
                // the callback runs last so it sees the updated field.
                canclePop();
                initRadio();
                call.menuCall(sortBy, distance, taskProperties, gender, age, num, userLv);
            }
        });
        return ll;
    }

    /**
     * Turns the distance row into the string sent to the callback: rows 1 to 4 give "500", "1000",
     * "2000" and "5000", and row 0 or any other row gives "".
     */
    private String getdisTance(int position) {
        switch (position){
            case 0:
                return "";
            case 1:
                return "500";
            case 2:
                return "1000";
            case 3:
                return "2000";
            case 4:
                return "5000";

            default:
                break;
        }
        return "";
    }

    /**
     * Shared by both popup builders; it is attached to the dimmed root, so a tap outside the lists
     * closes the popup and resets the tabs.
     */
    private OnClickListener popOutClicked = new OnClickListener(){

        @Override
        public void onClick(View arg0) {
            canclePop();
            initRadio();
        }
    };

    @Override
    public void onClick(View arg0) {
        // Each tab works as a toggle: if its own popup is open (flag matches) it closes, otherwise
        // it highlights itself, mutes the others and opens its popup, which also replaces any
        // other tab's popup.
        switch (arg0.getId()) {
            case R.id.find_category:
                if(flag==1){
                    canclePop();
                    initRadio();
                }else{
                    category.setTextColor(mContext.getResources().getColor(R.color.normal_green));
                    hard.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    timespend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    sort.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    showPopWindow(mContext,getPopviews(categoryListViewHeight, categoryList),1);
                }
                break;
            case R.id.find_hard:
                if(flag==2){
                    canclePop();
                    initRadio();
                }else{
                    category.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    hard.setTextColor(mContext.getResources().getColor(R.color.normal_green));
                    timespend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    sort.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    showPopWindow(mContext,getPopviews(hardListViewHeight, hardList),2);
                }
                break;
            case R.id.find_timespend:
                if(flag==3){
                    canclePop();
                    initRadio();
                }else{
                    category.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    hard.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    timespend.setTextColor(mContext.getResources().getColor(R.color.normal_green));
                    sort.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    showPopWindow(mContext, getPopviews(timespendListViewHeight, timespendList), 3);
                }
                break;
            case R.id.find_sort:
                if(flag==4){
                    canclePop();
                    initRadio();
                }else{
                    category.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    hard.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    timespend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    sort.setTextColor(mContext.getResources().getColor(R.color.normal_green));
                    // The fourth tab's panel is as tall as the more_array list, capped at eight
                    // rows, since that list fills its left column.
                    showPopWindow(mContext, getPlacePopviews(sortListViewHeight), 4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same as MenuContentAdapter except that rows are inflated from menu_selector_lay_item2.
     */
    public static class MenuContentAdapter2 extends BaseAdapter {
        private List<String> datas;
        private Context mContext;

        public MenuContentAdapter2(List<String> datas,Context context){
            this.datas = datas;
            this.mContext = context;
        }
        public List<String> getDatas() {
            return datas;
        }
        public void setDatas(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is never asked for a row of missing data.
            return datas==null?0:datas.size();
        }
        @Override
        public Object getItem(int arg0) {
            // getItem and getItemId return placeholders; click handlers read labels through
            // getDatas or the captured list instead.
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuContentItemHolder menuContentItemHolder ;

            // Standard row recycling: a new row is inflated only when no old one is handed back,
            // and the holder in its tag saves a findViewById on reuse.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_selector_lay_item2, null, false);
                menuContentItemHolder = new MenuContentItemHolder();
                menuContentItemHolder.name = (TextView)convertView.findViewById(R.id.menu_selector_text);
                convertView.setTag(menuContentItemHolder);
            }else{
                menuContentItemHolder = (MenuContentItemHolder)convertView.getTag();
            }

            menuContentItemHolder.name.setText(datas==null?"":datas.get(position));
            return convertView;
        }
    }
    /**
     * Backs every list in both popup builders; setDatas swaps the whole list, and the caller must
     * then call notifyDataSetChanged.
     */
    public static class MenuContentAdapter extends BaseAdapter {
        private List<String> datas;
        private Context mContext;

        public MenuContentAdapter(List<String> datas,Context context){
            this.datas = datas;
            this.mContext = context;
        }
        public List<String> getDatas() {
            return datas;
        }
        public void setDatas(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas==null?0:datas.size();
        }
        @Override
        public Object getItem(int arg0) {
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuContentItemHolder menuContentItemHolder ;

            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_selector_lay_item, null, false);
                menuContentItemHolder = new MenuContentItemHolder();
                menuContentItemHolder.name = (TextView)convertView.findViewById(R.id.menu_selector_text);
                convertView.setTag(menuContentItemHolder);
            }else{
                menuContentItemHolder = (MenuContentItemHolder)convertView.getTag();
            }

            // The null check guards the text, although getCount already reports zero rows for null
            // data.
            menuContentItemHolder.name.setText(datas==null?"":datas.get(position));
            return convertView;
        }
    }

    /**
     * Holds the row's TextView in the row's tag, so a recycled row is relabelled without another
     * lookup.
     */
    public static class MenuContentItemHolder {
        public TextView name;
    }
}
