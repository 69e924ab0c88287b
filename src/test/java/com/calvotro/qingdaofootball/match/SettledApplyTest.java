/*
 * Tests the institution settle-in form against the fake backend. One test fills every field
 * through the activity's dialogs and edit texts and then checks the stored application. The other
 * posts incomplete maps straight through NetWorkUtils to get the server's refusal toasts. The pick
 * helper acts on whichever dialog Robolectric reports as latest, so each dialog has to be opened
 * just before it is used.
 */
package com.calvotro.qingdaofootball.match;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.settled.SettledApplyActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to settle an institution (SettledApplyActivity). */
public class SettledApplyTest extends AppTest {

    /** Clicks the list row that shows the text in the latest dialog. */
    private void pick(String text) {
        // The text may sit in a child view with no listener, so the loop climbs parents until it
        // reaches the view that registered one.
        View view = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
        // Idling the main looper for 300 ms lets the dialog close and the picked value land before
        // the next step reads the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void applicationIsSentOnceEveryFieldIsFilled() {
        SettledApplyActivity activity = start(SettledApplyActivity.class, new Intent());
        View send = activity.findViewById(R.id.tv_send);
        click(activity.findViewById(R.id.tv_unit_type));
        pick("机构");
        // Tag rows appear only after the unit type is picked, so the test waits for the 办赛公司 tag
        // before clicking it.
        MatchTabTest.await(() -> AppTest.texts(activity).contains("办赛公司"));
        // The click goes to the parent of the tag text, the row that takes the click.
        click((View) viewWithText(activity.findViewById(R.id.recyclerView), "办赛公司").getParent());
        ((EditText) activity.findViewById(R.id.ed_unit_name)).setText("青岛蓝海体育赛事有限公司");
        ((EditText) activity.findViewById(R.id.ed_contacts_name)).setText("王海");
        ((EditText) activity.findViewById(R.id.ed_tel)).setText("13800000001");
        // The region is still empty: the button doesn't send.
        assertFalse(send.hasOnClickListeners());

        click(activity.findViewById(R.id.tv_region_name));
        // The region dialog fills its list after opening, so the test waits until 市北区 is listed.
        MatchTabTest.await(() -> AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("市北区"));
        pick("市北区");
        // Confirming the region completes the form; the send button then has a listener, and the
        // next click submits.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        click(send);

        assertEquals("提交成功", toast());
        assertTrue(activity.isFinishing());
        // The stored record shows how the form maps to fields: type 机构 becomes institution_type 2,
        // 市北区 becomes region_id 167, and the tags are sent as the text of a JSON array.
        JsonObject apply = backend.array("institution_applies").get(0).getAsJsonObject();
        assertEquals("2", apply.get("institution_type").getAsString());
        assertEquals("青岛蓝海体育赛事有限公司", apply.get("name").getAsString());
        assertEquals("167", apply.get("region_id").getAsString());
        assertEquals("[\"办赛公司\"]", apply.get("tags").getAsString());
    }

    @Test
    public void serverRefusesAnApplicationWithoutTelephoneOrTags() {
        // The activity serves only as context for NetWorkUtils; the form is bypassed to post maps
        // the UI would not send.
        SettledApplyActivity activity = start(SettledApplyActivity.class, new Intent());
        Map<String, String> map = new HashMap<>();
        map.put("institution_type", "3");
        map.put("name", "青岛市实验小学");
        map.put("apply_user", "李老师");
        map.put("region_id", "166");
        // The callback is left empty because the refusal is checked through the toast, not through
        // onSuccess.
        new NetWorkUtils(activity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
            }
        }).Post("institution/apply", map);
        // settle lets the request finish before the toast is read.
        settle();
        assertEquals("请输入联系电话", toast());

        // With the telephone added the refusal moves on to the missing tags, so the server checks
        // the telephone first.
        map.put("telephone", "13800000002");
        new NetWorkUtils(activity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
            }
        }).Post("institution/apply", map);
        settle();
        assertEquals("请选择标签", toast());
        // Neither refused post stored an application.
        assertEquals(0, backend.array("institution_applies").size());
    }
}
