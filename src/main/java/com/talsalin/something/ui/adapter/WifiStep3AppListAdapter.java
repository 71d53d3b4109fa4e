package com.talsalin.something.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.something.R;
import com.talsalin.something.bean.XmossAppInfo;

import java.util.List;

/**
 * 步骤三的应用图标列表
 */
public class WifiStep3AppListAdapter extends RecyclerView.Adapter<WifiStep3AppListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<XmossAppInfo> mAppList;

    public WifiStep3AppListAdapter(Context context, List<XmossAppInfo> appList) {
        mContext = context;
        mAppList = appList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.xmoss_item_step_3_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        XmossAppInfo appInfo = mAppList.get(position);
        holder.ivIcon.setImageDrawable(appInfo.getAppIcon());
        holder.ivIcon.setContentDescription(appInfo.getAppName());
    }

    @Override
    public int getItemCount() {
        return mAppList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_app_icon);
        }
    }
}
