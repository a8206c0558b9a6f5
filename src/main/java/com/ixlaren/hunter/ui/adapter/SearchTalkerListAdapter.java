package com.ixlaren.hunter.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.model.task.TopicSearchList;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * Lists topic names found by a search and colours the first place the search key appears in each
 * name red. The key is fixed when the adapter is built, and each row is a single TextView kept as
 * the row's tag.
 */
public class SearchTalkerListAdapter extends BaseAdapter {

    private List<TopicSearchList> data;
    private String key;
    private Context mContext;

    public SearchTalkerListAdapter(List<TopicSearchList> data, String key, Context mContext) {
        this.data = data;
        this.key = key;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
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
        TextView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.topic_item2,
                    parent, false);
            holder = (TextView) convertView.findViewById(R.id.topic_item_name);
            // The tag holds the TextView itself rather than a holder object, so recycled rows get
            // it back with one cast.
            convertView.setTag(holder);
        } else {
            holder = (TextView) convertView.getTag();
        }
        if (data != null && !data.isEmpty()) {
            TopicSearchList topic = data.get(position);
            if (topic != null) {
                String name = topic.getTopicName();
                if (name != null) {
                    // 高亮显示搜索关键字
                    if (key != null && name.contains(key)) {
                        // Only the first match is coloured: name "abcab" with key "ab" colours the
                        // characters 0 to 2 ("ab") and leaves the second "ab" plain.
                        int index = name.indexOf(key);
                        SpannableString sppanableString = new SpannableString(name);
                        // The span covers exactly the key's length starting at its index, and the
                        // exclusive flags keep it from growing if text is inserted at either edge.
                        sppanableString.setSpan(new ForegroundColorSpan(Color.RED),
                                index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(sppanableString);

                    } else {
                        holder.setText(name);
                    }
                    Utils.customFont(this.mContext, holder);
                }
            }
        }

        return convertView;
    }
}
