/*
 * Shared base for this library's screens. A subclass sets its layout through initPages, initList
 * or initDetail, or sets its own layout and calls initTitle. initList stores the URL and adapter
 * in fields that loadList reads when the OkGo post returns, and subclasses handle taps by
 * overriding onRowClick. initDetail posts once and fills the detail views. Swipe-back goes through
 * BGASwipeBackHelper and is switched by ThreeLibUtils.isSwiperBack.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.ItemInfoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.DetailInfo;
import ddzx.com.three_lib.beas.ItemInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * 本库页面的公共部分：标题栏、Fragment 分页页、列表/搜索页（three_activity_list）、详情页（three_activity_detail）
 */
public class BaseThreeActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    /**
     * Created before super.onCreate and used when the swipe-back gesture completes.
     */
    private BGASwipeBackHelper swipeBackHelper;
    /**
     * itemAdapter, noDateView and listUrl are set only by initList and read by loadList, so
     * loadList must not run before initList.
     */
    private ItemInfoAdapter itemAdapter;
    private View noDateView;
    private String listUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper must wrap the window before super.onCreate, as the swipe-back library asks.
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    /** 滑动返回：由 ThreeLibUtils.setSwiperBack 开关 */
    @Override
    public boolean isSupportSwipeBack() {
        return ThreeLibUtils.isSwiperBack;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        swipeBackHelper.swipeBackward();
    }

    protected void initTitle(String title) {
        // Must follow setContentView, because the toolbar is looked up in the current layout; the
        // navigation click finishes the activity.
        Toolbar toolbar = findViewById(R.id.three_toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fragment 页：一个时不显示页签
     */
    protected void initPages(String title, final String[] tabs, final Fragment... fragments) {
        setContentView(R.layout.three_activity_pages);
        initTitle(title);
        ViewPager viewPager = findViewById(R.id.three_view_pager);
        // tabs and fragments are matched by index, so tabs needs at least as many entries as
        // fragments, or getPageTitle goes out of bounds.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.three_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // With a single fragment, as in MyFocusActivity, the tab strip is hidden and only the
        // pager shows.
        tabLayout.setVisibility(fragments.length > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 列表页：search 为 true 时按关键字搜索，否则直接加载
     */
    protected void initList(String title, String url, boolean search) {
        setContentView(R.layout.three_activity_list);
        initTitle(title);
        listUrl = url;
        RecyclerView recyclerView = findViewById(R.id.three_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        // Starts with no rows; each loadList response replaces the data through setNewData.
        itemAdapter = new ItemInfoAdapter(R.layout.three_adapter_item, new ArrayList<ItemInfo>());
        recyclerView.setAdapter(itemAdapter);
        // The empty view is built here but attached only after a load returns no rows or fails, so
        // nothing shows while the first request is pending.
        noDateView = RecycleViewUtils.getEmptyView(this, recyclerView);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so a tap maps to the item from the
                // latest load.
                onRowClick(itemAdapter.getData().get(position));
            }
        });
        // In search mode nothing loads until the button is tapped; otherwise the list loads once
        // right away with no extra parameters.
        if (search) {
            final EditText etKeyword = findViewById(R.id.three_et_keyword);
            findViewById(R.id.three_search_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.three_btn_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    // The keyword is trimmed, so "  math " is sent as "math"; an empty field sends
                    // an empty keyword.
                    map.put("keyword", etKeyword.getText().toString().trim());
                    loadList(map);
                }
            });
        } else {
            loadList(new HashMap<String, String>());
        }
    }

    private void loadList(HashMap<String, String> map) {
        // Utils.getParams turns the map into request parameters, and NO_CACHE makes each load go
        // to the network.
        OkGo.<CollegeResponse<List<ItemInfo>>>post(listUrl).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<List<ItemInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ItemInfo>>> response) {
                itemAdapter.setNewData(response.body().data);
                // Checked after setNewData, so a response with no rows shows noDateView instead of
                // a blank list.
                if (itemAdapter.getData().isEmpty()) {
                    itemAdapter.setEmptyView(noDateView);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(Utils.toastInfo(response));
                // On failure, a toast is built from the response, the previous rows are cleared
                // and the empty view is shown.
                itemAdapter.setNewData(null);
                itemAdapter.setEmptyView(noDateView);
            }
        });
    }

    /**
     * 列表行点击，默认不处理
     */
    protected void onRowClick(ItemInfo item) {
    }

    /**
     * 详情页：标题、图片（有则显示）、摘要、正文
     */
    protected void initDetail(String title, String url, HashMap<String, String> map) {
        setContentView(R.layout.three_activity_detail);
        initTitle(title);
        // One post per screen with no retry; on error only a toast appears, and the text views
        // keep whatever the layout defines.
        OkGo.<CollegeResponse<DetailInfo>>post(url).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<DetailInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<DetailInfo>> response) {
                DetailInfo info = response.body().data;
                ((TextView) findViewById(R.id.three_tv_detail_title)).setText(info.title);
                ((TextView) findViewById(R.id.three_tv_detail_summary)).setText(info.summary);
                ((TextView) findViewById(R.id.three_tv_detail_content)).setText(info.content);
                // The image view keeps its layout visibility unless thumb is non-empty; Glide
                // shows default_list_icon until the image arrives.
                if (!TextUtils.isEmpty(info.thumb)) {
                    ImageView imageView = findViewById(R.id.three_iv_detail_thumb);
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(BaseThreeActivity.this).load(info.thumb)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_list_icon)).into(imageView);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }
}
