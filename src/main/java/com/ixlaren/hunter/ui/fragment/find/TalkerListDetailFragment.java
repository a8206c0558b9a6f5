/*
 * Builds a scrolling list of topic cards from paged topic-detail replies, with a row of task cards
 * inside each topic card. doInterface sends a request with the cached location, the current
 * position and a page size of 5, and the reply goes to mHandler. addViewsFromList turns each reply
 * into cards appended to frame, and clears frame first when position is 1. Each topic card is
 * built by getTaskItemFromTask, which passes its task row to fixXuanshangViews. Taps on a card
 * open the topic list, a task's detail or the poster's home page.
 */
package com.ixlaren.hunter.ui.fragment.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.model.find.TaskList;
import com.ixlaren.hunter.model.find.TopicDetailList;
import com.ixlaren.hunter.model.find.TopicDetailListResult;
import com.ixlaren.hunter.ui.activity.find.TalkerListActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class TalkerListDetailFragment extends BaseScrollFragment {
    
    @Override
    protected void doInterface() {
        // With no cached location both coordinates stay 0, so the request is still sent, using 0,0
        // as the position.
        double latitude = 0;
        double longitude = 0;
        BDLocation bdl = Cache.getCache().getCurLocation();
        if(bdl!=null){
            latitude = bdl.getLatitude();
            longitude = bdl.getLongitude();
        }
        // The reply arrives on mHandler as a Message; the two codes below name its success and
        // failure cases.
        FindManager.getInstance_2().getTopicListDetail(latitude, longitude, position, getPageSize(), mHandler);
    }
    
    @Override
    protected int getFailMsg() {
        // Fixed message code for a failed load, paired with 5010 from getSucMsg.
        return 5011;
    }
    
    @Override
    protected int getSucMsg() {
        return 5010;
    }
    
    /**
     * @param results
     * @see com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment#addViewsFromList(android.os.Message)
     */
    @Override
    protected boolean addViewsFromList(Message results) {
        // A null obj or an empty topic list returns false without touching frame; true is returned
        // only after at least one topic card has been added.
        if (results.obj != null) {
            TopicDetailListResult datas = (TopicDetailListResult) results.obj;
            List<TopicDetailList> list = datas.getTopicDetailList();
            if (list == null || list.isEmpty()) {
                return false;
            }
            // On the first page the old cards are removed, so a reload replaces the list instead
            // of appending to it; later pages append below.
            if (position == 1) {
                frame.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                final TopicDetailList topicDetailList = list.get(i);
                View v = getTaskItemFromTask(topicDetailList);
                frame.addView(v);
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Inflates one topic card, labels it with the topic name and fills its container with task
     * cards; the caller attaches the returned view.
     */
    private View getTaskItemFromTask(TopicDetailList topicDetailLis) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.find_talker_detail, null, false);
        TextView more = (TextView) v.findViewById(R.id.find_talker_top_more);
        TextView topic = (TextView) v.findViewById(R.id.find_talker_top_name);
        Utils.customFont(getContext(), more, topic);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        topic.setText(topicDetailLis.getTopicName() + "");
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 跳到话题列表
                Intent in = new Intent(getActivity(), TalkerListActivity.class);
                // The topic id and name reach the list screen as the "topicId" and "name" extras.
                in.putExtra("topicId", topicDetailLis.getTopicId());
                in.putExtra("name", topicDetailLis.getTopicName());
                startActivity(in);
            }
        });
        LinearLayout conm = (LinearLayout) v.findViewById(R.id.find_talker_top_container);

        fixXuanshangViews(conm, topicDetailLis.getTaskList());

        return v;
    }
    
    /**
     * 处理悬赏item
     * 
     * @param v
     * @param datas
     */
    private void fixXuanshangViews(ViewGroup v, List<TaskList> datas) {
        
        // A null task list leaves the topic card with an empty container; an empty list gives the
        // same result because the loop never runs.
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final TaskList tem = datas.get(i);
            FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.find_xuanshang_item, null, false);
            ImageView xuanshangImg = (ImageView) root.findViewById(R.id.find_xuanshang_item_img);
            TextView xuanshangHot = (TextView) root.findViewById(R.id.find_xuanshang_item_hotnum);
            TextView xuanshangName = (TextView) root.findViewById(R.id.find_xuanshang_item_name);
            final ImageView bg = (ImageView) root.findViewById(R.id.find_xuanshang_item_img_bg);
            final View xuanshangImgCover = root.findViewById(R.id.find_xuanshang_item_img_cover);
            ImageView sex = (ImageView) root.findViewById(R.id.find_xuanshang_item_sex);
            TextView age = (TextView) root.findViewById(R.id.find_xuanshang_item_age);
            TextView time = (TextView) root.findViewById(R.id.find_xuanshang_item_time);
            TextView title = (TextView) root.findViewById(R.id.find_xuanshang_item_title);
            TextView location = (TextView) root.findViewById(R.id.find_xuanshang_item_location);
            // 设置字体
            Utils.customFont(getContext(), xuanshangHot, xuanshangName, age, time, title, location);
            // Gender selects a matching pair: green ring and boy icon, otherwise pink ring and
            // girl icon.
            if (Utils.isBoy(tem.getGender())) {
                ViewCompat.setBackground(xuanshangImgCover, getResources().getDrawable(R.drawable.bg_cycle_green));
                ViewCompat.setBackground(sex, getResources().getDrawable(R.drawable.found01_icon_boy));
            } else {
                ViewCompat.setBackground(xuanshangImgCover, getResources().getDrawable(R.drawable.bg_cycle_pink));
                ViewCompat.setBackground(sex, getResources().getDrawable(R.drawable.found01_icon_girl));
            }
            
            xuanshangHot.setText(tem.getTaskHotness() + "");
            // The same logo is fetched twice: once shown in the circular avatar, and once
            // requested at 200 by 200 to produce the blurred background.
            ImageLoader.getInstance().displayImage(tem.getLogo(), xuanshangImg,
                    MyApplication.getInstance().getCycleOptions());
            ImageLoader.getInstance().loadImage(tem.getLogo(), new ImageSize(200, 200), new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        // Any exception from the blur is printed and swallowed, leaving the
                        // background unchanged; failed or cancelled loads also leave it as it was.
                        bg.setImageDrawable(Utils.BoxBlurFilter(loadedImage));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    
                }
            });
            xuanshangName.setText(tem.getNickName() + "");
            // The expected end time is shown with a fixed completion suffix appended.
            time.setText(tem.getExpectEndTime() + "前完成");
            title.setText(tem.getTaskTitle() + "");
            location.setText(Utils.getDistanceString(getContext(), Integer.valueOf(tem.getDistance())));
            age.setText(tem.getAge() + "");
            // Tapping the avatar opens the poster's home page with the user id passed as text;
            // tapping anywhere else on the card opens that task's detail.
            xuanshangImg.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
                    userHome.putExtra("UserHomePage.userId", tem.getUserId() + "");
                    startActivity(userHome);
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Utils.intentForward(getActivity(), TaskDetailActivity.class,
                            "TaskDetailActivity.taskId", tem.getTaskId() + "");
                }
            });
            // Each task card gets a fixed width and height from dimension resources and a 1 pixel
            // margin on every side.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(
                    R.dimen.find_xuanshang_width), getResources().getDimensionPixelOffset(R.dimen.find_xuanshang_height));
            llp.setMargins(1, 1, 1, 1);
            v.addView(root, llp);
        }
        
    }
    
    @Override
    protected int getPageSize() {
        // Five topics are requested per page through doInterface.
        return 5;
    }
    
}
