/*
 * Binds each MainTab's tab name into one cell of the item_store_classify layout. Instances are
 * made only through create, because the constructor is private.
 */
package com.obraren.callshow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.MainTab;

import java.util.List;

/**
 * The category grid of the store home: one cell per tab.
 */
public class ClassifyAdapter extends BaseQuickAdapter<MainTab, BaseViewHolder> {

    private ClassifyAdapter(List<MainTab> data) {
        super(R.layout.item_store_classify, data);
    }

    public static ClassifyAdapter create(List<MainTab> data) {
        return new ClassifyAdapter(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainTab item) {
        // Only the name is shown; no other MainTab field is used here.
        helper.setText(R.id.store_classify_name, item.getTabName());
    }
}
