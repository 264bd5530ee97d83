/*
 * Loads career activities page by page into a CareerActivitiesAdapter inside a SmartRefreshLayout.
 * Pull-to-refresh reloads page 1, load-more asks for mPage + 1, and mPage moves forward only when
 * a reply arrives. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, so ActivityEvent enrolment updates reach the adapter while the view exists.
 */
package net.teldato.hierophant.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import java.util.List;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.CareerActivityListPojo;
import net.teldato.hierophant.ui.activity.CareerActivityListActivity;
import net.teldato.hierophant.ui.adapter.CareerActivitiesAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One tab of CareerActivityListActivity. The "NimData_Type" argument is a
 * CareerActivityListActivity.Type ordinal; it is sent as "type": 1 for recommended, 2 for free.
 */
public class TabCareerActivityFragment extends Fragment {
    /**
     * Rows per request; the footer reports no more data once the adapter holds at least the
     * server's total.
     */
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private CareerActivitiesAdapter adapter;
    private int mKind;
    /**
     * The last page that was shown; it is 1 before any reply, so a load-more before the first
     * reply asks for page 2.
     */
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_career_activity, container, false);
        // Any ordinal other than FREE's sends 1; the arguments Bundle must be set, or this line
        // throws.
        mKind = getArguments().getInt("NimData_Type") == CareerActivityListActivity.Type.FREE.ordinal() ? 2 : 1;
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CareerActivitiesAdapter(R.layout.item_home_view, AP.ACTIVITY_TYPE_FROM_LIST);
        recyclerView.setAdapter(adapter);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                load(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(mPage + 1);
            }
        });
        EventBus.getDefault().register(this);
        load(1);
        return root;
    }

    private void load(final int page) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", "" + mKind);
        params.put(Api.PAGE, "" + page);
        params.put(Api.PAGE_SIZE, "" + PAGE_SIZE);
        Api.getCountList(CareerActivityListPojo.class, AP.ACTIVITY_DETAIL_LIST, params, new OnApiCountListCallback<CareerActivityListPojo>() {
            @Override
            public void onList(List<CareerActivityListPojo> list, int total, int pagesize) {
                // Set only on success, so a failed load-more retries the same next page.
                mPage = page;
                if (page == 1) {
                    // An empty first page is replaced by the placeholder row from
                    // TabHomeFragment.emptyList.
                    adapter.setNewData(list.isEmpty() ? TabHomeFragment.emptyList() : list);
                } else {
                    adapter.addData(list);
                }
                refreshLayout.finishRefresh();
                // The count includes the placeholder row, so an empty first page with total 0
                // gives 1 >= 0 and ends paging. With total 25 and 10 per page, paging ends after
                // the third page, when 25 >= 25.
                if (adapter.getData().size() >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Both finish calls stop whichever spinner is running, and the page number stays
                // as it was.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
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
}
