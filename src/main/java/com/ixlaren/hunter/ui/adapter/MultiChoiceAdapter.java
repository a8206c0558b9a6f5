/*
 * Adds multiple selection on top of SingleChoiceAdaper, keeping the inherited selection list as
 * 0/1 flags parallel to the inherited item list. select toggles one flag and redraws, while
 * getselectedArray and getselectedSize read the flags back only when both lists have the same
 * length.
 */
package com.ixlaren.hunter.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceAdapter<T> extends SingleChoiceAdaper<T> {

    public MultiChoiceAdapter(Context context) {
        super(context);

    }

    public List<T> getselectedArray() {
        List<T> tarray = new ArrayList<T>();
        // A missing list, missing flags or a length mismatch, for example after the items changed,
        // is treated as nothing selected and yields an empty list.
        if (list == null || selection == null || list.size() != selection.size()) {
            return tarray;
        } else {
            for (int i = 0; i < selection.size(); i++) {
                if (selection.get(i) == 1) {
                    tarray.add(list.get(i));
                }
            }
        }
        return tarray;
    }

    public int getselectedSize() {
        int size = 0;
        // Same guard as getselectedArray, so the count is 0 whenever that method would return an
        // empty list.
        if (list == null || selection == null || list.size() != selection.size()) {
            return 0;
        } else {
            for (int i = 0; i < selection.size(); i++) {
                if (selection.get(i) == 1) {
                    size++;
                }
            }
        }
        return size;
    }

    @Override
    public void select(int position) {
        if (list != null) {
            // The first call builds the flags with only the given position set: four items and
            // select(2) give [0,0,1,0].
            if (selection == null) {
                selection = new ArrayList<Integer>();
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        this.selection.add(1);
                    } else {
                        this.selection.add(0);
                    }
                }
            } else {
                // Later calls rebuild the flags with that one position flipped: [0,0,1,0] with
                // select(2) becomes [0,0,0,0], and with select(0) becomes [1,0,1,0].
                List<Integer> tsel = new ArrayList<Integer>();
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        tsel.add(selection.get(i) == 0 ? 1 : 0);
                    } else {
                        tsel.add(selection.get(i));
                    }
                }
                selection = tsel;
            }
            notifyDataSetChanged();
        }
    }
}
