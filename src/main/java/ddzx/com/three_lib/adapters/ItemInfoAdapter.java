/*
 * Binds ItemInfo rows for BaseThreeActivity's list and search screens, hiding the thumbnail when
 * thumb is empty.
 */
package ddzx.com.three_lib.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ItemInfo;

import java.util.List;

/**
 * 搜索与列表页的行：图片（有则显示）、标题、简介
 */
public class ItemInfoAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {

    public ItemInfoAdapter(int layoutResId, @Nullable List<ItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemInfo item) {
        helper.setText(R.id.three_tv_item_title, item.title);
        helper.setText(R.id.three_tv_item_desc, item.description);
        ImageView imageView = helper.getView(R.id.three_iv_item_thumb);
        // Visibility is set on every bind, not only when hiding, because rows are recycled: a
        // reused row that had no thumb must be shown again for an item that has one.
        imageView.setVisibility(TextUtils.isEmpty(item.thumb) ? View.GONE : View.VISIBLE);
        // No Glide request is made for an empty thumb, so neither null nor "" reaches load.
        if (!TextUtils.isEmpty(item.thumb)) {
            Glide.with(helper.itemView.getContext()).load(item.thumb)
                    .apply(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                    .into(imageView);
        }
    }
}
