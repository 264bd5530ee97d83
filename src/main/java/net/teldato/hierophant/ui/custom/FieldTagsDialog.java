/*
 * Builds a dialog with no title once, in the constructor, and fills its tag container at show time
 * from the stored expert field, which SysUtil.filedAllTags splits into tags. The OK button only
 * dismisses the dialog.
 */
package net.teldato.hierophant.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.teldato.hierophant.R;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

/**
 * Lists all of the tutor's tags (the stored expert's field). The list is rebuilt on every show,
 * so a reused dialog follows profile changes.
 */
public class FieldTagsDialog extends Dialog {
    private LinearLayout layoutTags;

    public FieldTagsDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_field_tags);
        layoutTags = findViewById(R.id.layout_field_tags);
        findViewById(R.id.btn_field_tags_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Clearing first keeps tags from piling up when the same dialog is shown again.
        layoutTags.removeAllViews();
        for (String tag : SysUtil.filedAllTags(ConfigHelper.instance().getConfig().getExpertInfo().getField())) {
            // Inflating with the container as parent, but not attached, gives each row the
            // container's layout params.
            View view = getLayoutInflater().inflate(R.layout.item_tag_mine, layoutTags, false);
            TextView tvTag = view.findViewById(R.id.tv_mine_tag);
            tvTag.setText(tag);
            layoutTags.addView(view);
        }
        super.show();
    }
}
