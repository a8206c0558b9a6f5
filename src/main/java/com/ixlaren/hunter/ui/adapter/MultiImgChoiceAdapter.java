package com.ixlaren.hunter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a list of images that can switch between a plain mode and an EDIT mode with a checkbox on
 * every item. In EDIT mode each box's checked state is read from the inherited 0/1 selection
 * flags, but clicking a box does not change them here; it only reports the item's position to the
 * registered CallBackCheck. switchStatus changes the mode and drops all flags, so every box starts
 * unchecked after a switch.
 */
public class MultiImgChoiceAdapter<T> extends MultiChoiceAdapter<T> implements View.OnClickListener {

    public static final int EDIT = 2;
    public static final int NORMAL = 1;

    private int status = NORMAL;

    private CallBackCheck call;

    public CallBackCheck getCall() {
        return call;
    }

    public void setCall(CallBackCheck call) {
        this.call = call;
    }

    public MultiImgChoiceAdapter(Context context) {
        super(context);
    }

    public void switchStatus(int status) {
        this.status = status;
        // Clearing the flags makes getView show every box unchecked, and the next select call
        // rebuilds them from scratch.
        this.selection = null;
        notifyDataSetChanged();
    }

    public interface CallBackCheck {
        public void checked(int position);
    }

    @Override
    protected String getUrl(T entity) {
        // This returns an empty string as the address passed to the image loader for every item.
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.photo_list_item, parent, false);
            holder = new ImgHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);

            convertView.setTag(holder);
        } else {
            holder = (ImgHolder) convertView.getTag();
        }
        ImageLoader.getInstance()
                .displayImage(getUrl(list.get(position)), holder.img,
                        MyApplication.getInstance().getNormalOptions());
        if (this.status == MultiImgChoiceAdapter.EDIT) {
            holder.check.setVisibility(View.VISIBLE);
            // Without flags, or with flags of a different length than the items, every box is
            // drawn unchecked.
            if (selection == null || list == null || selection.size() != list.size()) {
                holder.check.setChecked(false);
            } else {
                holder.check.setChecked(selection.get(position) == 1 ? true : false);
            }
            // Recycled rows are bound to new positions, so the tag and listener are set again on
            // each bind, letting onClick report the row currently shown.
            holder.check.setTag(position);
            holder.check.setOnClickListener(this);
        } else {
            holder.check.setVisibility(View.GONE);

        }
        return convertView;
    }

    public static class ImgHolder {
        ImageView img;
        CheckBox check;
    }

    @Override
    public void onClick(View v) {
        if (call != null) {
            // The tag was set to the row position in getView; with no callback registered a click
            // has no effect beyond the checkbox's own state.
            call.checked((Integer) v.getTag());
        }
    }
}
