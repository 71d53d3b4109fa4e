/*
 * Fills one card per ThemeData with its title and like count. The caller passes in the card
 * layout, which must contain both ids.
 */
package com.obraren.callshow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

/**
 * The recommended row of the store home: one card per theme.
 */
public class RecomendListAdapter extends BaseQuickAdapter<ThemeData, BaseViewHolder> {

    public RecomendListAdapter(int layoutResId, List<ThemeData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeData item) {
        // setText returns the holder, so the two calls chain on the same card.
        helper.setText(R.id.recomend_item_title, item.getTitle())
                .setText(R.id.recomend_item_like, item.getLikeCount());
    }
}
