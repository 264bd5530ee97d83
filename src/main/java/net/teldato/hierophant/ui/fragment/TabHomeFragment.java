/*
 * Sets up the banner, the two entry buttons and a non-scrolling activity list in onCreateView,
 * then starts the banner request and the first-page request together. Banner taps open the
 * activity web page built by openActivity, and list rows are handled by CareerActivitiesAdapter.
 * The fragment listens on EventBus between onCreateView and onDestroyView, so ActivityEvent
 * enrolment updates refresh the matching row. emptyList is shared with TabCareerActivityFragment
 * to show an empty list.
 */
package net.teldato.hierophant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.levey.bannerlib.RxBanner;
import cn.levey.bannerlib.impl.RxBannerClickListener;

import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.web.Web;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.CareerActivityListPojo;
import net.teldato.hierophant.data.pojo.HomeBannerPojo;
import net.teldato.hierophant.ui.activity.CareerActivityListActivity;
import net.teldato.hierophant.ui.activity.TankActivity;
import net.teldato.hierophant.ui.adapter.CareerActivitiesAdapter;
import net.teldato.hierophant.utils.GlideLoader;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The "首页" tab: the banner, the entries to 生涯智库 and to all activities, and the first page of
 * career activities.
 */
public class TabHomeFragment extends Fragment {

    private RxBanner rxBanner;
    private CareerActivitiesAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_home, container, false);
        rxBanner = root.findViewById(R.id.rx_banner);
        rxBanner.setOnBannerClickListener(new RxBannerClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Returns early when Sys.isFastClick reports true, the same guard the two entry
                // buttons use.
                if (Sys.isFastClick()) return;
                // The banner holds the HomeBannerPojo list passed to setDatas, so the click's data
                // is cast back to that type.
                openActivity((HomeBannerPojo) data);
            }
        });
        root.findViewById(R.id.btn_tank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                startActivity(new Intent(getContext(), TankActivity.class));
            }
        });
        root.findViewById(R.id.btn_activities).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                startActivity(new Intent(getContext(), CareerActivityListActivity.class));
            }
        });
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling, so scrolling is left to any enclosing scroll parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CareerActivitiesAdapter(R.layout.item_home_view, AP.ACTIVITY_TYPE_FROM_LIST);
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        loadBanner();
        loadActivities();
        return root;
    }

    /**
     * Enrolment changes from the activity page update the matching row.
     */
    @Subscribe
    public void refreshStatus(ActivityEvent event) {
        adapter.refreshStatus(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadBanner() {
        Api.getList(HomeBannerPojo.class, AP.HOME_BANNER, new OnApiListCallback<HomeBannerPojo>() {
            @Override
            public void onList(List<HomeBannerPojo> list) {
                // The banner is configured and started only after a reply; on error it is left as
                // it was.
                rxBanner.setLoader(new GlideLoader()).setDatas(list).start();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void loadActivities() {
        TreeMap<String, String> params = new TreeMap<>();
        // Only the first 10 rows, with no type filter, unlike TabCareerActivityFragment; this list
        // has no load-more.
        params.put(Api.PAGE, "1");
        params.put(Api.PAGE_SIZE, "10");
        Api.getCountList(CareerActivityListPojo.class, AP.ACTIVITY_DETAIL_LIST, params, new OnApiCountListCallback<CareerActivityListPojo>() {
            @Override
            public void onList(List<CareerActivityListPojo> list, int total, int pagesize) {
                // The total count is not used here.
                adapter.setNewData(list.isEmpty() ? emptyList() : list);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request shows the same placeholder as an empty reply, rather than
                // leaving the list blank.
                adapter.setNewData(emptyList());
            }
        });
    }

    /**
     * One row with the detail id -99, which the adapter shows as its empty layout and ignores taps
     * on.
     */
    static List<CareerActivityListPojo> emptyList() {
        CareerActivityListPojo pojo = new CareerActivityListPojo();
        // SysUtil.EMPTY_ID is the -99 that CareerActivityListPojo documents as the placeholder
        // mark; every other field keeps its default of empty strings, zeros and a null
        // activityDetail.
        pojo.setActivity_detail_id(SysUtil.EMPTY_ID);
        // A fresh mutable list each call, so an adapter that later adds rows to it does not change
        // another adapter's data.
        List<CareerActivityListPojo> list = new ArrayList<>();
        list.add(pojo);
        return list;
    }

    /**
     * Opens the same activity page as a row of CareerActivitiesAdapter.
     */
    private void openActivity(HomeBannerPojo banner) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("activity_id", "" + banner.getActivity_id());
        params.put("activity_detail_id", "" + banner.getActivity_detail_id());
        params.put("region", "" + banner.getRegion());
        // Uses AP.ACTIVITY_TYPE_FROM_LIST, the same value the adapters are built with, so banner
        // taps and row taps reach the page the same way.
        params.put("type", "" + AP.ACTIVITY_TYPE_FROM_LIST);
        // The fee comes from the stored expert profile, not from the banner.
        params.put("fee", "" + ConfigHelper.instance().getConfig().getExpertInfo().getFee());
        Web.open("生涯活动", AP.MINE_ACTIVITY, params);
    }
}
