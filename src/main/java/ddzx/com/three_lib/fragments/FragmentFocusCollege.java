/*
 * Lists the colleges the user follows, loaded in one request and refreshed by pulling down, and
 * opens CollegeDetailActivity for a tapped college. onActivityCreated builds the views, turns off
 * the refresh layout's load-more, sets mIsPrepared last and calls loadData. loadData fetches once
 * when prepared, visible and not yet loaded. getFocusCollegeList posts to FOLLOWMANAGE_GETLIST
 * with type 0 and turns each FocusInfoItem into a CollegeItemInfo for CollegeItemAdapter. Later
 * fetches come only from pull-to-refresh, and each one replaces the whole list.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.adapters.CollegeItemAdapter;
import ddzx.com.three_lib.beas.CollegeItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoItem;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentFocusCollege extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private CollegeItemAdapter collegeItemAdapter;
    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    /**
     * Never changed in this fragment, so every request asks for page 1.
     */
    private int page = 1;
    private View noDateView;

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) getView(R.id.recyle_view);
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.swipeLayout);
        // Paging is off here because the whole list arrives in one response.
        smartRefreshLayout.setEnableLoadMore(false);
        // Empty-state view with its own tip text, shown when no college is followed or the request
        // fails.
        noDateView = RecycleViewUtils.getEmptyView(getActivity(),recyclerView);
        TextView textView = noDateView.findViewById(R.id.tv_error_tips);
        textView.setText("小π提醒：您还没有关注的院校哟~");
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item,new ArrayList<>());
        collegeItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(collegeItemAdapter);
        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The college_id passed under PASS_STRING is the follow record's relevant_id, set
                // during conversion.
                bundle.putString(Constants.PASS_STRING,collegeItemAdapter.getData().get(position).college_id);
                Utils.openActivity(getActivity(), CollegeDetailActivity.class,bundle);
            }
        });
        // Pull-to-refresh calls the fetch directly, skipping the loadData flags, so it still works
        // after the first load.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getFocusCollegeList();
            }
        });
        // Set only after the views, adapter and listeners exist, so loadData cannot fetch before
        // they are ready.
        mIsPrepared = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void loadData() {

        if(mIsPrepared&&mIsVisible&&mIsFirst){
            getFocusCollegeList();
        }else{
            return;
        }

    }

    private void getFocusCollegeList(){
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        // Integer.MAX_VALUE as the page size asks for all followed colleges at once, which is why
        // page never changes and load-more stays off.
        map.put("pagesize",String.valueOf(Integer.MAX_VALUE));
        map.put("type","0");
        OkGo.<CollegeResponse<FocusInfoList>>post(Constants.Net.FOLLOWMANAGE_GETLIST).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                FocusInfoList data = response.body().data;
                showContentView();
                mIsFirst = false;
                // Stops the refresh spinner whether or not colleges came back.
                smartRefreshLayout.finishRefresh();
                if(data.list!=null&&data.list.size()>0){
                    List<CollegeItemInfo> list = new ArrayList<>();
                    for(FocusInfoItem item:data.list){
                        CollegeItemInfo collegeItemInfo = new CollegeItemInfo();
                        // Maps each follow record to the adapter's type: relevant_id becomes
                        // college_id and city fills province.
                        collegeItemInfo.college_id = item.relevant_id;
                        collegeItemInfo.thumb = item.thumb;
                        collegeItemInfo.title = item.title;
                        collegeItemInfo.province = item.city;
                        collegeItemInfo.school_tags = item.school_tags;
                        list.add(collegeItemInfo);
                    }
                    // Replaces rather than appends, so a refresh never duplicates entries.
                    collegeItemAdapter.setNewData(list);
                }else{
                    collegeItemAdapter.setNewData(null);
                    collegeItemAdapter.setEmptyView(noDateView);
                }
                // Runs on every success so the adapter treats the list as complete, with no
                // further pages.
                collegeItemAdapter.loadMoreComplete();
                collegeItemAdapter.loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                showContentView();
                mIsFirst = false;
                if(smartRefreshLayout!=null){
                    smartRefreshLayout.finishRefresh();
                }
                // On error the list is cleared and the empty view shown, even if colleges were on
                // screen before a failed refresh.
                if(collegeItemAdapter!=null){
                    collegeItemAdapter.setNewData(null);
                    collegeItemAdapter.setEmptyView(noDateView);
                    collegeItemAdapter.loadMoreComplete();
                    collegeItemAdapter.loadMoreEnd();
                }
            }
        });
    }


}
