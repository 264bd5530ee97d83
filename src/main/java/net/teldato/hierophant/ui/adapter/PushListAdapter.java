/*
 * Binds push-message rows, showing the content and its creation time formatted by
 * TimeUtils.getTime.
 */
package net.teldato.hierophant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.PushListPojo;
import net.teldato.hierophant.utils.TimeUtils;

public class PushListAdapter extends BaseQuickAdapter<PushListPojo, BaseViewHolder> {

    public PushListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override protected void convert(BaseViewHolder helper, PushListPojo item) {
        helper.getView(R.id.btn_item);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, TimeUtils.getTime(item.getCreate_time()));
    }
}
