/*
 * Lets the user edit up to two consultation time ranges. Each range is shown in its own TextView
 * and stored as "HH:00~HH:00" in a SparseArray keyed by slot 0 or 1. The comma-separated string
 * from the intent seeds the slots. Tapping a slot opens a dialog with two wheels of hours, 01:00
 * to 24:00, where the user sets or deletes that range. The Save menu item joins the remaining
 * slots back into a comma-separated string, posts it on the EventBus under
 * change_counseling_by_picker and closes the screen. timeList alone decides what is saved; the
 * TextViews only mirror it.
 */
package net.teldato.hierophant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

import net.teldato.hierophant.R;

import org.greenrobot.eventbus.EventBus;

public class CounselingTimeActivity extends UI {


    /**
     * Key of the ActivityEvent that carries the joined time string on save.
     */
    public static final String change_counseling_by_picker = "change_counseling_by_picker";

    @BindView(R.id.tv_time_1)
    TextView tvTime1;

    @BindView(R.id.tv_time_2)
    TextView tvTime2;

    private static final String POT_SUFFIX = ":00";

    /**
     * 最终时间
     */
    private SparseArray<String> timeList = new SparseArray<>();

    public static void start(String data) {
        Intent intent = new Intent(Sys.context, CounselingTimeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NimData_Data", data);
        Sys.context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counseling_time_picker);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("咨询时间");
        String data = getIntent().getStringExtra("NimData_Data");
        Sys.out(" timeStrTi = " + data);

        // A null extra makes data.split throw. The catch then leaves this empty array, so no slot
        // is filled.
        String[] split = new String[0];
        try {
            split = data.split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slots keep their position in the string, and empty pieces are skipped. For example,
        // ",10:00~12:00" fills only slot 1.
        for (int i = 0; i < split.length; i++) {
            if (!split[i].equals("")) {
                timeList.put(i, split[i]);
            }
        }
        tvTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                show(0);
            }
        });

        tvTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                show(1);
            }
        });
        // Only filled slots replace the layout's default label.
        if (timeList.get(0) != null) {
            tvTime1.setText(timeList.get(0));
        }
        if (timeList.get(1) != null) {
            tvTime2.setText(timeList.get(1));
        }
        addMenu(getTextMenuItem("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // Builds "A,B" from both slots and "A" from slot 0 alone. Slot 1 alone gives ",B",
                // whose leading comma is stripped below. With neither slot, the empty string is
                // posted. A lone range is saved without its position, so reopening with that
                // string puts it in slot 0.
                String str = "";

                if (timeList.get(0) != null) {
                    str += timeList.get(0);
                }
                if (timeList.get(1) != null) {
                    str = str + "," + timeList.get(1);
                }
                if (str.startsWith(",")) {
                    try {
                        str = str.substring(1, str.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                EventBus.getDefault().post(new ActivityEvent(change_counseling_by_picker, str));
                finish();
            }
        }));
    }

    /**
     * 设置时间
     */
    private void show(final int pickerIndex) {

        // Wheel positions to preselect. The wheel listeners update this array and the confirm
        // callback reads it, so it is shared state across those callbacks.
        int[] selectTime = {0, 0};
        if (timeList.get(pickerIndex) != null) {
            // Maps a stored range back to wheel indices. "09:00~18:00" splits into "09:00" and
            // "18:00", which become 9 and 18 once ":00" is dropped. Subtracting one gives 8 and
            // 17, the positions of those labels in timeOptions. A piece that fails to parse leaves
            // its index at 0.
            String[] split = timeList.get(pickerIndex).split("~");
            for (int i = 0; i < split.length; i++) {
                try {
                    selectTime[i] = Integer.parseInt(split[i].replaceAll(":00", "")) - 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

        final List<String> timeOptions = new ArrayList<>();
        // Index i holds hour i+1, zero-padded to two digits, so the list runs from 01:00 to 24:00
        // in 24 entries.
        int count = 24;
        for (int i = 0; i < count; i++) {
            if (i + 1 < 10) {
                timeOptions.add("0" + (i + 1) + ":00");
            } else {
                timeOptions.add((i + 1) + ":00");
            }
        }

        // autoDismiss is off so that an invalid range keeps the dialog open. Each callback
        // dismisses the dialog itself when it has finished.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("请选择咨询时间")
                .positiveText("确定")
                .neutralText("删除")
                .autoDismiss(false)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (pickerIndex == 0) {
                            tvTime1.setText("");
                        }
                        if (pickerIndex == 1) {
                            tvTime2.setText("");
                        }
                        // Deleting removes the slot from timeList, so Save leaves it out.
                        timeList.remove(pickerIndex);
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The start must be strictly before the end. Equal or reversed picks only
                        // show a toast, and the dialog stays open.
                        if (selectTime[0] >= selectTime[1]) {

                            Sys.toast("请选择正确的时间段");

                        } else {
                            String StrTime = timeOptions.get(selectTime[0]) + "~" + timeOptions.get(selectTime[1]);
                            Sys.out(" INDEX PUT = " + pickerIndex);

                            if (pickerIndex == 0) {
                                tvTime1.setText(StrTime);
                            }
                            if (pickerIndex == 1) {
                                tvTime2.setText(StrTime);
                            }
                            timeList.put(pickerIndex, StrTime);
                            dialog.dismiss();
                        }
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .customView(R.layout.dialog_time_picker, false)
                .build();


        // The wheels live in the custom layout, and each one is configured only if it is found.
        WheelView from = (WheelView) dialog.findViewById(R.id.picker_from);
        WheelView to = (WheelView) dialog.findViewById(R.id.picker_to);

        if (from != null) {
            from.setCyclic(false);


            from.setAdapter(new ArrayWheelAdapter<>(timeOptions));
            from.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectTime[0] = index;
                }
            });

        }
        if (to != null) {
            to.setCyclic(false);
            to.setAdapter(new ArrayWheelAdapter<>(timeOptions));
            to.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectTime[1] = index;
                }
            });
        }

        // Preselection runs after the adapters are set, so the indices refer to entries of
        // timeOptions.
        if (from != null) {
            from.setCurrentItem(selectTime[0]);
        }
        if (to != null) {
            to.setCurrentItem(selectTime[1]);
        }

        dialog.show();
    }
}
