package com.zalsatra.genesis.library.base.widget.view.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout of selectable tags from a TagAdapter, each wrapped in a TagView. A tap selects or
 * unselects a tag; with a max of 1 a new pick first unselects the old one, with a larger max
 * further picks are ignored once it is reached (-1, the default: no limit). Disabled tags can't
 * be picked.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        int margin = Math.round(5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            tagViewContainer.addView(tagView);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tagViewContainer, lp);
            final int position = i;
            tagViewContainer.setOnClickListener(v -> doSelect(tagViewContainer, position));
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isEnabled()) {
            return;
        }
        if (child.isChecked()) {
            setChildChecked(position, child, false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int pre = mSelectedView.iterator().next();
            setChildChecked(pre, (TagView) getChildAt(pre), false);
            setChildChecked(position, child, true);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            setChildChecked(position, child, true);
        }
    }

    private void setChildChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        if (checked) {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, view.getTagView());
        } else {
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, view.getTagView());
        }
    }
}
