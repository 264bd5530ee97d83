/*
 * Shows the outcome of an expert review in one of two states chosen by an int extra: waiting or
 * rejected. start puts the type and an optional message into an intent sent from Sys.context,
 * onCreate reads them back, and setData picks the image, title, message and button action for the
 * state. The waiting button posts an ActivityEvent carrying MinePushListActivity's simple name and
 * closes the screen, while the rejected button opens ExpertProfileActivity in modify mode. Each
 * destroy posts an AP.CHECK_EXPERT event.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;

import org.greenrobot.eventbus.EventBus;

public class AuthActivity extends UI {

    public static final int AUTH_WAIT = 1;
    public static final int AUTH_ERROR = 2;

    private String mContent = "";
    private int mType;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;
    @BindView(R.id.iv_cover)
    AppCompatImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * The extra keys must match the ones onCreate reads; msg may be null, in which case the
     * rejected state keeps the layout's own content text.
     */
    public static void start(int type, String msg) {
        Intent intent = new Intent(Sys.context, AuthActivity.class);
        intent.putExtra("NimData_Type", type);
        intent.putExtra("NimData_Msg", msg);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        // The default is AUTH_WAIT when the extra is absent, and an explicit 0 is also mapped to
        // AUTH_WAIT. For example, a type of 0 shows the waiting screen.
        mType = getIntent().getIntExtra("NimData_Type", AUTH_WAIT);
        if (mType == 0) {
            mType = AUTH_WAIT;
        }
        // getStringExtra returns null when the extra is absent; setData copes because
        // StringUtils.isEmpty treats null as empty.
        mContent = getIntent().getStringExtra("NimData_Msg");

        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("认证审核");

        setData();
    }

    private void setData() {
        // A type other than AUTH_WAIT or AUTH_ERROR matches neither branch, leaving the layout's
        // default views and a button with no click listener.
        if (mType == AUTH_WAIT) {
            ivCover.setBackgroundResource(R.drawable.ic_auth_wait);
            tvTitle.setText(R.string.txt_is_auth_wait);
            tvContent.setVisibility(View.GONE);
            btnNext.setText("前往首页");
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    EventBus.getDefault().post(new ActivityEvent(MinePushListActivity.class.getSimpleName()));
                    finish();
                }
            });
        } else if (mType == AUTH_ERROR) {
            ivCover.setBackgroundResource(R.drawable.ic_auth_error);
            tvTitle.setText(R.string.txt_is_auth_error);
            // Only a non-empty message replaces the text, and tvContent is not hidden in this
            // branch, unlike the waiting branch.
            if (!StringUtils.isEmpty(mContent)) {
                tvContent.setText(mContent);
            }
            btnNext.setText("返回填写资料");
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), ExpertProfileActivity.class);
                    // This activity is not finished, so going back returns here.
                    intent.putExtra("NimData_Type", ExpertProfileActivity.TYPE_MODIFY);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on each destroy, whichever state was shown, so subscribers hear about it every
        // time this screen goes away.
        EventBus.getDefault().post(new ActivityEvent(AP.CHECK_EXPERT));
    }
}
