/*
 * Builds the settings screen: a column of tappable rows made in code, plus a logout button behind
 * a confirmation dialog. createItem inflates each row, sets its title and, when asked, a
 * description line, and wires its tap to an OnItemClick action. The actions open the phone-change,
 * password-change, feedback or about screens, or run the Bugly upgrade check. Confirming logout
 * calls SysUtil.logout, opens LoginActivity, and calls AppManager's finishAllActivity with
 * LoginActivity's simple name.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.bugly.beta.Beta;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.AppManager;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;

import net.teldato.hierophant.R;
import net.teldato.hierophant.utils.SysUtil;

/**
 * 设置页面
 */
public class SettingsActivity extends UI {

    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;

    @BindView(R.id.btn_logout)
    TextView btnLogout;

    /**
     * Per-row action; it receives the row's title, which the actions defined here do not read.
     */
    private interface OnItemClick {
        // 按钮事件
        void onClick(String title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // 绑定页面
        ButterKnife.bind(this);
        // 标题栏
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("系统设置");

        // 创建Layout
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // RegisterRoleActivity uses the other two RegisterPhoneActivity types.
        layoutBtn.addView(createItem(layoutInflater, false, "修改手机号", new OnItemClick() {
            @Override
            public void onClick(String title) {
                RegisterPhoneActivity.start(RegisterPhoneActivity.MODIFY_PHONE);
            }
        }));
        layoutBtn.addView(createItem(layoutInflater, false, "修改密码", new OnItemClick() {
            @Override
            public void onClick(String title) {
                RegisterPhoneActivity.start(RegisterPhoneActivity.MODIFY_PASSWORD);
            }
        }));
        layoutBtn.addView(createItem(layoutInflater, false, "问题反馈", new OnItemClick() {
            @Override
            public void onClick(String title) {
                FeedbackActivity.start();
            }
        }));
        layoutBtn.addView(createItem(layoutInflater, false, "关于我们", new OnItemClick() {
            @Override
            public void onClick(String title) {
                // About opens through an explicit intent from the application context, while the
                // other screens here are started through their own static start methods.
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
            }
        }));
        // This is the only row created with showDesc true, so it alone shows the description line.
        layoutBtn.addView(createItem(layoutInflater, true, "版本更新", new OnItemClick() {
            @Override
            public void onClick(String title) {
                // Beta.checkUpgrade asks Bugly to check for a newer build on demand.
                Beta.checkUpgrade();
            }
        }));

        // 退出按钮
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without building the dialog when Sys.isFastClick() is true.
                if (Sys.isFastClick()) {
                    return;
                }
                // 执行操作
                new MaterialDialog.Builder(Sys.context)
                        .title("退出登录")
                        .content("是否退出登录?")
                        .positiveText("退出")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            // Logout runs only from the positive button; the negative button just
                            // closes the dialog.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // 退出登录
                                SysUtil.logout();
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                // 画面返回到登录页面
                                AppManager.getAppManager().finishAllActivity(LoginActivity.class.getSimpleName());
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    /**
     * 构造单项内容
     * @param layoutInflater 创建工具
     * @param showDesc 是否显示描述
     * @param title 显示标题
     * @param onItemClick 点击事件处理函数
     * @return view 返回的项目视图
     */
    private View createItem(LayoutInflater layoutInflater, boolean showDesc, final String title, final OnItemClick onItemClick) {
        // 创建View
        View view = layoutInflater.inflate(R.layout.item_settings_btn, null, false);
        // 标题
        TextView itemTitle = view.findViewById(R.id.item_title);
        // 点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // A null callback leaves the row tappable but with no effect.
                if (onItemClick != null) {
                    onItemClick.onClick(title);
                }
            }
        });
        itemTitle.setText(title);
        // Unless showDesc is true, the description view keeps whatever the item layout defines;
        // otherwise it gets the version text and is made visible.
        if (showDesc) {
            // 显示描述
            TextView itemDesc = view.findViewById(R.id.item_desc);
            itemDesc.setText("当前版本 1.0.2");
            itemDesc.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
