/*
 * Gives list screens a vertical divider decoration and an inflated empty-data view.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ddzx.com.three_lib.R;

/**
 * 列表的分割线和空数据视图
 */
public class RecycleViewUtils {

    public static RecyclerView.ItemDecoration getItemDecorationLine(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /**
     * 空数据视图（未加入父布局，由 adapter.setEmptyView 使用）
     */
    public static View getEmptyView(Activity activity, RecyclerView recyclerView) {
        // Inflating against the list's parent without attaching gives the view layout params from
        // that parent but does not add it; the parent must be a ViewGroup.
        return activity.getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
    }
}
