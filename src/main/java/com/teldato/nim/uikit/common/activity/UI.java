/*
 * Base activity for these screens. AppManager tracks each activity only between onCreate and
 * onDestroy. A subclass calls setToolBar after setContentView, and addMenu can place views on the
 * bar only after that, because the toolbar field stays null until setToolBar runs. getTextMenuItem
 * builds a ready-made text action to hand to addMenu.
 */
package com.teldato.nim.uikit.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.AppManager;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

/**
 * Base activity of the screens: registers with AppManager and sets up the layout's Toolbar.
 */
public class UI extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager holds this activity only between
        // these two callbacks.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Makes the layout's Toolbar the action bar; setTitle then shows on it. The back arrow finishes
     * the screen.
     */
    public void setToolBar(int toolbarId, NimToolBarOptions options) {
        toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        // When isNeedNavigate is false, no up arrow and no click listener are set, so the toolbar
        // has no back control.
        if (options.isNeedNavigate) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * A text action for addMenu, in the toolbar's white.
     */
    public TextView getTextMenuItem(String text, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Side padding of 12 dp in pixels: at density 2.0, dip2px(12) gives 24 px.
        textView.setPadding(ScreenUtil.dip2px(12), 0, ScreenUtil.dip2px(12), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * Adds a view at the end of the toolbar set by setToolBar.
     */
    public void addMenu(View view) {
        // toolbar is set only by setToolBar, so that method must have run first.
        toolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void showKeyboardDelayed(final EditText editText) {
        editText.requestFocus();
        // Runs 200 ms later on the field's message queue, after requestFocus has already run.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
