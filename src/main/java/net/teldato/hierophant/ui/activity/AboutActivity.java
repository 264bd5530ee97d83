/*
 * Shows an about screen with a toolbar, a fixed version label and a button that opens the user
 * agreement as a web page, ignoring taps that Sys.isFastClick flags. An extra text view appears
 * only when Sys.DEBUG is true and is hidden otherwise.
 */
package net.teldato.hierophant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.common.activity.UI;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;

/**
 * 关于界面
 */
public class AboutActivity extends UI {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_user_agreement)
    TextView btnUserAgreement;
    @BindView(R.id.tv_code)
    TextView tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("关于我们");

        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates; before this call the view fields are null.
        ButterKnife.bind(this);
        tvVersion.setText("1.0.2");
        btnUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }
                Web.open("用户服务协议", AP.USER_AGREEMENT);
            }
        });

        if (Sys.DEBUG) {
            tvCode.setText("vendor.example\n2018121917\n放心,正式版看不到");
            tvCode.setVisibility(View.VISIBLE);
        } else {
            tvCode.setVisibility(View.GONE);
        }
    }
}
