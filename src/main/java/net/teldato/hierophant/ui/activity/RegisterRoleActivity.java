/*
 * Lets the user pick one of two teacher roles, then continues to RegisterPhoneActivity with the
 * same type this screen was started with. Tapping a role card stores the matching user type in the
 * IMHelper config and marks only that card as selected. The next button goes on only when one card
 * is selected. Between onCreate and onDestroy the screen listens on the default EventBus, and it
 * closes itself when an ActivityEvent names this class.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注册选择身份页面
 */
public class RegisterRoleActivity extends UI {

    @BindView(R.id.btn_school)
    LinearLayout btnSchool;

    @BindView(R.id.btn_platform)
    LinearLayout btnPlatform;

    @BindView(R.id.btn_next)
    AppCompatButton btnNext;

    /**
     * Holds the flow type read from the start intent, defaulting to RegisterPhoneActivity.REGISTER
     * when the extra is absent; the next button forwards it unchanged.
     */
    private int mType;

    /**
     * The type travels as the NimData_Type extra; FLAG_ACTIVITY_NEW_TASK lets Sys.context start
     * the activity even when that context is not itself an Activity.
     */
    public static void start(int type) {
        Intent intent = new Intent(Sys.context, RegisterRoleActivity.class);
        intent.putExtra("NimData_Type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_role);

        // 注册事件分发
        EventBus.getDefault().register(this);
        // 绑定黄油刀
        ButterKnife.bind(this);

        // 获取数据
        mType = getIntent().getIntExtra("NimData_Type", RegisterPhoneActivity.REGISTER);

        // 初始化标题栏
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        // Only these two types set a title; any other value keeps the toolbar's default.
        switch (mType) {
            case RegisterPhoneActivity.REGISTER:
                setTitle("注册");
                break;
            case RegisterPhoneActivity.FORGOT_PASSWORD:
                setTitle("忘记密码");
                break;
            default:
                break;
        }

        // Each card sets the user type on every tap but changes selection only when it was
        // unselected: the other card is cleared (v.isSelected() is false at that point) and this
        // one is set, so at most one card is selected and a second tap does not deselect it.
        btnSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHelper.getInstance().getConfig().setUtype(IM.UType.SCHOOL_TEACHER.getType());
                if (! v.isSelected()) {
                    btnPlatform.setSelected(v.isSelected());
                    v.setSelected(! v.isSelected());
                }
            }
        });
        btnPlatform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHelper.getInstance().getConfig().setUtype(IM.UType.PLATFORM_TEACHER.getType());
                if (! v.isSelected()) {
                    btnSchool.setSelected(v.isSelected());
                    v.setSelected(! v.isSelected());
                }
            }
        });
        // Continuing needs one selected card; that card's own listener has already stored the user
        // type.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                if (btnSchool.isSelected() || btnPlatform.isSelected()) {
                    RegisterPhoneActivity.start(mType);
                } else {
                    Sys.toast("请选择一种角色");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消事件分发
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onClose(ActivityEvent event) {
        if (event == null || event.getClassName() == null) {
            return;
        }
        if (event.getClassName().equals(getClass().getSimpleName())) {
            finish();
        }
    }

}
