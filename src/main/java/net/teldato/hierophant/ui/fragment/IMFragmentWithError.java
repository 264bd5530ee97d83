/*
 * Shows either the session list or an error text. The choice comes from the kit's auth flag and is
 * made each time the fragment resumes and each time an ExpertInfo event arrives on EventBus. The
 * adapter starts observing and the fragment registers with EventBus in onCreateView, and
 * onDestroyView undoes both, so each pair stays matched to one view's life. Tapping the error text
 * opens AuthActivity, either with the refusal remark or in waiting mode.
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
import android.widget.TextView;

import com.teldato.nim.uikit.base.ui.activity.MultipleMsgActivity;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.ExpertInfo;
import net.teldato.hierophant.ui.activity.AuthActivity;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "消息" tab: the recent conversations, or, while the tutor is not approved, the reason, which opens the
 * auth status screen.
 */
public class IMFragmentWithError extends Fragment {

    /**
     * Created with the fragment rather than the view, so the same adapter outlives a recreated
     * view and observes only while a view exists.
     */
    private final MultipleMsgActivity.SessionAdapter adapter = new MultipleMsgActivity.SessionAdapter();
    private RecyclerView rvSessions;
    private TextView tvError;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_with_error, container, false);
        rvSessions = view.findViewById(R.id.rv_sessions);
        rvSessions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSessions.setAdapter(adapter);
        tvError = view.findViewById(R.id.tv_im_error);
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refused (2): the reason the reviewer gave; otherwise the profile is waiting.
                ExpertInfo info = ConfigHelper.instance().getConfig().getExpertInfo();
                // Any value other than 2 opens the waiting screen with an empty remark.
                if (info.getIs_authentication() == 2) {
                    AuthActivity.start(AuthActivity.AUTH_ERROR, info.getAuthentication_remarks());
                } else {
                    AuthActivity.start(AuthActivity.AUTH_WAIT, "");
                }
            }
        });
        adapter.observe(true);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showAuth();
    }

    /** The stored profile changed (Config.setExpertInfo posts it), and with it the kit's auth flag. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuth(ExpertInfo info) {
        showAuth();
    }

    private void showAuth() {
        // Reads the kit's flag rather than the ExpertInfo passed in, so the resume path and the
        // event path show the same state.
        boolean auth = IMHelper.getInstance().getConfig().isAuth();
        rvSessions.setVisibility(auth ? View.VISIBLE : View.GONE);
        tvError.setVisibility(auth ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.observe(false);
        EventBus.getDefault().unregister(this);
    }
}
