/*
 * Shows a screen of three image buttons, each starting one of the ThreeLibUtils apply flows:
 * college, major and occupation. ButterKnife fills the button fields before the toolbar, title and
 * listeners are set up. Each listener ignores a tap that Sys.isFastClick() reports as too soon
 * after the previous one, so a quick double tap opens a flow only once.
 */
package net.teldato.hierophant.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;

import ddzx.com.three_lib.utils.ThreeLibUtils;

import net.teldato.hierophant.R;

public class TankActivity extends UI {
    @BindView(R.id.btn_college) AppCompatImageView btnCollege;
    @BindView(R.id.btn_major) AppCompatImageView btnMajor;
    @BindView(R.id.btn_job) AppCompatImageView btnJob;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tank);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("\u751f\u6daf\u667a\u5e93");
        // The button fields are usable here only because ButterKnife.bind ran above; moving the
        // listener setup before it would leave them null.
        btnCollege.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ThreeLibUtils.startCollegeApply();
            }
        });
        btnMajor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ThreeLibUtils.startMajorApply();
            }
        });
        btnJob.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ThreeLibUtils.startOccupatinApply();
            }
        });
    }
}
