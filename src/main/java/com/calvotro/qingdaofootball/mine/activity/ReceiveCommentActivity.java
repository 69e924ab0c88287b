/*
 * Lists comments in pages of 10, either received or sent, and a TopSelectedDialog switches between
 * the two. The one-element list type holds "0" for received and "1" for sent; it is shared with
 * ReceiveCommentAdapter and decides which loader a refresh or a load-more calls. start is the
 * offset sent to the server: a refresh or a type switch resets it to 0, a load-more adds 10, and
 * pageFailed takes that step back when a page fails. A response at offset 0 replaces dataDTOList,
 * any other appends to it, and a page with fewer than 10 items turns load-more off.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.adapter.ReceiveCommentAdapter;
import com.calvotro.qingdaofootball.mine.model.RSCommentModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.view.StrokeTextView;
import com.calvotro.qingdaofootball.view.dialog.TopSelectedDialog;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveCommentActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_back;
    StrokeTextView tv_change_type;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    ReceiveCommentAdapter receiveCommentAdapter;
    TextView no_data_view;

    /**
     * Server offset of the current page; it stays a multiple of 10, because it only moves by 10 or
     * is reset to 0.
     */
    int start = 0;
    /**
     * The current filter label, passed to the dialog as the preselected entry and compared with
     * "收到的评论" to choose the type.
     */
    String tempContent = "收到的评论";
    /**
     * The adapter holds this same list instance, so clearing it and adding to it here changes the
     * value the adapter was given.
     */
    List<String> type = new ArrayList<>();
    List<RSCommentModel.ResultDTO.DataDTO> dataDTOList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_comment_layout);
        initView();
        receive(true);
    }

    private void initView() {
        // Received is the default type, matching tempContent and the receive(true) call in
        // onCreate.
        type.add("0");

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_change_type = findViewById(R.id.tv_change_type);
        tv_change_type.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                if (type.get(0).equals("0")){
                    receive(false);
                }else {
                    sender(false);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The offset moves forward before the request: after two full pages start is 10,
                // so load-more asks for start=20, count=10.
                start += 10;
                if (type.get(0).equals("0")){
                    receive(false);
                }else {
                    sender(false);
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        receiveCommentAdapter = new ReceiveCommentAdapter(this, type, dataDTOList);
        recyclerView.setAdapter(receiveCommentAdapter);
        no_data_view = findViewById(R.id.no_data_view);
    }

    private void receive(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // The offset is captured so that a failure can tell pageFailed which page it was, even if
        // start has moved since.
        final int requestStart = start;
        map.put("start", "" + start);
        map.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                RSCommentModel model = new Gson().fromJson(result, RSCommentModel.class);
                // A short page means the end is reached: with 7 items returned, load-more is
                // disabled until a later full page of 10 turns it back on.
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // start == 0 marks a first page: old rows are cleared and the refresh spinner
                // ends; otherwise the load-more footer ends and the new rows are appended.
                if (start == 0) {
                    if (dataDTOList.size() > 0) {
                        dataDTOList.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                dataDTOList.addAll(model.getResult().getData());

                // no_data_view appears only when the whole list is empty, not just this page.
                if (dataDTOList.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                receiveCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled like a network failure, so both end the spinner
                // and take back the offset step.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                pageFailed(requestStart);
            }
        }).Get(Interface.user_comment_receive, map);
    }

    /**
     * Pages the sent comments from Interface.user_comment_sender the same way receive pages the
     * received ones.
     */
    private void sender(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        final int requestStart = start;
        map.put("start", "" + start);
        map.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                RSCommentModel model = new Gson().fromJson(result, RSCommentModel.class);
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                if (start == 0) {
                    if (dataDTOList.size() > 0) {
                        dataDTOList.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                dataDTOList.addAll(model.getResult().getData());

                if (dataDTOList.size() == 0) {
                    // Only the sent list turns pull-to-refresh off, on an empty result; switching
                    // back to the received list turns it on again.
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }
                receiveCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                pageFailed(requestStart);
            }
        }).Get(Interface.user_comment_sender, map);
    }

    /**
     * Ends a failed page of either list. It gives its step back, unless a newer request has moved
     * start since.
     */
    private void pageFailed(int requestStart) {
        // Offset 0 was a refresh or first load, so only the refresh spinner ends and start stays
        // 0.
        if (requestStart == 0) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            // Example: a load-more with start 20 fails, so start drops back to 10 and the next
            // load-more asks for 20 again; if a refresh already reset start to 0, it stays 0.
            if (start == requestStart) {
                start -= 10;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Closes without setting a result.
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_change_type) {
            // The dialog reports the chosen label, and any label other than "收到的评论" is treated as
            // the sent list.
            TopSelectedDialog dialog = new TopSelectedDialog(this, tempContent, new TopSelectedDialog.TopSelectPopListener() {
                @Override
                public void onResult(String content) {
                    tempContent = content;
                    tv_change_type.setText(content);
                    // The switch resets the offset to 0 so the response replaces the other list's
                    // rows instead of being appended to them.
                    start = 0;
                    type.clear();
                    if (content.equals("收到的评论")) {
                        type.add("0");
                        smartRefreshLayout.setEnableRefresh(true);
                        receive(true);
                    } else {
                        type.add("1");
                        sender(true);
                    }
                }
            });
            dialog.show();
        }
    }
}
