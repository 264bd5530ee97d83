/*
 * Binds career-activity list rows: cover, title, type, region, participant count, fee, a status
 * flag, and a tap that opens the activity page in Web with query parameters. Rows whose
 * activity_detail_id equals SysUtil.EMPTY_ID show an empty layout and ignore taps. mActivityType
 * is fixed at construction; it goes into every tap's parameters and decides whether an order id is
 * added. refreshStatus applies an ActivityEvent to the matching row, so its registration state and
 * count change in place.
 */
package net.teldato.hierophant.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

import java.util.TreeMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.CareerActivityListPojo;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

public class CareerActivitiesAdapter extends BaseQuickAdapter<CareerActivityListPojo, BaseViewHolder> {
    private int mActivityType;

    public CareerActivitiesAdapter(int layoutResId, int activityType) {
        super(layoutResId);
        this.mActivityType = activityType;
    }

    @Override protected void convert(BaseViewHolder helper, CareerActivityListPojo item) {
        LinearLayout btnItem = helper.getView(R.id.btn_item);
        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // Empty placeholder rows open nothing.
                if (item.getActivity_detail_id() == SysUtil.EMPTY_ID) {
                    return;
                }
                TreeMap<String, String> params = new TreeMap<>();
                params.put("activity_id", "" + item.getActivity_id());
                params.put("activity_detail_id", "" + item.getActivity_detail_id());
                params.put("region", "" + item.getRegion());
                params.put("type", "" + mActivityType);
                // Only lists built with AP.ACTIVITY_TYPE_FROM_ORDER send order_id, taken from the
                // item's own id.
                if (mActivityType==AP.ACTIVITY_TYPE_FROM_ORDER){
                    params.put("order_id", "" + item.getId());
                }
                // The fee sent comes from the saved expert info in config, not from the item's
                // fee.
                params.put("fee", "" + ConfigHelper.instance().getConfig().getExpertInfo().getFee());
                Web.open("\u751f\u6daf\u6d3b\u52a8", AP.MINE_ACTIVITY, params);
            }
        });
        // The cover falls back in order: the item's cover, then the detail's cover_img, else an
        // empty string is loaded.
        String cover = "";
        if (!item.getCover().equals("")) {
            cover = item.getCover();
        } else if (item.getActivityDetail() != null && !item.getActivityDetail()
            .getCover_img()
            .equals("")) {
            cover = item.getActivityDetail().getCover_img();
        }
        // The 9 dp corner radius is converted to pixels. CenterCrop runs before rounding, so the
        // corners follow the cropped image.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.nim_messages_list_empty_bg).transforms(new CenterCrop(), new RoundedCornersTransformation(ScreenUtil.dip2px(9), 0)).autoClone();
        Glide.with(mContext).load(cover).apply(options).into((ImageView) helper.getView(R.id.item_cover));
        // When title is empty, activity_title is shown instead.
        helper.setText(R.id.item_title, !item.getTitle().equals("") ? item.getTitle() : item.getActivity_title());
        helper.setText(R.id.item_type, item.getType());
        helper.setText(R.id.item_location, item.getRegion());
        helper.setText(R.id.item_number, "\u5df2\u6709" + item.getParticipants() + "\u4eba\u53c2\u52a0");
        // A fee above 0 is shown with the points suffix; 0 or less shows the free label.
        helper.setText(R.id.item_point, item.getFee() > 0 ? (item.getFee() + "积分") : "免费");
        //展示标志状态
        AppCompatImageView ivFlag = helper.getView(R.id.iv_flag);
        // The tag is reset to 0 on each bind because rows are reused. The checks below can each
        // overwrite it, so the last true flag wins: registered over new over closed. For example,
        // is_new and is_reg both true show the enroll icon, and a tag still at 0 hides the flag.
        ivFlag.setTag(0);
        if (item.isIs_reg_end()) {
            //已结束
            ivFlag.setImageResource(R.drawable.activity_close);
            ivFlag.setTag(R.drawable.activity_close);
        }
        if (item.isIs_new()) {
            //新活动
            ivFlag.setImageResource(R.drawable.activity_new);
            ivFlag.setTag(R.drawable.activity_new);
        }
        if (item.isIs_reg()) {
            //已报名
            ivFlag.setImageResource(R.drawable.activity_enroll);
            ivFlag.setTag(R.drawable.activity_enroll);
        }
        if (ivFlag.getTag().equals(0)) {
            ivFlag.setVisibility(View.GONE);
        } else {
            ivFlag.setVisibility(View.VISIBLE);
        }
        // Exactly one of the empty layout or the cover-plus-data layouts is visible, keyed on the
        // placeholder id.
        if (item.getActivity_detail_id() == SysUtil.EMPTY_ID) {
            helper.getView(R.id.layout_data).setVisibility(View.GONE);
            helper.getView(R.id.layout_cover).setVisibility(View.GONE);
            helper.getView(R.id.layout_empty).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.layout_empty).setVisibility(View.GONE);
            helper.getView(R.id.layout_cover).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_data).setVisibility(View.VISIBLE);
        }
    }

    //接受事件更新ui
    public void refreshStatus(ActivityEvent data) {
        // Only events from AP.ACTIVITY_DETAIL_LIST apply. Only the first row with the same detail
        // id changes: status 2 marks it registered and any other status clears it, the count is
        // replaced, and the whole list is redrawn.
        if (data != null && data.getClassName() != null && data.getClassName().equals(AP.ACTIVITY_DETAIL_LIST)) {
            for (int j = 0; j < getData().size(); j++) {
                if (getData().get(j).getActivity_detail_id() == data.getId()) {
                    Sys.out("refreshStatus = " + j + " / " + data.getId() + " / " + data.getStatus() + " / " + data.getNum());
                    getData().get(j).setIs_reg(data.getStatus() == 2);
                    getData().get(j).setParticipants(data.getNum());
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
