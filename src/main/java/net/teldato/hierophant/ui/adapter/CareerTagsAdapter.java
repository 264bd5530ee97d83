/*
 * Shows tag labels that can be toggled and reports the chosen tag ids as a comma-separated string.
 * selectedIds maps each row's position to its selected tag id, or 0 when not selected. A row's
 * entry is seeded from the selectList id strings on its first bind, then changed by taps.
 * getSelectStr reads only that map, so rows never bound add nothing. canSelect is read during
 * binding, so a change affects only rows bound after it.
 */
package net.teldato.hierophant.ui.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.base.Sys;

import java.util.List;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.ColumnData;

//标签适配器
public class CareerTagsAdapter extends BaseQuickAdapter<ColumnData.TagsBean, BaseViewHolder> {

    /**
     * A value of 0 means not selected, so a tag whose id is 0 can never be reported as selected.
     */
    private SparseIntArray selectedIds = new SparseIntArray();
    private List<String> selectList;
    private boolean canSelect = true;

    public CareerTagsAdapter(int layoutResId, List<String> selectList) {
        super(layoutResId);
        this.selectList = selectList;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    @Override protected void convert(BaseViewHolder helper, ColumnData.TagsBean item) {
        int pos = helper.getLayoutPosition();
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.tag_name);
        // The first bind of a row takes its entry from selectList; later binds keep the taps on it.
        if (selectedIds.indexOfKey(pos) < 0) {
            // Ids are matched as text, so tag 7 counts as preselected when selectList holds "7".
            selectedIds.put(pos, selectList.contains(item.id + "") ? item.id : 0);
        }
        tvTitle.setSelected(selectedIds.get(pos) != 0);
        if (canSelect) {
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    // pos is captured at bind time, so each tap updates the entry for the position
                    // the row was bound at.
                    selectedIds.put(pos, v.isSelected() ? item.id : 0);
                }
            });
        } else {
            tvTitle.setClickable(false);
        }
    }

    //获取选中的标签（逗号分隔符）
    public String getSelectStr() {
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < selectedIds.size(); j++) {
            if (selectedIds.valueAt(j) != 0) {
                sb.append(selectedIds.valueAt(j));
                sb.append(",");
            }
        }
        Sys.out(" getSelectStr " + sb);
        // The trailing comma is cut: ids 3 and 8 build "3,8," and return "3,8", and an empty
        // selection returns "". Order follows ascending row position, because SparseIntArray keeps
        // its keys sorted.
        return (sb.toString().endsWith(",") ? new StringBuilder(sb.substring(0, sb.length() - 1)) : sb).toString();
    }
}
