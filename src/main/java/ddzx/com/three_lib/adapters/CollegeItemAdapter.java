/*
 * Binds each CollegeItemInfo to a college row: title, province and school_tags as text, and thumb
 * loaded by Glide with default_list_icon as the placeholder.
 */
package ddzx.com.three_lib.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeItemInfo;

import java.util.List;

/**
 * 院校列表：校徽、校名、地区、标签
 */
public class CollegeItemAdapter extends BaseQuickAdapter<CollegeItemInfo, BaseViewHolder> {

    public CollegeItemAdapter(int layoutResId, @Nullable List<CollegeItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeItemInfo item) {
        helper.setText(R.id.tv_college_title, item.title);
        helper.setText(R.id.tv_college_province, item.province);
        helper.setText(R.id.tv_college_tags, item.school_tags);
        // Glide starts from the row's own context, so the adapter needs no activity reference.
        // thumb has no emptiness check, so the image view always stays visible.
        Glide.with(helper.itemView.getContext()).load(item.thumb)
                .apply(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .into((ImageView) helper.getView(R.id.iv_college_thumb));
    }
}
