/*
 * Checks main's 消息 tab: a conversation appears when a student's IM message arrives, the tab shows
 * an unread badge, and opening the chat clears the badge. It also checks the reason shown to
 * tutors whose approval is pending or refused. The test creates a second IM client and signs it in
 * as the student to send the message. tapReason holds the steps shared by both not-approved
 * accounts and returns the intent its tap started.
 */
package net.teldato.hierophant.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.ui.activity.ChatActivity;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.ui.activity.AuthActivity;
import net.teldato.hierophant.ui.activity.MainActivity;

import org.junit.Test;

/** Main's 消息 tab (IMFragmentWithError): conversations, the tab's unread badge, the not-approved state. */
public class MessagesTabTest extends AppTest {

    @Test
    public void studentMessageShowsWithBadgeAndOpensChat() throws Exception {
        MainActivity main = launch(signedIn(SCHOOL_TUTOR, IM.UType.SCHOOL_TEACHER));
        RecyclerView rv = main.findViewById(R.id.rv_sessions);
        TextView badge = main.findViewById(R.id.tab_unread_count);
        // The session list is shown only for an approved tutor; the test waits for it before
        // sending.
        assertTrue(waitFor(() -> rv.getVisibility() == View.VISIBLE));

        // The message is addressed to expert_1, and the test expects it to appear in this tutor's
        // session list.
        NIMClient student = new NIMClient();
        student.service(AuthService.class).login(new LoginInfo("student_1", "t"));
        student.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("expert_1", SessionTypeEnum.P2P, "老师好"), false);
        // The test waits for one conversation row and a visible badge, which should read 1.
        assertTrue(waitFor(() -> rv.getChildCount() == 1 && badge.getVisibility() == View.VISIBLE));
        assertEquals("1", badge.getText().toString());
        // The row shows the sender's account followed by a newline, and the message text.
        assertTrue(texts(rv).contains("student_1\n") && texts(rv).contains("老师好"));

        rv.getChildAt(0).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("student_1", chat.getStringExtra(ChatActivity.EXTRA_ACCOUNT));
        launch(chat);
        // Opening the chat clears the conversation's unread count, and with it the badge.
        assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
    }

    @Test
    public void waitingTutorSeesReasonThatOpensAuthWait() throws Exception {
        // This account is waiting for approval, so the reason opens AuthActivity in AUTH_WAIT
        // mode.
        Intent auth = tapReason("13800000004", IM.UType.SCHOOL_TEACHER, "黄老师");
        assertEquals(AuthActivity.AUTH_WAIT, auth.getIntExtra("NimData_Type", 0));
    }

    @Test
    public void refusedTutorSeesReasonThatOpensAuthErrorWithRemarks() throws Exception {
        // This account was refused, so the auth screen opens in AUTH_ERROR mode and shows the
        // refusal remarks.
        Intent auth = tapReason("13800000005", IM.UType.PLATFORM_TEACHER, "王导师");
        assertEquals(AuthActivity.AUTH_ERROR, auth.getIntExtra("NimData_Type", 0));
        assertTrue(texts(launch(auth).getWindow().getDecorView()).contains("资质证书不清晰,请重新上传"));
    }

    /** Main of a not-approved tutor: the reason shows instead of the list; a tap on it starts AuthActivity. */
    private Intent tapReason(String phone, IM.UType type, String name) throws Exception {
        MainActivity main = launch(signedIn(phone, type));
        // The views are read only after awaitProfile returns for this tutor's name: by then the
        // reason is shown and the session list is gone.
        awaitProfile(name);
        TextView reason = main.findViewById(R.id.tv_im_error);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_sessions).getVisibility());
        assertEquals("审核通过后才可使用咨询服务哦~", reason.getText().toString());
        reason.performClick();
        Intent auth = nextStarted();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        return auth;
    }
}
