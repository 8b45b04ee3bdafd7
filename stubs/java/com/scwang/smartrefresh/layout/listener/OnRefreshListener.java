// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a pull-to-refresh was released.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
