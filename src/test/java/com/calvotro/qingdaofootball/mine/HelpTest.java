/*
 * Checks the help and feedback screens: the help center's customer service dialog and document
 * link, the native feedback form, and the web feedback form served by the test backend. The first
 * test reads each intent the activity queues, and fetches the help document's URL extra with
 * page(). The web test loads the H5 page's URL, finds the form's action with a regex over the
 * fetched HTML, and posts fields to it directly with OkHttp. The backend's feedbacks array is the
 * record both feedback paths are checked against.
 */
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

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {

    @Test
    public void theHelpCenterOpensTheDocumentAndDialsCustomerService() throws IOException {
        HelpCenterActivity help = start(HelpCenterActivity.class, new Intent());
        click(help.findViewById(R.id.rv_customer_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("客服工作时间：工作日 9:00-17:00"));
        // Tapping the shown number queues an ACTION_DIAL intent with a tel: uri of that number,
        // rather than placing a call.
        click(viewWithText(dialog.getWindow().getDecorView(), "0532-88886666"));
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0532-88886666", dial.getDataString());

        click(help.findViewById(R.id.rv_help_documentation));
        Intent document = nextStarted(help);
        assertEquals(HelpDocumentActivity.class.getName(), document.getComponent().getClassName());
        // The help_documentation extra holds a URL. page() fetches it, and the body must contain
        // the document heading.
        assertTrue(page(document.getStringExtra("help_documentation")).contains("<h3>帮助文档</h3>"));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.feedback_click));
        FeedbackActivity feedback = start(FeedbackActivity.class, nextStarted(main));
        // performClick returns false when the view has no click listener, so send is not clickable
        // while the text is empty.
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
    public void theWebFeedbackPageIsAFormWhosePostIsKept() throws IOException {
        H5FeedbackActivity h5 = start(H5FeedbackActivity.class, new Intent());
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(Interface.BaseUrl + "/api/feedback", url);
        // The regex takes the form's action from the page and requires the content and phone_num
        // fields after it. DOTALL is not set, so the whole match must lie on one line of the HTML.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">.*name=\"content\".*name=\"phone_num\"").matcher(page(url));
        assertTrue(form.find());
        // Submitted as a browser posts a form.
        FormBody fields = new FormBody.Builder().add("content", "网页反馈：希望增加球场地图").add("phone_num", "13800000009").build();
        // The action is resolved against the page URL, so a relative action also works. The
        // response is closed at once because only the backend's record is checked.
        new OkHttpClient().newCall(new Request.Builder().url(HttpUrl.get(url).resolve(form.group(1))).post(fields).build()).execute().close();
        assertEquals("网页反馈：希望增加球场地图", backend.array("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("13800000009", backend.array("feedbacks").get(0).getAsJsonObject().get("phone_num").getAsString());
    }
}
