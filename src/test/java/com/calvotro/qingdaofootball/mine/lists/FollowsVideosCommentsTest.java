/*
 * Covers the mine tab's lists for user 1. It checks followed accounts paged ten at a time with
 * unfollowing from a row. It checks saved videos: playback, deleting an expired one, multi-select
 * deletion, and a page retried after going offline. It also checks received and sent comments with
 * a reply, and the empty message center. Tests seed or inspect backend data directly (accounts,
 * follows, md_saved) and compare it with adapter counts and visible texts.
 */
package com.calvotro.qingdaofootball.mine.lists;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.MessageCenterActivity;
import com.calvotro.qingdaofootball.mine.activity.MineFollowActivity;
import com.calvotro.qingdaofootball.mine.activity.MineVideoActivity;
import com.calvotro.qingdaofootball.mine.activity.ReceiveCommentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowsVideosCommentsTest extends MineListsBase {

    @Test
    public void myFollowsArePagedByTen() {
        signIn("1");
        // Follows ids 2 through 12, eleven in all. Only ids above 5 get a new account, each a deep
        // copy of the second account with its own user_id and nickname. Eleven follows fill a page
        // of ten and leave one row for the next page.
        for (int id = 2; id <= 12; id++) {
            if (id > 5) {
                JsonObject account = backend.array("accounts").get(1).getAsJsonObject().deepCopy();
                account.addProperty("user_id", String.valueOf(id));
                account.addProperty("nickname", "球友" + id);
                backend.array("accounts").add(account);
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("user_id", "1");
            follow.addProperty("target_id", String.valueOf(id));
            backend.array("follows").add(follow);
        }
        MineFollowActivity follows = start(MineFollowActivity.class, new Intent());
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(follows).toString(), texts(follows).containsAll(List.of("我的关注", "李娜", "市北区", "王磊")));
        // Scrolling to the last loaded row and pulling with a negative dy of -800 triggers load
        // more, which brings in the eleventh follow.
        list.scrollToPosition(9);
        settle();
        pull(follows.findViewById(R.id.smartRefreshLayout), -800);
        assertEquals(11, list.getAdapter().getItemCount());

        // Unfollowing from the list asks first, then the button turns back to "关注".
        list.scrollToPosition(0);
        settle();
        // The first row's follow button opens a confirmation. Confirming removes one of the eleven
        // follow records, leaving 10, and the row's button text is reset.
        click(list.getChildAt(0).findViewById(R.id.follow));
        click(viewWithText(dialogView(), "确定"));
        assertEquals(10, backend.array("follows").size());
        assertEquals("关注", ((TextView) list.getChildAt(0).findViewById(R.id.follow)).getText().toString());
    }

    @Test
    public void myVideosPlaySelectAndDelete() {
        MainActivity main = mineTab();
        MineVideoActivity videos = open(main, R.id.tv_mine_video, MineVideoActivity.class);
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        assertTrue(texts(videos).toString(), texts(videos).containsAll(List.of("崂山飓风队 vs 青岛海牛青年队 全场集锦", "12' 张宇航 进球", "356", "03:20")));

        click(list.getChildAt(0).findViewById(R.id.frameLayout));
        // Tapping a video's frame adds a surface view to that row for playback.
        assertNotNull(list.getChildAt(0).findViewById(R.id.surfaceView));

        // An expired video offers only its deletion.
        click(list.getChildAt(2).findViewById(R.id.frameLayout));
        // Confirming that dialog deletes the expired entry, leaving two of user 1's saved videos
        // in md_saved, which is keyed by the user id "1".
        click(viewWithText(dialogView(), "确定"));
        assertEquals(2, backend.data.getAsJsonObject("md_saved").getAsJsonArray("1").size());

        // Edit mode shows a selection mark on each row. The delete button's label counts the rows
        // selected, here the second row only.
        click(videos.findViewById(R.id.tv_edit));
        click(list.getChildAt(1).findViewById(R.id.img_selected));
        assertEquals("删除（1）", ((TextView) videos.findViewById(R.id.tv_delete)).getText().toString());
        click(videos.findViewById(R.id.tv_delete));
        click(viewWithText(dialogView(), "确定"));
        // Of the two saved entries, the highlight reel is kept and the goal clip is removed, so
        // one row is left.
        String left = backend.data.getAsJsonObject("md_saved").getAsJsonArray("1").toString();
        assertTrue(left, left.contains("全场集锦") && !left.contains("张宇航"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void myVideosPageFailedOfflineIsAskedAgain() {
        signIn("1");
        JsonArray saved = backend.data.getAsJsonObject("md_saved").getAsJsonArray("1");
        // Nine copies of the first saved video get collection_ids 911 to 919. With the three
        // already saved that makes 12: a full first page of 10 and 2 more.
        for (int n = 1; n <= 9; n++) {
            JsonObject video = saved.get(0).getAsJsonObject().deepCopy();
            video.addProperty("collection_id", 910 + n);
            saved.add(video);
        }
        MineVideoActivity videos = start(MineVideoActivity.class, new Intent());
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = videos.findViewById(R.id.smartRefreshLayout);
        assertEquals(10, list.getAdapter().getItemCount());
        // Offline the load-more fails and its footer closes; back online the same page is asked.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pullUp(refresh, list);
        assertEquals("请连接网络", toast());
        shadowOf(network).setActiveNetworkInfo(online);
        pullUp(refresh, list);
        // 12 is 10 plus the 2 remaining, so the retry loaded the second page instead of skipping
        // it.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void commentsReceivedAndSentAreSwitchedFromTheTopDialog() {
        MainActivity main = mineTab();
        ReceiveCommentActivity comments = open(main, R.id.receive_comments_click, ReceiveCommentActivity.class);
        List<String> received = texts(comments);
        assertTrue(received.toString(), received.containsAll(List.of("李娜", "我们队接了，周日见", "刘洋", "王磊", "我踢左边锋，周末都有空", "周日晚上约一场八人制，场地已订好")));
        // The user's own comment is absent from the received list; it only appears after switching
        // to sent comments.
        assertFalse(received.contains("欢迎，加微信细聊"));

        // A reply goes under the commented post and then shows among the sent comments.
        View row = viewWithText(comments.getWindow().getDecorView(), "我们队接了，周日见");
        // Walks up from the comment's text through its parents until reaching an ancestor that
        // holds tv_reply, which is that comment's row.
        while (row.findViewById(R.id.tv_reply) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.tv_reply));
        // The reply box is a PopupWindow, taken as the latest one the application shadow recorded.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.ed_content)).setText("好的，周日七点见");
        click(pop.getContentView().findViewById(R.id.tv_send));
        assertEquals("回复成功", toast());

        click(comments.findViewById(R.id.tv_change_type));
        click(viewWithText(dialogView(), "发出的评论"));
        List<String> sent = texts(comments);
        // A sent reply is shown as its own text, then " // ", then the author and text of the
        // comment it answers; the answered text alone is not listed.
        assertTrue(sent.toString(), sent.containsAll(List.of("好的，周日七点见 // 李娜：我们队接了，周日见", "欢迎，加微信细聊 // 王磊：我踢左边锋，周末都有空")));
        assertFalse(sent.contains("我们队接了，周日见"));
    }

    @Test
    public void theMessageCenterOpens() {
        signIn("1");
        MessageCenterActivity messages = start(MessageCenterActivity.class, new Intent());
        assertTrue(texts(messages).containsAll(List.of("消息中心", "暂无消息")));
        // An empty center shows its empty-state text, and its adapter has no items.
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
