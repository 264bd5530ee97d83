package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list of conversations (a notification of several messages opens it). A row opens its chat.
 */
public class MultipleMsgActivity extends UI {

    private final SessionAdapter adapter = new SessionAdapter();

    public static void start() {
        Intent intent = new Intent(Sys.context, MultipleMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_session_activity);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("消息");

        RecyclerView rvSessions = findViewById(R.id.rv_sessions);
        rvSessions.setLayoutManager(new LinearLayoutManager(this));
        rvSessions.setAdapter(adapter);
        adapter.observe(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.observe(false);
    }

    /**
     * The user's conversations: who, last text, time and unread count. Also the app's messages tab.
     */
    public static class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.Holder> implements Observer<List<RecentContact>> {

        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        private List<RecentContact> contacts = new ArrayList<>();

        /** Register: fills the list now and follows its changes; unregister: stops following. */
        public void observe(boolean register) {
            if (register) {
                onEvent(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
            }
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(this, register);
        }

        @Override
        public void onEvent(List<RecentContact> list) {
            contacts = list;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_session_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final RecentContact contact = contacts.get(position);
            holder.tvName.setText(ChatActivity.nameOf(contact.getContactId()));
            holder.tvContent.setText(contact.getContent());
            holder.tvTime.setText(format.format(new Date(contact.getTime())));
            holder.tvUnread.setText("" + contact.getUnreadCount());
            holder.tvUnread.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IM.start(view.getContext(), contact.getContactId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvContent;
            final TextView tvTime;
            final TextView tvUnread;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_session_name);
                tvContent = itemView.findViewById(R.id.tv_session_content);
                tvTime = itemView.findViewById(R.id.tv_session_time);
                tvUnread = itemView.findViewById(R.id.tv_session_unread);
            }
        }
    }
}
