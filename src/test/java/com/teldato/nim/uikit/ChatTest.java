/*
 * Drives a chat between the signed-in platform tutor and a second NIM client logged in as
 * student_1. The student's first message goes out before IM.start, so the opened ChatActivity must
 * show it as earlier history. The tutor's typed reply must then reach the student's observer, and
 * a later student message must arrive live in the list that is already open.
 */
package com.teldato.nim.uikit;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.teldato.nim.uikit.base.ui.activity.ChatActivity;

import net.teldato.hierophant.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The chat IM.start opens: the conversation so far, the tutor's reply, the student's next message. */
public class ChatTest extends AppTest {

    @Test
    public void chatShowsSentAndIncomingMessages() throws Exception {
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        NIMClient student = new NIMClient();
        student.service(AuthService.class).login(new LoginInfo("student_1", "t"));
        List<String> received = new ArrayList<>();
        // Collects the text of every message delivered to the student, so the tutor's reply can be
        // checked on the receiving side as well as on screen.
        student.service(MsgServiceObserve.class).observeReceiveMessage(list -> list.forEach(m -> received.add(m.getContent())), true);
        student.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("expert_2", SessionTypeEnum.P2P, "老师好"), false);

        IM.start(RuntimeEnvironment.getApplication(), "student_1");
        ChatActivity chat = launch(nextStarted());
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        assertTrue(waitFor(() -> texts(rv).equals("老师好\n")));

        ((EditText) chat.findViewById(R.id.et_input)).setText("同学你好");
        chat.findViewById(R.id.btn_send).performClick();
        // Passes only when the list has grown by the reply and the student's observer has it too.
        assertTrue(waitFor(() -> texts(rv).equals("老师好\n同学你好\n") && received.contains("同学你好")));

        student.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("expert_2", SessionTypeEnum.P2P, "谢谢"), false);
        assertTrue(waitFor(() -> texts(rv).equals("老师好\n同学你好\n谢谢\n")));
    }
}
