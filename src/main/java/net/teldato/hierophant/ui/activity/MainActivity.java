/*
 * Hosts the three-tab main screen (messages, home and mine) shown after login, on a pager that
 * starts on the home tab. onCreate registers with EventBus and initialises ThreeLibUtils with the
 * saved user id and token. It then builds the tabs, runs autoSign, asks for storage permission and
 * listens for unread counts. The expert-profile check in checkExpertInfo runs after autoSign
 * finishes, on each onResume, and on each page change through an ActivityEvent this activity posts
 * to itself. Error code -101 opens one reused, non-cancelable dialog that leads either to
 * completing the profile or to logging out.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.AppManager;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.OnUnreadCountListener;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.ExpertInfo;
import net.teldato.hierophant.data.pojo.SignPojo;
import net.teldato.hierophant.ui.custom.NoScrollViewPager;
import net.teldato.hierophant.ui.fragment.IMFragmentWithError;
import net.teldato.hierophant.ui.fragment.TabHomeFragment;
import net.teldato.hierophant.ui.fragment.TabMineFragment;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends UI {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Holds this activity for the permission builder in requestPermission.
     */
    private MainActivity activity;
    /**
     * The unread badge taken from the first tab's view. It stays null until that tab view is
     * created, which is why the unread listener checks it.
     */
    private TextView unreadCount;

    /**
     * Only replaces the stored intent, so getIntent returns the newest one; nothing else reacts to
     * the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        activity = this;

        // Registration is needed for onCheck to receive events, and onDestroy removes it again.
        EventBus.getDefault().register(this);

        // Appending "" means a null user id or token is passed as the text null.
        ThreeLibUtils.init(getApplication(), USER_TYPE.USER_TYPE_TEACHER,
                IMHelper.getInstance().getConfig().getUserId() + "",
                IMHelper.getInstance().getConfig().getToken() + "",
                "福建",
                Sys.NEED_HTTPS, Sys.SERVER);

        SmartTabLayout viewTab = findViewById(R.id.viewTab);
        viewPager = findViewById(R.id.viewPager);

        FragmentPagerItems pages = getPagerItems(new FragmentPagerItems(this));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // The position cases follow the page order set in getPagerItems. A page at any other
        // position would get an inflated tab with no icon and no label.
        viewTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LinearLayout tabView = (LinearLayout) inflater.inflate(R.layout.tab_item_view, container, false);

                AppCompatImageView iconTag = tabView.findViewById(R.id.tab_icon);
                TextView tvTag = tabView.findViewById(R.id.tab_text);
                switch (position) {
                    case 0:
                        iconTag.setBackgroundResource(R.drawable.tab_icon_selector_msg);
                        tvTag.setText("消息");
                        // Only the first message-tab view found supplies the badge, so a tab view
                        // created again later does not replace it.
                        if (unreadCount == null) {
                            unreadCount = tabView.findViewById(R.id.tab_unread_count);
                        }
                        break;
                    case 1:
                        iconTag.setBackgroundResource(R.drawable.tab_icon_selector_home);
                        tvTag.setText("首页");
                        break;
                    case 2:
                        iconTag.setBackgroundResource(R.drawable.tab_icon_selector_mine);
                        tvTag.setText("我的");
                        break;
                }
                return tabView;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvTitle.setText("消息");
                        break;
                    case 1:
                        tvTitle.setText("首页");
                        break;
                    case 2:
                        tvTitle.setText("我的");
                        break;
                    default:
                        break;
                }

                // This activity is itself subscribed, so every page change re-runs the profile
                // check through onCheck. With EventBus's default thread mode, that call runs at
                // once on the posting thread.
                EventBus.getDefault().post(new ActivityEvent("expert/api/Expert/checkExpert"));

            }
        });

        viewPager.setAdapter(adapter);
        viewTab.setViewPager(viewPager);// 关联ViewPager
        // The limit equals the page count, so all three fragments stay alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // The page listener is already attached, so moving to page 1 fires onPageSelected. That
        // sets the title to 首页 and posts the first profile check.
        viewPager.setCurrentItem(1);

        autoSign();

        requestPermission();

        // 设置未读消息监听
        IM.setOnUnreadCountListener(new OnUnreadCountListener() {
            @Override
            public void onUnreadChange(int count) {
                if (unreadCount != null) {
                    // The count is capped at 99 for display, so 150 shows as 99; a count of 0 or
                    // below hides the badge.
                    unreadCount.setText("" + (count <= 99 ? count : 99));
                    unreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is cleared after the superclass has filled it, so a recreated activity gets
        // no saved view or fragment state and onCreate builds the pages again.
        outState.clear();
    }

    private void requestPermission() {
        // Asks for the storage permission group; a refusal only shows a long toast and the screen
        // keeps working.
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                    Sys.toastLong("存储权限已被您禁用,部分功能将无法使用");
                })
                .start();
    }

    /**
     * Posts the user id as expert_id to the sign endpoint, then runs the profile check on both
     * success and error, so the check always follows the sign request.
     */
    private void autoSign() {
        TreeMap map = new TreeMap<>();
        map.put("expert_id", IMHelper.getInstance().getConfig().getUserId() + "");

        Api.getObj(SignPojo.class, "expert/api/Expert/expertSign", map, new OnApiObjCallback<SignPojo>() {
            @Override
            public void onObj(SignPojo obj) {
                checkExpertInfo();
            }

            @Override
            public void onError(int code, String msg) {
                checkExpertInfo();
            }
        });

    }

    /**
     * The order of these adds fixes the page positions that the tab views and titles switch on.
     */
    private FragmentPagerItems getPagerItems(final FragmentPagerItems pages) {
        pages.add(FragmentPagerItem.of("消息", IMFragmentWithError.class));
        pages.add(FragmentPagerItem.of("首页", TabHomeFragment.class));
        pages.add(FragmentPagerItem.of("我的", TabMineFragment.class));

        return pages;
    }

    /**
     * As on the login screen, the back key sends the app to the home screen, and returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按返回键时操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so on first launch it runs alongside the check triggered by
        // autoSign and by the initial page selection.
        checkExpertInfo();

    }

    /**
     * Built once and reused, so repeated -101 errors never stack several dialogs.
     */
    private MaterialDialog materialDialog;

    private void checkExpertInfo() {
        // 检测个人信息是否完整
        Api.getObj(ExpertInfo.class,
                "expert/api/Expert/checkExpert", new OnApiObjCallback<ExpertInfo>() {
                    @Override
                    public void onObj(ExpertInfo obj) {
                        // A complete profile is stored in the ConfigHelper config for other
                        // screens to read.
                        ConfigHelper.instance().getConfig().setExpertInfo(obj);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only code -101 gets a response; any other error is ignored.
                        if (code == -101) {

                            if (materialDialog == null) {
                                // The dialog cannot be dismissed by tapping outside or pressing
                                // back. The user must either open ExpertProfileActivity in add
                                // mode or log out.
                                materialDialog = new MaterialDialog.Builder(Sys.context)
                                        .title("提示")
                                        .content("您的导师信息尚不完整,请完善!")
                                        .positiveText("去完善")
                                        .negativeText("退出")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(
                                                        getApplicationContext(),
                                                        ExpertProfileActivity.class);
                                                intent.putExtra("NimData_Type", ExpertProfileActivity.TYPE_ADD);
                                                startActivity(intent);
                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                // 退出登陆
                                                SysUtil.logout();

                                                // 跳转Login界面
                                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                                // This runs after the login screen has been started,
                                                // and AppManager is given LoginActivity's simple
                                                // name when closing the other activities.
                                                AppManager.getAppManager().finishAllActivity(LoginActivity.class.getSimpleName());
                                            }
                                        })
                                        .cancelable(false)
                                        .build();
                            }


                            // The isShowing check stops a later -101 result from calling show
                            // again while the dialog is already open.
                            if (!materialDialog.isShowing()) {
                                materialDialog.show();
                            }

                        }
                    }
                });

    }

    /**
     * Ignores null events and events without a class name. Only the checkExpert endpoint name
     * triggers a profile check.
     */
    @Subscribe
    public void onCheck(ActivityEvent event) {

        if (event == null) {
            return;
        }

        if (event.getClassName() == null) {
            return;
        }

        if (event.getClassName().equals("expert/api/Expert/checkExpert")) {
            checkExpertInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
