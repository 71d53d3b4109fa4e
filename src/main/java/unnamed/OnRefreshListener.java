package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新监听: told when the user pulls a refresh layout to refresh.
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
