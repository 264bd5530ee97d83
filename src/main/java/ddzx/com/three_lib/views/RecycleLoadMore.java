/*
 * Points the adapter's load-more footer at this library's layout and at the views it shows while
 * loading, after a failed load and at the end of the data.
 */
package ddzx.com.three_lib.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import ddzx.com.three_lib.R;

/**
 * 列表底部的加载更多
 */
public class RecycleLoadMore extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.three_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.three_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.three_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.three_load_more_end;
    }
}
