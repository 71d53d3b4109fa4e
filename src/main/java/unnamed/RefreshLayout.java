package unnamed;

/**
 * 下拉刷新布局: the layout an OnRefreshListener hears from.
 */
public interface RefreshLayout {
}
