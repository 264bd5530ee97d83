/*
 * Wraps the subclass's layout from setContent in a FrameLayout with a centred ProgressBar on top,
 * and the bar stays until the subclass calls showContentView. setUserVisibleHint records
 * visibility in mIsVisible and calls loadData whenever it turns true. getView looks up ids inside
 * the inflated content only, so it needs onCreateView to have run first.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 懒加载的 Fragment：setContent 给出布局，首次数据返回前显示加载圈；
 * mIsVisible 为当前是否可见（ViewPager 的当前页，或单独显示），变为可见时再调用 loadData
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Starts true, so a fragment shown on its own, with no hint call, counts as visible.
     */
    protected boolean mIsVisible = true;
    private View contentView;
    private View loadingView;

    public abstract int setContent();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        contentView = inflater.inflate(setContent(), root, false);
        root.addView(contentView);
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    protected void showContentView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        // loadData runs on every switch to visible, not only the first, so it must cope with being
        // called again.
        if (mIsVisible) {
            loadData();
        }
    }
}
