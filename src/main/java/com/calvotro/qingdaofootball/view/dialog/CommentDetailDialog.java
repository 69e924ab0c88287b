/*
 * Shows one comment (avatar, name, time, text) in a full-width bottom dialog and pages its replies
 * from the server, ten at a time, into a RecyclerView. The constructor builds the views and then
 * requests the first page. Each load-more raises start by ten, and a success either replaces the
 * list (when start is zero) or appends to it. The one-element list total holds the reply count; it
 * is handed to CommentDetailAdapter and updated on page loads and on replies sent from the adapter
 * or from the bottom bar. Whatever it holds is passed to the listener when the dialog closes.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.CommentDetailAdapter;
import com.calvotro.qingdaofootball.info.model.CommentDetailModel;
import com.calvotro.qingdaofootball.info.model.ReplyCommentSuccessModel;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.pop.CommentPop;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 评论详情
 * */
public class CommentDetailDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String name;
    private String date;
    private String content;
    /**
     * Draft text for the reply popup: it keeps what the user typed when the popup is cancelled, is
     * offered again as the starting text next time, and is cleared once a reply is sent.
     */
    private String tempContent = "";
    private TextView tv_reply;
    private String type;
    private String id;
    private String user_id;
    private String parent_id;
    private String image;
    private CommentDetailDialogLister callBack;
    private TextView tv_reply_title;
    private TextView tv_reply_num;
    /**
     * Holds at most one value, the reply count. It is empty until the first page or a reply
     * succeeds, and each update clears it before adding, so it never grows past one entry.
     */
    private List<Integer> total = new ArrayList<>();
    private List<CommentDetailModel.ResultDTO.DataDTO> dataDTOList = new ArrayList<>();
    /**
     * Offset of the page to request; it moves in steps of ten to match the count of ten sent with
     * every request.
     */
    private int start = 0;
    private CommentDetailAdapter commentDetailAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rv_bottom;

    public interface CommentDetailDialogLister {
        //刷新评论列表
        void onRefresh(int total);
    }

    public CommentDetailDialog(@NonNull Context context, String id, String type, String user_id, String parent_id,
                               String image, String name, String date, String content, CommentDetailDialogLister listener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.id = id;
        this.type = type;
        this.user_id = user_id;
        this.parent_id = parent_id;
        this.image = image;
        this.name = name;
        this.date = date;
        this.content = content;
        this.callBack = listener;
        initView();
        // The first load runs with start at 0 and without the loading indicator.
        commentDetail(false);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_comment_detail_dialog_layout, null);
        setContentView(view);
        ImageView delete= view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        CircleImageView img_user_head = view.findViewById(R.id.img_user_head);
        GlideLoadUtils.getInstance().glideLoad(mContext, Util.ishttp(image), img_user_head);
        img_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlayerHomePageActivity.class);
                intent.putExtra("user_id", user_id);
                ((Activity) mContext).startActivity(intent);
            }
        });
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_user_name.setText(name);
        tv_reply_num = view.findViewById(R.id.tv_reply_num);
        tv_reply_title = view.findViewById(R.id.tv_reply_title);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(date);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mContext));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The offset is raised before the request goes out, for example from 10 to 20 for
                // the third page. A failure undoes this step in onFailure.
                start = start + 10;
                commentDetail(false);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentDetailAdapter = new CommentDetailAdapter(mContext, id, type, dataDTOList, total);
        recyclerView.setAdapter(commentDetailAdapter);

        //回复成功刷新列表
        commentDetailAdapter.setOnReplyCommentSuccessListener(new CommentDetailAdapter.OnReplyCommentSuccessLister() {
            @Override
            public void OnRefresh() {
                // Reads the first entry, so total must already hold a count from a loaded page.
                // For example, a count of 4 becomes 5.
                int num = total.get(0) + 1;
                total.clear();
                total.add(num);
                tv_reply_num.setText(String.valueOf(num));
                tv_reply_title.setText(String.valueOf("回复（" + num + "）"));
                commentDetailAdapter.notifyDataSetChanged();
            }
        });

        tv_reply = view.findViewById(R.id.tv_reply);
        tv_reply.setOnClickListener(this);
        tv_reply.setText(String.valueOf("回复" + name));

        rv_bottom = view.findViewById(R.id.rv_bottom);
        CacheSharedPreferences loginUser = new CacheSharedPreferences(mContext);
        //是自己的时候不可以回复评论
        if (loginUser.getUserID().equals(user_id)) {
            rv_bottom.setVisibility(View.GONE);
        }

        // Reports the count held in total, once there is one, to the caller on every close, whether
        // by the close icon, the back key or an outside tap.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!total.isEmpty()) {
                    callBack.onRefresh(total.get(0));
                }
            }
        });

        // Anchors the dialog to the bottom of the screen and stretches it to the full screen width
        // in pixels.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(wl);
        }
    }

    @Override
    public void onClick(View view) {
        //回复评论
        if (view.getId() == R.id.tv_reply) {
            // With no stored user id, the login screen opens with request code 100 instead of the
            // reply popup.
            if (!Util.isNull(new CacheSharedPreferences(mContext).getUserID())) {
                // The popup starts with any draft kept from an earlier cancel.
                CommentPop commentPop = new CommentPop((Activity) mContext, tempContent, ("回复" + name),
                        new CommentPop.EditTextPopListener() {
                            @Override
                            public void onSendContent(String msg) {
                                tempContent = "";
                                reply(msg);
                            }

                            @Override
                            public void onCancelSendContent(String msg) {

                                tempContent = msg;
                            }
                        });
                commentPop.showAtLocation(tv_reply, Gravity.BOTTOM, 0, 0);
            } else {
                Intent intent = new Intent(mContext, RecommendedLoginActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 100);
            }
        }
    }

    //评论详情列表
    private void commentDetail(boolean isLoading) {
        String URL;
        // The types "recruit" and "find_team" use the recruit path and every other type uses the
        // engagement path. For example, type "find_team" with id "7" gives "recruit/7/comment".
        if (type.equals("recruit") || type.equals("find_team")) {
            URL = "recruit/" + id + "/comment";
        } else {
            URL = "engagement/" + id + "/comment";
        }

        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("count", 10 + "");
        map.put("parent_id", parent_id);
        // Takes a snapshot of the offset this request was made for, so the failure handler can
        // tell whether a newer load-more has moved start since.
        final int requestStart = start;

        NetWorkUtils netWorkUtils = new NetWorkUtils(mContext).Is_Show_Loading(isLoading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                CommentDetailModel commentDetailModel = new Gson().fromJson(result, CommentDetailModel.class);
                // Each successful page replaces the stored count with the server's total,
                // including any increments made locally after replies.
                total.clear();
                total.add(commentDetailModel.getResult().getTotal());
                tv_reply_num.setText(String.valueOf(commentDetailModel.getResult().getTotal()));
                tv_reply_title.setText(String.valueOf("回复（" + commentDetailModel.getResult().getTotal() + "）"));

                // A page shorter than ten rows is taken as the last one, and load-more is turned
                // off. A last page of exactly ten leaves load-more on, and the next, empty page
                // turns it off.
                if (commentDetailModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Checks the field start, not requestStart. Offset 0 means the first page, so old
                // rows are dropped before the new ones are added.
                if (start == 0) {
                    dataDTOList.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                dataDTOList.addAll(commentDetailModel.getResult().getData());
                commentDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed load-more gives its step back unless a newer request has moved start.
                if (requestStart > 0) {
                    if (requestStart == start) {
                        // Example: a load-more moved start from 10 to 20 and that request failed,
                        // so start returns to 10 and the next scroll asks for 20 again. A failed
                        // first page (requestStart 0) changes nothing.
                        start = start - 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled the same way as a network failure, with no
                // throwable.
                onFailure(null);
            }
        });
        netWorkUtils.Get(URL, map);
    }

    //回复评论
    private void reply(String msg) {
        String URL;
        if (type.equals("recruit") || type.equals("find_team")) {
            URL = "recruit/" + id + "/comment";
        } else {
            URL = "engagement/" + id + "/comment";
        }
        // The reply goes to the same comment endpoint as the page loads, sent with parent_id so it
        // attaches to this comment.
        Map<String, String> map = new HashMap<>();
        map.put("content", msg);
        map.put("parent_id", parent_id);

        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ReplyCommentSuccessModel replyCommentSuccessModel = new Gson().fromJson(result, ReplyCommentSuccessModel.class);
                List<CommentDetailModel.ResultDTO.DataDTO> dataDTOS = new ArrayList<>();
                // Builds the new row locally from the server's reply result instead of reloading
                // the list. It is shown with the time "刚刚", addressed to this comment's author,
                // and marked with the current user's id as sender.
                CommentDetailModel.ResultDTO.DataDTO dataDTO = new CommentDetailModel.ResultDTO.DataDTO();
                dataDTO.setSend_image(replyCommentSuccessModel.getResult().getImage());
                dataDTO.setSend_name(replyCommentSuccessModel.getResult().getNickname());
                dataDTO.setContent(replyCommentSuccessModel.getResult().getContent());
                dataDTO.setNow_date("刚刚");
                dataDTO.setIs_show_receive(0);
                dataDTO.setReceive_name(name);
                dataDTO.setSender_id(new CacheSharedPreferences(mContext).getUserID());
                dataDTOS.add(dataDTO);
                // Inserted at index 0 so the new reply appears at the top, without moving the
                // paging offset.
                dataDTOList.addAll(0, dataDTOS);
                // When no count has arrived yet, the list size stands in for it. For example, with
                // an empty total and no loaded rows, the count becomes 1; when total holds 4, it
                // becomes 5.
                int num = total.isEmpty() ? dataDTOList.size() : total.get(0) + 1;
                total.clear();
                total.add(num);
                tv_reply_num.setText(String.valueOf(num));
                tv_reply_title.setText(String.valueOf("回复（" + num + "）"));
                commentDetailAdapter.notifyDataSetChanged();
            }
        }).Post(URL, map);
    }
}
