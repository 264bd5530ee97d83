/*
 * Shows the configured career tags in a three-column grid, either for picking tags (SELECT) or for
 * read-only viewing (SHOW), chosen by an int intent extra. start() packs the mode and an optional
 * data string into the intent. onCreate reads the mode, defaulting to SELECT, and then calls
 * initView, which builds the grid, seeds the adapter with pre-chosen ids and wires the bottom
 * button. In SELECT mode the button posts the adapter's selection string on the EventBus under
 * change_field_by_profile and closes the screen; in SHOW mode it only closes it.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.string.StringUtil;

import net.teldato.hierophant.R;
import net.teldato.hierophant.ui.adapter.CareerTagsAdapter;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;

public class CareerTagsSelectActivity extends UI {

    /**
     * Key of the ActivityEvent that carries the adapter's selection string when a SELECT-mode
     * screen is confirmed.
     */
    public static final String change_field_by_profile = "change_field_by_profile";

    private CareerTagsAdapter adapter;

    @BindView(R.id.btn_next)
    AppCompatButton btnNext;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Mode values for the NimData_Type extra. Any other value keeps the layout's texts and makes
     * the button do nothing after the fast-click check.
     */
    public static final int SHOW = 2;

    public static final int SELECT = 1;

    private int mType;


    public static void start(int type) {
        // An empty data string makes initView fall back to the no-argument SysUtil.fieldIds().
        start(type, "");
    }

    public static void start(int type, String data) {
        Intent intent = new Intent(Sys.context, CareerTagsSelectActivity.class);
        intent.putExtra("NimData_Type", type);
        intent.putExtra("NimData_Data", data);
        Sys.context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_tags_select);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("擅长领域 ");
        // A missing extra means SELECT. initView branches on mType, so it must be read before
        // initView runs.
        mType = getIntent().getIntExtra("NimData_Type", SELECT);
        initView();
        Sys.out("CareerTagsSelectActivity = ssss ");
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Every item spans one of the three columns, so tags flow three per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        String data = getIntent().getStringExtra("NimData_Data");
        // The source of preselected ids depends on the caller: with no data the no-argument
        // fieldIds() is used, otherwise the ids are derived from the passed string.
        if (StringUtil.isEmpty(data) || data.equals("")) {
            adapter = new CareerTagsAdapter(R.layout.item_career_tags_view, SysUtil.fieldIds());
        } else {
            adapter = new CareerTagsAdapter(R.layout.item_career_tags_view, SysUtil.fieldIds(data));
        }
        recyclerView.setAdapter(adapter);
        // The items shown come from the app config's tag data, whatever the intent carried.
        adapter.setNewData(ConfigHelper.instance().getConfig().getColumnData().tags);
        // SHOW turns off selection and replaces the heading, content and button texts from the
        // layout.
        if (mType == SHOW) {
            adapter.setCanSelect(false);
            btnNext.setText("好的");
            tvTitle.setText("您当前的导师标签");
            tvContent.setText("若需要修改，请前往个人信息页面");
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so the event is not posted twice.
                if (Sys.isFastClick()) {
                    return;
                }
                if (mType == SELECT) {
                    // A null or empty selection keeps the screen open and shows a toast asking for
                    // at least one tag.
                    if (adapter.getSelectStr() != null && !adapter.getSelectStr().equals("")) {
                        EventBus.getDefault().post(new ActivityEvent(change_field_by_profile, adapter.getSelectStr()));
                        finish();
                    } else {
                        Sys.toast("请至少选择一个标签");
                    }
                } else if (mType == SHOW) {
                    finish();
                }
            }
        });
    }

}
