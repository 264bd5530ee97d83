package com.teldato.nim.uikit.base.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;

import java.util.List;
import java.util.TreeMap;

/**
 * A paged list screen: a toolbar, a SmartRefreshLayout and a RecyclerView (R.id.toolbar,
 * R.id.refreshLayout, R.id.recyclerView in the subclass's layout). Pull down asks page 1 and
 * replaces the list, load-more asks the next page and appends it; a short page or an error ends
 * load-more until the next refresh.
 */
public abstract class BaseRvActivity extends UI {

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * The last page loaded successfully.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initView();

        mAdapter = initAdapter();
        if (needEmptyView()) {
            View emptyView = getLayoutInflater().inflate(R.layout.base_empty_view, recyclerView, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    refreshLayout.autoRefresh();
                }
            });
            mAdapter.setEmptyView(emptyView);
        }
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onDataLoadMore();
            }
        });
        if (isAutoRefresh()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onMenuSelected(item) || super.onOptionsItemSelected(item);
    }

    public <T> void onCountRefresh(Class<T> cla, String method) {
        loadCountData(cla, method, new TreeMap<String, String>(), 1, true);
    }

    public <T> void onCountRefresh(Class<T> cla, String method, TreeMap<String, String> params) {
        loadCountData(cla, method, params, 1, true);
    }

    public <T> void onCountLoadMore(Class<T> cla, String method) {
        loadCountData(cla, method, new TreeMap<String, String>(), mPage + 1, false);
    }

    public <T> void onCountLoadMore(Class<T> cla, String method, TreeMap<String, String> params) {
        loadCountData(cla, method, params, mPage + 1, false);
    }

    /**
     * The caller's map gains "pagesize" and "page".
     */
    private <T> void loadCountData(Class<T> cla, String method, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        params.put(Api.PAGE_SIZE, "" + getPageSize());
        params.put(Api.PAGE, "" + page);
        Api.getCountList(cla, method, params, new OnApiCountListCallback<T>() {
            @Override
            public void onList(List<T> list, int total, int pagesize) {
                if (isRefresh) {
                    mAdapter.setNewData(list);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(list);
                }
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private int pageSize() {
        return getPageSize() == 0 ? 10 : getPageSize();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract BaseQuickAdapter initAdapter();

    protected abstract void onDataRefresh();

    protected abstract void onDataLoadMore();

    protected abstract int getMenuId();

    protected abstract boolean onMenuSelected(MenuItem item);

    protected abstract int getPageSize();

    protected abstract boolean isAutoRefresh();

    protected abstract boolean needEmptyView();
}
