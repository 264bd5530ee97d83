/*
 * Shows the user's collected videos (list type 2) in a paged RecyclerView and opens a tapped video
 * in VideoDetailActivity. onActivityCreated sets up the adapter, load-more view, empty view and
 * click handler, then calls loadData. loadData fetches once, when prepared, visible and not yet
 * loaded. getVideos posts page, type and pagesize to COLLECTMANAGE_GETLIST; the callback replaces
 * or appends data and moves page forward only after a full page. Later pages arrive through
 * onLoadMoreRequested, and a tap converts the collected entry into a ThemeCourseItem whose
 * commend_type depends on collect_type and the user type.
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
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.adapters.CollectItemAdapter;
import ddzx.com.three_lib.beas.CollectItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCollectVideo extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private CollectItemAdapter collectItemAdapter;
    private RecyclerView recyclerView;
    /**
     * Set at the start of onActivityCreated; loadData needs it before it fetches.
     */
    private boolean mIsPrepared;
    /**
     * Cleared by the first response of either kind, so only load-more requests follow.
     */
    private boolean mIsFirst  = true;
    /**
     * Page to request next; advanced only after a page with exactly PAGE_SIZE items.
     */
    private int page = 1;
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
        // Lets the adapter call onLoadMoreRequested when the list is scrolled near its end.
        collectItemAdapter.setOnLoadMoreListener(this,recyclerView);
        collectItemAdapter.setLoadMoreView(new RecycleLoadMore());
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view,(ViewGroup)recyclerView.getParent(),false);
        collectItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the collected entry into a ThemeCourseItem: id and video_id come from
                // relevant_id, cover from pic_url, url from video_url and catalogue_id from
                // category_id.
                ThemeCourseItem item = new ThemeCourseItem();
                item.id = collectItemAdapter.getData().get(position).relevant_id;
                item.collect_type = collectItemAdapter.getData().get(position).collect_type;
                // COLLECT_TYPE_VIDEO_ELSE entries are also flagged isFromThreeLib, with sanku_id
                // set to the same id and sanku_type to the collect_type as text.
                if(item.collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType()){
                    item.isFromThreeLib = true;
                    item.sanku_id = item.id;
                    item.sanku_type = String.valueOf(item.collect_type);
                }
                item.video_id = item.id;
                item.cover = collectItemAdapter.getData().get(position).pic_url;
                item.url = collectItemAdapter.getData().get(position).video_url;
                item.catalogue_id = collectItemAdapter.getData().get(position).category_id;
                item.description = collectItemAdapter.getData().get(position).description;
                item.title = collectItemAdapter.getData().get(position).title;
                // Default commend_type is COMMEND_TYPE_NORMAL_OTHER_VIDEO for
                // COLLECT_TYPE_VIDEO_ELSE, otherwise COMMEND_TYPE_COURSE_VIDEO.
                item.commend_type = collectItemAdapter.getData().get(position).collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType()?COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType():COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                // For a teacher the default is replaced whatever the collect_type:
                // COMMEND_TYPE_NORMAL_OTHER_VIDEO, or COMMEND_TYPE_EIGTH_SPEECH when catalogue_id
                // is 201. So a course video in catalogue 201 gets COMMEND_TYPE_EIGTH_SPEECH for a
                // teacher but COMMEND_TYPE_COURSE_VIDEO for anyone else.
                if(Utils.getUserType().getType() == USER_TYPE.USER_TYPE_TEACHER.getType()){
                    item.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType();
                    if(item.catalogue_id == 201){
                        item.commend_type = COMMEND_TYPE.COMMEND_TYPE_EIGTH_SPEECH.getType();
                    }
                }
                Bundle bundle = new Bundle();
                // The item travels as a Serializable under PASS_OBJECT, so ThemeCourseItem has to
                // stay Serializable for this call to compile.
                bundle.putSerializable(Constants.PASS_OBJECT,item);
                Utils.openActivity(getActivity(), VideoDetailActivity.class,bundle);
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        // Returns without a request unless prepared, visible and still waiting for the first load.
        if(mIsPrepared&&mIsVisible&&mIsFirst){
            getVideos();
        }else{
            return;
        }

    }

    private void getVideos(){
        HashMap<String,String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Type 2 picks the video list from the endpoint that the question fragment calls with type
        // 1.
        map.put("type","2");
        map.put("pagesize",Constants.PAGE_SIZE);
        OkGo.<CollegeResponse<List<CollectItem>>>post(Constants.Net.COLLECTMANAGE_GETLIST).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<List<CollectItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CollectItem>>> response) {
                showContentView();
                mIsFirst = false;
                List<CollectItem> data = response.body().data;
                if(data!=null&&data.size()>0){
                    if(page==1){
                        collectItemAdapter.setNewData(data);
                    }else{
                        collectItemAdapter.addData(data);
                    }
                    // Example: if PAGE_SIZE were 10, a reply of 10 videos sets page from 1 to 2
                    // and keeps load-more open, while 7 videos end paging with page unchanged.
                    if(data.size() == Integer.parseInt(Constants.PAGE_SIZE)){
                        page++;
                        collectItemAdapter.loadMoreComplete();
                    }else{
                        collectItemAdapter.loadMoreComplete();
                        collectItemAdapter.loadMoreEnd();
                    }
                   }else{
                    // No new videos: end paging if some are already shown, otherwise clear the
                    // list and show the empty view.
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
                mIsFirst = false;
                if(collectItemAdapter==null)
                    return;
                // With videos on screen a failure only marks load-more as failed; with none it
                // falls back to the empty view.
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
        getVideos();
    }
}
