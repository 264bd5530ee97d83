/*
 * Binds each CollectItem to a favourites row, loading pic_url with Glide and default_list_icon as
 * the placeholder.
 */
package ddzx.com.three_lib.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollectItem;

import java.util.List;

/**
 * 收藏列表：图片、标题、简介、时间
 */
public class CollectItemAdapter extends BaseQuickAdapter<CollectItem, BaseViewHolder> {

    public CollectItemAdapter(int layoutResId, @Nullable List<CollectItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectItem item) {
        helper.setText(R.id.tv_collect_title, item.title);
        // Uses description when it is non-empty and falls back to desc otherwise; for example,
        // description "" and desc "abc" shows "abc".
        helper.setText(R.id.tv_collect_desc, TextUtils.isEmpty(item.description) ? item.desc : item.description);
        helper.setText(R.id.tv_collect_time, item.create_time);
        // Loaded for every row with no emptiness check, unlike ItemInfoAdapter, so the image view
        // is never hidden.
        Glide.with(helper.itemView.getContext()).load(item.pic_url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .into((ImageView) helper.getView(R.id.iv_collect_pic));
    }
}
