/*
 * Binds rows that show school names; tapping a row posts its SchoolSelectPojo on the default
 * EventBus. The selection reaches whichever subscriber takes that type, not an adapter callback,
 * and taps that Sys.isFastClick() reports as too soon after the previous one are dropped.
 */
package net.teldato.hierophant.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.base.Sys;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.SchoolSelectPojo;

import org.greenrobot.eventbus.EventBus;

public class SchoolSelectAdapter extends BaseQuickAdapter<SchoolSelectPojo, BaseViewHolder> {

    public SchoolSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override protected void convert(BaseViewHolder helper, final SchoolSelectPojo item) {
        LinearLayout btnItem = helper.getView(R.id.btn_item);
        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // The whole row object is posted, so subscribers receive every field of the chosen
                // school, not only the displayed name.
                EventBus.getDefault().post(item);
            }
        });
        helper.setText(R.id.tv_title, item.getSch_name());
    }
}
