/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh, not served here):
 * the layout an OnRefreshListener hears from, with none of its members, since the app calls none.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * 下拉刷新布局: the layout an OnRefreshListener hears from.
 */
public interface RefreshLayout {
}
