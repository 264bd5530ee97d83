/*
 * Shows the user's collected items of list type 1 in a paged RecyclerView and hands a tapped item
 * to an outside listener. onActivityCreated builds the adapter, empty view and click handler, then
 * calls loadData. loadData fetches only when the fragment is prepared, visible (mIsVisible from
 * BaseFragment) and has not loaded yet. getCollectedQuestions posts page, type and pagesize to
 * COLLECTMANAGE_GETLIST, and its callback fills or extends the adapter and advances page. After
 * the first response, further pages come only from the adapter's load-more callback,
 * onLoadMoreRequested.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CollectItemAdapter;
import ddzx.com.three_lib.beas.CollectItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCollectActivity extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private CollectItemAdapter collectItemAdapter;
    private RecyclerView recyclerView;
    /**
     * Set once onActivityCreated starts; one of the three conditions loadData checks.
     */
    private boolean mIsPrepared;
    /**
     * Cleared after the first response, success or error, so loadData never fetches again; later
     * pages come only through onLoadMoreRequested.
     */
    private boolean mIsFirst  = true;
    /**
     * Next page to request; starts at 1 and advances only when a full page arrives.
     */
    private int page = 1;
    /**
     * Empty-state view handed to the adapter when there is nothing to list.
     */
    private View noDateView;

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsPrepared = true;
        recyclerView = (RecyclerView) getView(R.id.id_stickynavlayout_innerscrollview);
        collectItemAdapter = new CollectItemAdapter(R.layout.adapter_collected_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setAdapter(collectItemAdapter);
        // Registers this fragment so that scrolling near the end of the list calls
        // onLoadMoreRequested.
        collectItemAdapter.setOnLoadMoreListener(this,recyclerView);
        // Inflated with the RecyclerView's parent only for layout params and not attached; the
        // adapter shows it through setEmptyView.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view,(ViewGroup)recyclerView.getParent(),false);
        collectItemAdapter.setLoadMoreView(new RecycleLoadMore());
        collectItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the item by collect_type: normal questions copy view, content and title,
                // while ask questions take content from desc plus the creation time. In both cases
                // upload_id and id come from relevant_id. Any other collect_type leaves the item
                // with its default fields, and it is still passed on.
                ThemeCourseItem item = new ThemeCourseItem();
                if(collectItemAdapter.getData().get(position).collect_type == COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType()){
                    item.collect_type = COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType();
                    item.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_QUESTION.getType();
                    item.upload_id = collectItemAdapter.getData().get(position).relevant_id;
                    item.view = collectItemAdapter.getData().get(position).view;
                    item.content = collectItemAdapter.getData().get(position).content;
                    item.title = collectItemAdapter.getData().get(position).title;
                    item.id = collectItemAdapter.getData().get(position).relevant_id;
                }else if(collectItemAdapter.getData().get(position).collect_type == COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType()){
                    item.collect_type = COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType();
                    item.commend_type = COMMEND_TYPE.COMMEND_TYPE_ASK.getType();
                    item.upload_id = collectItemAdapter.getData().get(position).relevant_id;
                    item.content = collectItemAdapter.getData().get(position).desc;
                    item.creeat_time_string = collectItemAdapter.getData().get(position).create_time;
                    item.id = collectItemAdapter.getData().get(position).relevant_id;
                }
                // The hand-off happens only when the static listener on ThreeLib has been set;
                // otherwise the tap does nothing.
                if(ThreeLib.getCollectDataLisener!=null){
                    ThreeLib.getCollectDataLisener.getCollectData(item);
                }
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        // All three flags must be true, and any false value just returns, so calling this early or
        // more than once does no harm.
        if(mIsPrepared&&mIsVisible&&mIsFirst){
            getCollectedQuestions();
        }else{
            return;
        }

    }

    private void getCollectedQuestions(){
            HashMap<String,String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            // Type 1 selects this list from the shared COLLECTMANAGE_GETLIST endpoint; the video
            // fragment asks for type 2.
            map.put("type","1");
            map.put("pagesize",Constants.PAGE_SIZE);
            OkGo.<CollegeResponse<List<CollectItem>>>post(Constants.Net.COLLECTMANAGE_GETLIST).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<List<CollectItem>>>() {
                @Override
                public void onSuccess(Response<CollegeResponse<List<CollectItem>>> response) {
                    showContentView();
                    mIsFirst = false;
                    List<CollectItem> data = response.body().data;
                    if(data!=null&&data.size()>0){
                        // Page 1 replaces the list and later pages append to it.
                        if(page==1){
                            collectItemAdapter.setNewData(data);
                        }else{
                            collectItemAdapter.addData(data);
                        }
                        // A full page means more may follow, so page advances for the next
                        // load-more, while a shorter page ends paging. For example, if PAGE_SIZE
                        // were 10, 10 items move page from 1 to 2, but 4 items leave page at 1 and
                        // call loadMoreEnd.
                        if(data.size() == Integer.parseInt(Constants.PAGE_SIZE)){
                            page++;
                            collectItemAdapter.loadMoreComplete();
                        }else{
                            collectItemAdapter.loadMoreComplete();
                            collectItemAdapter.loadMoreEnd();
                        }
                    }else{
                        // An empty response after earlier pages only ends loading; with nothing
                        // loaded at all, the list is cleared and the empty view is shown.
                        if(collectItemAdapter.getData().size()>0){
                            collectItemAdapter.loadMoreComplete();
                            collectItemAdapter.loadMoreEnd();
                        }else{
                            collectItemAdapter.setNewData(null);
                            collectItemAdapter.setEmptyView(noDateView);
                        }
                    }
                }

                @Override
                public void onError(Response response) {
                    showContentView();
                    // mIsFirst is cleared on error too, so loadData will not retry; only load-more
                    // can request again.
                    mIsFirst = false;
                    if(collectItemAdapter==null)
                        return;
                    // A failed later page keeps the loaded items and marks load-more as failed; a
                    // failure with nothing loaded shows the empty view.
                    if(collectItemAdapter.getData().size()>0){
                        collectItemAdapter.loadMoreComplete();
                        collectItemAdapter.loadMoreFail();
                    }else{
                        collectItemAdapter.setNewData(null);
                        collectItemAdapter.setEmptyView(noDateView);
                    }
                }
            });
        }

    @Override
    public void onLoadMoreRequested() {
        getCollectedQuestions();
    }
}
