package com.ixlaren.hunter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.model.find.UserList;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows users found by a search, each row with an avatar ringed green or pink by gender, distance,
 * age, constellation, city, nickname and introduction. A row holder caches the child views so
 * recycled rows are refilled without looking them up again. Tapping a row opens
 * UserHomePageActivity for that user, passing the user id as a string extra.
 */
public class SearchUserListAdapter extends BaseAdapter {

    private List<UserList> data;
    private Context mContext;

    public SearchUserListAdapter(List<UserList> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchUserListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.find_search_user_list_item, parent, false);

            holder = new SearchUserListItemHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.find_search_user_list_item_img);
            // The cover view is kept as a plain View because only its background is changed, to
            // draw the coloured ring around the avatar.
            holder.imgCover = convertView.findViewById(R.id.find_search_user_list_item_img_cover);
            holder.name = (TextView) convertView
                    .findViewById(R.id.find_search_user_list_item_name);
            holder.age = (TextView) convertView
                    .findViewById(R.id.find_search_user_list_item_age);
            holder.constellation = (TextView) convertView
                    .findViewById(R.id.find_search_user_list_item_constellation);
            holder.address = (TextView) convertView
                    .findViewById(R.id.find_search_user_list_item_address);
            holder.time = (TextView) convertView
                    .findViewById(R.id.find_search_user_list_item_time);
            holder.sign = (TextView) convertView
                    .findViewById(R.id.find_search_user_list_item_sign);
            holder.fuckeach = (ImageView) convertView
                    .findViewById(R.id.find_search_user_list_item_fuckeach);

            convertView.setTag(holder);
        } else {
            holder = (SearchUserListItemHolder) convertView.getTag();
        }

        final UserList user = data.get(position);

        // Visibility is reset on every bind because a recycled row may come back with fields
        // hidden by the previous user.
        holder.time.setVisibility(View.VISIBLE);
        holder.sign.setVisibility(View.VISIBLE);
        holder.fuckeach.setVisibility(View.GONE);

        Utils.customFont(mContext, holder.name, holder.age, holder.constellation, holder.address,
                holder.time, holder.sign);

        // The avatar loads asynchronously into the image view with the application's circular
        // display options.
        ImageLoader.getInstance().displayImage(user.getLogo(),
                holder.img, MyApplication.getInstance().getCycleOptions());

        // Utils.isBoy picks the green ring; every other gender value gets the pink one.
        if (Utils.isBoy(user.getGender())) {
            ViewCompat.setBackground(holder.imgCover, mContext.getResources()
                    .getDrawable(R.drawable.bg_cycle_green));
        } else {
            ViewCompat.setBackground(holder.imgCover, mContext.getResources()
                    .getDrawable(R.drawable.bg_cycle_pink));
        }
        // The distance is passed through Integer.valueOf before Utils formats it as text for the
        // time field.
        holder.time.setText(Utils.getDistanceString(mContext,
                Integer.valueOf(user.getDistance())));

        if (TextUtils.isEmpty(user.getAge() + "")) {
            holder.age.setVisibility(View.GONE);
        } else {
            holder.age.setVisibility(View.VISIBLE);
            // The age is shown with a 岁 suffix appended.
            holder.age.setText(user.getAge() + "岁");
        }
        // Constellation and city are each hidden when empty, so a user without them shows no blank
        // label.
        if (TextUtils.isEmpty(user.getConstellation())) {
            holder.constellation.setVisibility(View.GONE);
        } else {
            holder.constellation.setVisibility(View.VISIBLE);
            holder.constellation.setText(user.getConstellation() + "");
        }
        if (TextUtils.isEmpty(user.getIntroduction())) {
            // Users with no introduction get this fixed placeholder line instead of an empty sign
            // field.
            holder.sign.setText("这个人很懒,什么都没留下");
        } else {
            holder.sign.setText(user.getIntroduction() + "");

        }
        // Concatenating with an empty string makes a null nickname show as the text "null".
        holder.name.setText(user.getNickName() + "");
        if (TextUtils.isEmpty(user.getCityName())) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(user.getCityName() + "");
        }

        // A new listener is set on every bind so that the captured user always matches the row now
        // shown, even on a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent userHome = new Intent(mContext, UserHomePageActivity.class);
                // The user id is converted to a string before it is put in the extra.
                userHome.putExtra("UserHomePage.userId", user.getUserId() + "");
                mContext.startActivity(userHome);
            }
        });
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row; it is stored as the row's tag when the row is
     * first inflated.
     */
    class SearchUserListItemHolder {
        ImageView img;

        View imgCover;

        TextView name;

        TextView age;

        TextView constellation;

        TextView address;

        TextView sign;

        TextView time;

        ImageView fuckeach;
    }

}
