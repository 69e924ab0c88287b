package com.calvotro.qingdaofootball.mine;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.activity.FeedbackActivity;
import com.calvotro.qingdaofootball.mine.activity.H5FeedbackActivity;
import com.calvotro.qingdaofootball.mine.activity.HelpCenterActivity;
import com.calvotro.qingdaofootball.mine.activity.HelpDocumentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {

    @Test
    public void theHelpCenterOpensTheDocumentAndDialsCustomerService() {
        HelpCenterActivity help = start(HelpCenterActivity.class, new Intent());
        click(help.findViewById(R.id.rv_customer_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("客服工作时间：工作日 9:00-17:00"));
        click(viewWithText(dialog.getWindow().getDecorView(), "0532-88886666"));
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0532-88886666", dial.getDataString());

        click(help.findViewById(R.id.rv_help_documentation));
        assertEquals(HelpDocumentActivity.class.getName(), nextStarted(help).getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.feedback_click));
        FeedbackActivity feedback = start(FeedbackActivity.class, nextStarted(main));
        assertTrue(!feedback.findViewById(R.id.send_textView).performClick());
        ((EditText) feedback.findViewById(R.id.content_editText)).setText("   ");
        click(feedback.findViewById(R.id.send_textView));
        assertEquals("请简要描述您的问题与意见", toast());
        assertEquals(0, backend.array("feedbacks").size());

        ((EditText) feedback.findViewById(R.id.content_editText)).setText("希望增加赛程提醒");
        click(feedback.findViewById(R.id.send_textView));
        assertEquals("提交成功,感谢你的反馈", toast());
        assertEquals("希望增加赛程提醒", backend.array("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void theWebFeedbackPageLoadsFromTheServer() {
        H5FeedbackActivity h5 = start(H5FeedbackActivity.class, new Intent());
        WebView webView = h5.findViewById(R.id.webView);
        assertEquals(Interface.BaseUrl + "/api/feedback", shadowOf(webView).getLastLoadedUrl());
    }
}
