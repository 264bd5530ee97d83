/*
 * Searches schools by keyword and shows paged results in a pull-to-refresh list, closing once a
 * school is chosen. The search button, the enter key, the clear icon and pull-down all go through
 * doRefresh, which saves the trimmed keyword into mKeyword and requests page 1. Pull-up requests
 * page mPage + 1 with that saved keyword. loadData replaces or appends adapter data, advances
 * mPage only on success, and ends load-more as open or exhausted by comparing the batch size with
 * the page size. Any SchoolSelectPojo posted on the default EventBus finishes the screen.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.ui.custom.AutoLoadRecyclerView;
import com.teldato.nim.uikit.common.activity.UI;

import java.util.List;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.SchoolSelectPojo;
import net.teldato.hierophant.ui.adapter.SchoolSelectAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 选择学校搜索页面
public class SchoolSelectActivity extends UI {

    private ImageView ivBack;
    private EditText etSearchKeys;
    private ImageView ivClose;
    private TextView tvSearch;

    /**
     * Keyword of the last refresh; load-more reuses it, so text that was typed but not searched
     * does not change later pages.
     */
    private String mKeyword = "";
    /**
     * Last page loaded successfully; it starts at 1 and changes only inside the list callbacks.
     */
    private int mPage = 1;

    public static void start() {
        Intent intent = new Intent(Sys.context, SchoolSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer_search);
        // 注册事件分发
        EventBus.getDefault().register(this);

        // 实例化视图
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so a finished activity stops
        // receiving SchoolSelectPojo events; greenrobot EventBus also refuses a second register of
        // the same subscriber.
        super.onDestroy();
        // 注销事件分发
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // 后退
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        // 搜索内容
        etSearchKeys = findViewById(R.id.et_search_keys);
        ivClose = findViewById(R.id.iv_close);
        tvSearch = findViewById(R.id.tv_search);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // Clearing the text also fires afterTextChanged, which hides this icon, and then
                // page 1 is reloaded with an empty keyword.
                etSearchKeys.setText("");
                doRefresh();
            }
        });

        etSearchKeys.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key event to the EditText's normal handling; the
                // refresh runs for any event that carries the enter key code.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    doRefresh();
                }
                return false;
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                doRefresh();
            }
        });

        // 输入变化监听
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        });

        // 自动显示键盘
        showKeyboardDelayed(etSearchKeys);

        // 按钮颜色修改
        if (Sys.isStudent()) {
            tvSearch.setTextColor(getResources().getColor(R.color.nim_ddzx_student_blue_dark));
        } else {
            tvSearch.setTextColor(getResources().getColor(R.color.nim_ddzx_teacher_blue_dark));
        }

        // 载入列表
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Pull-down closes the refresh indicator at once and flags no more data. The request
        // started by doRefresh completes later, and its callback sets the load-more state again
        // with finishLoadMore or finishLoadMoreWithNoMoreData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doRefresh();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more sends the saved mKeyword with page mPage + 1, for example page 3 after
                // two successful pages.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("keyword", mKeyword);
                onBaseLoadMore("student2/api/publics/getSchoolListV2", params);
            }
        });

        // 绑定适配器
        mAdapter = new SchoolSelectAdapter(R.layout.item_school_select);
        View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_empty_view, null);
        // Tapping the empty view starts an automatic refresh, which runs the same pull-down
        // listener.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                refreshLayout.autoRefresh();
            }
        });
        mAdapter.setEmptyView(emptyView);
        if (recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
        }

        // 主动刷新
        refreshLayout.autoRefresh();
    }

    // 带计数器的异步任务
    public void onCountRefresh(String method, TreeMap<String, String> params) {
        loadCountData(method, params, 1, true);
    }

    public void onCountRefresh(String method) {
        TreeMap<String, String> params = new TreeMap<>();
        loadCountData(method, params, 1, true);
    }

    public void onCountLoadMore(String method, TreeMap<String, String> params) {
        loadCountData(method, params, mPage + 1, false);
    }

    public void onCountLoadMore(String method) {
        TreeMap<String, String> params = new TreeMap<>();
        loadCountData(method, params, mPage + 1, false);
    }

    /**
     * Uses the same paging steps as loadData, but goes through Api.getCountList and its count-list
     * callback.
     */
    private void loadCountData(String method, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        params.put("pagesize", "" + getPageSize());
        params.put("page", "" + page);
        Api.getCountList(SchoolSelectPojo.class, method, params, new OnApiCountListCallback<SchoolSelectPojo>() {
            @Override
            public void onList(List<SchoolSelectPojo> list, final int count, final int max) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    // 不带计数器的异步任务
    public void onRefresh(String method, TreeMap<String, String> params) {
        loadData(method, params, 1, true);
    }

    public void onRefresh(String method) {
        TreeMap<String, String> params = new TreeMap<>();
        loadData(method, params, 1, true);
    }

    public void onBaseLoadMore(String method, TreeMap<String, String> params) {
        loadData(method, params, mPage + 1, false);
    }

    public void onBaseLoadMore(String method) {
        TreeMap<String, String> params = new TreeMap<>();
        loadData(method, params, mPage + 1, false);
    }

    /**
     * Makes no request while mAdapter is null, because the callback writes to it. A refresh (page
     * 1) replaces the adapter data and a load-more appends to it. mPage takes the requested page
     * only on success, so a failed page-3 request asks for page 3 again next time. With 15 per
     * page, a batch of 15 keeps load-more open, a batch of 9 marks the end, and an error also
     * marks the end.
     */
    private void loadData(String method, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        // pagesize and page are written into the caller's map, overwriting any keys with those
        // names.
        params.put("pagesize", "" + getPageSize());
        params.put("page", "" + page);
        Api.getList(SchoolSelectPojo.class, method, params, new OnApiListCallback<SchoolSelectPojo>() {
            @Override
            public void onList(List<SchoolSelectPojo> list) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Falls back to 10 when getPageSize returns 0; since getPageSize returns 15 this yields 15,
     * the threshold for a full page.
     */
    private int pageSize() {
        return getPageSize() == 0 ? 10 : getPageSize();
    }

    public SmartRefreshLayout refreshLayout;

    public AutoLoadRecyclerView recyclerView;

    private SchoolSelectAdapter mAdapter;

    private int getPageSize() {
        return 15;
    }

    /**
     * Reads and trims the current text, keeps it as mKeyword for later load-more calls, then
     * requests page 1.
     */
    private void doRefresh() {
        mKeyword = etSearchKeys.getText().toString().trim();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("keyword", mKeyword);
        onRefresh("student2/api/publics/getSchoolListV2", params);
    }

    // 选择学校事件响应
    @Subscribe
    public void onSchoolSelect(SchoolSelectPojo schoolSelectPojo) {
        // Any non-null SchoolSelectPojo posted on the default EventBus closes this screen; the
        // event's fields are not read here.
        if (schoolSelectPojo != null) {
            finish();
        }
    }
}
