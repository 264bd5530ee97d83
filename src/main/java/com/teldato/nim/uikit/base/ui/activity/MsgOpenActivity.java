/*
 * Works as a trampoline screen opened from a message notification. It reads the list of notified
 * messages from the intent, opens a chat with the sender when there is exactly one, opens
 * MultipleMsgActivity when there are several, and then finishes. Students skip the authorisation
 * check; other users must pass IMHelper's isAuth, otherwise they only get a toast.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.ArrayList;

public class MsgOpenActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Sys.isStudent()) {
            ArrayList<IMMessage> messages = null;
            try {
                // A failing read or cast is caught and leaves messages null, so nothing is opened
                // and the activity just finishes.
                messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (messages != null && !messages.isEmpty()) {
                if (messages.size() == 1) {
                    IMMessage message = messages.get(0);
                    String fromAccount = message.getFromAccount();
                    IM.start(getApplicationContext(), fromAccount);
                } else {
                    MultipleMsgActivity.start();
                }
            }
            finish();
        } else {
            if (!IMHelper.getInstance().getConfig().isAuth()) {
                Sys.toastLong("审核通过后才可使用咨询服务哦~");
                //被带到前台时直接退出
                if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    finish();
                    return;
                }
            } else {
                ArrayList<IMMessage> messages = null;
                try {
                    messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (messages != null && !messages.isEmpty()) {
                    if (messages.size() == 1) {
                        IMMessage message = messages.get(0);
                        String fromAccount = message.getFromAccount();
                        IM.start(getApplicationContext(), fromAccount);
                    } else {
                        MultipleMsgActivity.start();
                    }
                }
            }
            finish();
        }


    }
}
