/*
 * Builds the profile tab for the signed-in expert: it inflates the layout, binds its views, adds
 * six menu rows that each open a screen or web page, and wires buttons for profile editing, the
 * daily sign-in, points, tags, the review status and pull-to-refresh. The displayed profile comes
 * only through onAuth, which EventBus calls with an ExpertInfo. refreshData fetches a fresh
 * ExpertInfo and stores it in ConfigHelper's config, and the tags and points buttons read that
 * stored copy. mInflater is shared by createItem, setTags and createTag, so it must be set before
 * any of them runs. EventBus registration in onCreateView pairs with unregistering in
 * onDestroyView.
 */
package net.teldato.hierophant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.ExpertInfo;
import net.teldato.hierophant.data.pojo.SignPojo;
import net.teldato.hierophant.ui.activity.ExpertProfileActivity;
import net.teldato.hierophant.ui.activity.MineActivitiesActivity;
import net.teldato.hierophant.ui.activity.MinePushListActivity;
import net.teldato.hierophant.ui.activity.SettingsActivity;
import net.teldato.hierophant.ui.custom.FieldTagsDialog;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabMineFragment extends Fragment {


    Unbinder unbinder;

    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;

    @BindView(R.id.btn_sign)
    AppCompatImageView btnSign;
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.layout_tags)
    LinearLayout layoutTags;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;

    @BindView(R.id.btn_profile)
    LinearLayout btnProfile;
    @BindView(R.id.btn_fee)
    LinearLayout btnFee;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FieldTagsDialog fieldTagsDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Pairs with the unregister in onDestroyView; EventBus throws if the same object is
        // registered twice, so a second onCreateView without that unregister would fail.
        EventBus.getDefault().register(this);
        View root = inflater.inflate(R.layout.fragment_tab_mine, null, false);
        unbinder = ButterKnife.bind(this, root);

        // Must be assigned before the createItem calls below, which inflate through it.
        mInflater = inflater;

        // Rows appear in the order of these addView calls, and each row hands its own title to its
        // callback.
        layoutBtn.addView(createItem(R.drawable.mine_notice, "消息通知", new OnItemClick() {
            @Override
            public void onClick(String title) {
                startActivity(new Intent(getContext(), MinePushListActivity.class));
            }
        }));

        layoutBtn.addView(createItem(R.drawable.mine_activity, "我的活动", new OnItemClick() {
            @Override
            public void onClick(String title) {
                startActivity(new Intent(getContext(), MineActivitiesActivity.class));
            }
        }));

        // The title is reused as the web page title, and the user id is sent as a string under
        // "user_id".
        layoutBtn.addView(createItem(R.drawable.mine_evaluate, "学生评价", new OnItemClick() {
            @Override
            public void onClick(String title) {
                TreeMap params = new TreeMap<>();
                params.put("user_id", "" + IMHelper.getInstance().getConfig().getUserId());
                Web.open(title, AP.MINE_EVALUATE, params);
            }
        }));

        layoutBtn.addView(createItem(R.drawable.mine_follow, "我的关注", new OnItemClick() {
            @Override
            public void onClick(String title) {
                ThreeLibUtils.startMyFocuseActivity();
            }
        }));

        layoutBtn.addView(createItem(R.drawable.mine_collect, "我的收藏", new OnItemClick() {
            @Override
            public void onClick(String title) {
                ThreeLibUtils.startMyCollectedActivity();
            }
        }));

        layoutBtn.addView(createItem(R.drawable.mine_settings, "系统设置", new OnItemClick() {
            @Override
            public void onClick(String title) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
            }
        }));

        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns at once when Sys.isFastClick() is true, so a quick repeat tap does not
                // start a second screen.
                if (Sys.isFastClick()) return;
                Intent intent = new Intent(getContext(), ExpertProfileActivity.class);
                intent.putExtra("NimData_Type", ExpertProfileActivity.TYPE_MODIFY);
                startActivity(intent);
            }
        });

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) return;
                TreeMap map = new TreeMap<>();
                map.put("expert_id", "" + IMHelper.getInstance().getConfig().getUserId());
                // On success the reply's day count and message fill a dialog, and the expert info
                // is fetched again.
                Api.getObj(SignPojo.class, AP.EXPERT_SIGN, map, new OnApiObjCallback<SignPojo>() {
                    @Override
                    public void onObj(SignPojo obj) {
                        // A reply that arrives after the fragment has detached shows no dialog.
                        if (getContext() != null)
                            new MaterialDialog.Builder(getContext())
                                    .title(obj.getDay() + "天")
                                    .content(obj.getMessage())
                                    .positiveText("确定")
                                    .show();
                        // Runs even when no dialog was shown because the fragment had detached.
                        refreshData();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Only error code -11 is shown to the user; any other failure is dropped
                        // without a message.
                        if (errorCode == -11) {
                            Sys.toast(message);
                        }
                    }
                });
            }
        });
        btnFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) return;
                TreeMap map = new TreeMap<>();
                // This sends the stored number, not the displayed text, which shows 12000 as "9999+".
                map.put("fee", "" + ConfigHelper.instance().getConfig().getExpertInfo().getFee());
                Web.open("我的积分", AP.MINE_INTERRAL, map);
            }
        });
        layoutTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) return;
                // Uses the same test as setTags, so the dialog opens only when the "more" item is
                // on screen, that is, when filedAllTags finds more than three tags; otherwise the
                // tap does nothing.
                if (SysUtil.filedAllTags(ConfigHelper.instance().getConfig().getExpertInfo().getField()).size() > 3) {
                    // The dialog is built once and reused, and the isShowing check keeps a second
                    // tap from showing it again.
                    if (fieldTagsDialog == null) {
                        fieldTagsDialog = new FieldTagsDialog(getActivity());
                    }
                    if (!fieldTagsDialog.isShowing()) {
                        fieldTagsDialog.show();
                    }
                }
            }
        });
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) return;
                // Asks, through whichever subscriber handles ActivityEvent, for the CHECK_EXPERT
                // action; nothing here changes tvAuth.
                EventBus.getDefault().post(new ActivityEvent(AP.CHECK_EXPERT));
            }
        });
        // With load-more off and a zero-height footer, only the pull-down refresh is active.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setFooterHeight(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        return root;
    }

    private void refreshData() {
        // Stores the result in the shared config but does not touch the views; the header fields
        // change only when onAuth receives an ExpertInfo.
        Api.getObj(ExpertInfo.class, AP.CHECK_EXPERT, new OnApiObjCallback<ExpertInfo>() {
            @Override
            public void onObj(ExpertInfo obj) {
                ConfigHelper.instance().getConfig().setExpertInfo(obj);

                // Both finish calls run on success and on error, so the refresh indicator always
                // stops, unless the view is gone by the time the reply comes.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onError(int errorCode, String message) {
                // Every error is shown here, unlike the sign-in error handler.
                Sys.toast(message);
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets all bound view fields to null, which is why the network callbacks check
        // refreshLayout before using it; calling it twice throws.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the row's title back so a handler can reuse it.
     */
    private interface OnItemClick {
        void onClick(String title);
    }


    private LayoutInflater mInflater;


    private View createItem(int iconResId, final String title, final OnItemClick onItemClick) {
        // Inflated with no parent; the caller attaches it with addView.
        View view = mInflater.inflate(R.layout.item_tab_mine_btn, null, false);
        AppCompatImageView ivCover = view.findViewById(R.id.item_cover);
        TextView tvTitle = view.findViewById(R.id.item_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                if (onItemClick != null) onItemClick.onClick(title);
            }
        });
        // The icon is set as the background, so it stretches to the view's size.
        ivCover.setBackgroundResource(iconResId);
        tvTitle.setText(title);
        return view;
    }

    /**
     * EventBus calls this on the thread that posts the event, and it writes to views, so an
     * ExpertInfo must be posted on the main thread; a null event is ignored.
     */
    @Subscribe
    public void onAuth(ExpertInfo expertInfo) {
        if (expertInfo == null) return;
        setAvatar(expertInfo.getPic_url());
        tvUsername.setText(expertInfo.getExperts_name());
        tvSchool.setText(expertInfo.getTenure_school_name());

        // Status 1 hides the label, 0 shows it as pending and 2 as failed; any other value leaves
        // the label as it was.
        if (expertInfo.getIs_authentication() == 1) {
            tvAuth.setText("");
            tvAuth.setVisibility(View.GONE);
        } else if (expertInfo.getIs_authentication() == 0) {
            tvAuth.setText("待审核");
            tvAuth.setVisibility(View.VISIBLE);
        } else if (expertInfo.getIs_authentication() == 2) {
            tvAuth.setText("审核失败");
            tvAuth.setVisibility(View.VISIBLE);
        }

        tvHelp.setText(formatCount(expertInfo.getHelp_people()));
        tvFee.setText(formatCount(expertInfo.getFee()));
        tvTypeName.setText(Sys.isSchoolTeacher() ? "学校导师" : "平台导师");
        setTags(expertInfo.getField());
    }

    // Counts above 9999 are shown as "9999+".
    private String formatCount(int num) {
        String numText = "" + num;
        // The limit is strict: 9999 shows as "9999", 10000 as "9999+", and negative numbers are
        // shown unchanged.
        if (num > 9999) {
            numText = "9999+";
        }
        return numText;
    }

    /**
     * Rebuilds the tag row on each call, so repeated events do not pile up views.
     */
    private void setTags(String filed) {
        layoutTags.removeAllViews();
        List<String> tags = SysUtil.filedTags(filed);
        // With no tags the "more" item is not added even if filedAllTags would return more than
        // three.
        if (tags.isEmpty()) return;
        for (int i = 0; i < tags.size(); i++) {
            // Indices 0 to 2 are kept; for five tags, three tag views are added and the rest are
            // skipped.
            if (i <= 2) {
                layoutTags.addView(createTag(tags.get(i)));
            }
        }
        // Counts filedAllTags, not the list above, so the "more" item depends on that count alone,
        // for example four or more.
        if (SysUtil.filedAllTags(filed).size() > 3) {
            layoutTags.addView(mInflater.inflate(R.layout.item_tags_more, null, false));
        }
    }

    private View createTag(String text) {
        View view = mInflater.inflate(R.layout.item_tag_mine, null, false);
        TextView tvTag = view.findViewById(R.id.tv_mine_tag);
        tvTag.setText(text);
        return view;
    }

    private void setAvatar(String url) {
        // The image is center-cropped, then its corners rounded with a 360-pixel radius, which
        // makes a circle for any view up to 720 pixels wide; the placeholder shows while loading.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .transforms(new CenterCrop(),
                        new RoundedCorners(360)).autoClone();
        // Throws NullPointerException if onAuth runs while the fragment has no context.
        Glide.with(Objects.requireNonNull(getContext()))
                .load(url)
                .apply(options)
                .into(ivAvatar);
    }

}
