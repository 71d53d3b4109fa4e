/*
 * RecyclerView adapter over one list of feed rows with an optional footer view after them. setData
 * replaces the list and addData appends a page. getLastNewsId gives the id the next page continues
 * from, and the two guide-coin removers drop rows of type 3. Positions below the row count are
 * rows and the one after them is the footer. A click reports the row under the tap to the single
 * listener.
 */
package com.obraren.sceneadsdk.news.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.news.home.data.NewsListData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新闻列表适配器: news, ad and guide-coin rows, then an optional footer.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types and row data types share numbers. TYPE_ITEM and TYPE_NEWS are both 0, and
     * TYPE_FOOTER and TYPE_AD are both 1. Compare view types only with getItemViewType results and
     * row types only with getType().
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_GUIDE_COIN = 3;

    public interface OnItemClickListener {
        void onItemClick(NewsListData.NewsItemData newsItemData, int position);
    }

    private final Context context;
    private final List<NewsListData.NewsItemData> items = new ArrayList<>();
    private View footerView;
    private OnItemClickListener onItemClickListener;

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null removes the footer slot from the count. The one footer view instance is reused
     * for the footer holder.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<NewsListData.NewsItemData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<NewsListData.NewsItemData> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** The id of the last news row, from which the next page goes on; 0 when there is none. */
    public int getLastNewsId() {
        // Scans from the end and skips ad and guide-coin rows. For example, rows [news id 5, ad,
        // guide-coin] give 5. A list with no news rows, or an empty list, gives 0.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getType() == TYPE_NEWS) {
                return items.get(i).getId();
            }
        }
        return 0;
    }

    public void removeGuideCoinItem(int position) {
        // Removes the row only if the row at that position is really a guide-coin row. A position
        // past the end, or one holding another type, leaves the list unchanged.
        if (position < items.size() && items.get(position).getType() == TYPE_GUIDE_COIN) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeAllGuideCoinItems() {
        // Removes rows through the iterator so the list can shrink while being walked.
        for (Iterator<NewsListData.NewsItemData> it = items.iterator(); it.hasNext(); ) {
            if (it.next().getType() == TYPE_GUIDE_COIN) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void destroy() {
        onItemClickListener = null;
        items.clear();
    }

    @Override
    public int getItemCount() {
        // For example, 10 rows plus a footer gives 11, and the footer sits at position 10.
        return items.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from the row count upward maps to the footer type.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder wraps the footer view set earlier instead of inflating a new view.
        View view = viewType == TYPE_FOOTER ? footerView
                : LayoutInflater.from(context).inflate(R.layout.sceneadsdk_news_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The footer position has no row to bind.
        if (position >= items.size()) {
            return;
        }
        final NewsListData.NewsItemData item = items.get(position);
        TextView title = holder.itemView.findViewById(R.id.news_item_tv_title);
        TextView tag = holder.itemView.findViewById(R.id.news_item_tv_tag);
        // An ad row without ad info falls through to the last branch and shows its own title and
        // source like a news row.
        if (item.getType() == TYPE_AD && item.getNewsAdInfo() != null) {
            title.setText(item.getNewsAdInfo().getTitle());
            tag.setText("广告");
        } else if (item.getType() == TYPE_GUIDE_COIN) {
            title.setText(item.getTitle());
            tag.setText("阅读领金币");
        } else {
            title.setText(item.getTitle());
            tag.setText(item.getSource());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because the position seen at bind time may be
                // out of date after rows are removed.
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION appears while the holder has no current adapter position. The click
                // is dropped then, and also when there is no listener.
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(items.get(adapterPosition), adapterPosition);
                }
            }
        });
    }
}
