/*
 * Lists the user's saved video files from the lives_save_file endpoint ten at a time: pull to
 * refresh reloads from offset 0 and load more steps the offset by 10. Each row's isSelect holds
 * its edit state (-1 hides the checkbox, 0 is unselected, 1 is selected), and the edit button's
 * label, 编辑 or 取消, serves as the mode flag that decides whether new rows get -1 or 0. Deleting
 * posts the chosen collection ids, then reloads from offset 0, leaves edit mode and sets
 * is_refresh. That value goes back to the caller with result code 50 when the user leaves.
 * Playback belongs to the adapter; this screen stops it through resetPlayer when the activity
 * pauses, when the mode or selection changes, or when scrolling moves a video out of view.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.mine.adapter.MineVideoListAdapter;
import com.calvotro.qingdaofootball.mine.model.MineVideoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.view.dialog.CustomAlertViewDialog;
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

public class MineVideoActivity extends BaseActivity implements View.OnClickListener {
    MineVideoListAdapter mineVideoListAdapter;
    List<MineVideoModel.ResultBean.DataBean> dataBeen = new ArrayList<>();
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Offset of the next page request. 0 means the list is rebuilt from scratch.
     */
    int start = 0;
    TextView no_data_view, tv_edit, tv_all_select, tv_delete;
    ImageView img_back;
    LinearLayoutManager linearLayoutManager;
    /**
     * Vertical pixels scrolled since the list last came to rest; pauseVideo sets it back to 0.
     */
    int scrollY;
    /**
     * First visible position and child count, updated only when the first visible position
     * changes. pauseVideo checks that many children.
     */
    int firstVisible_video = 0, visibleCount_video = 0;
    /**
     * Stays null until a delete succeeds, then holds "yes". It is handed back to the calling
     * screen.
     */
    String is_refresh;
    /**
     * Bottom bar with select all and delete, shown only in edit mode.
     */
    LinearLayout linear_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.F8_gray);
        setContentView(R.layout.activity_mine_video_layout);
        initView();
        mine_video(true);
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);


        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        //设置 Header
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        //设置 Footer
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        //监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                start = 0;
                mine_video(false);
            }
        });

        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                start += 10;
                mine_video(false);
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mineVideoListAdapter = new MineVideoListAdapter(this, dataBeen);
        recyclerView.setAdapter(mineVideoListAdapter);
        mineVideoListAdapter.setOnItemClickListener(new MineVideoListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(final int position) {

                // Rows with file_state 3 do not open; a tap offers to delete just that one.
                if (dataBeen.get(position).getFile_state() == 3) {
                    CustomAlertViewDialog dialog = new CustomAlertViewDialog(MineVideoActivity.this, "提示",
                            "是否删除视频？", "取消", "确定", "#111111", "#FE4848");
                    dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener() {
                            List<Integer> collection_ids = new ArrayList<>();
                            collection_ids.add(dataBeen.get(position).getCollection_id());
                            delete_mine_video(collection_ids);
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(MineVideoActivity.this, MatchDetailsActivity.class);
                    intent.putExtra("match_id", "0");
                    intent.putExtra("live_id", dataBeen.get(position).getLive_id());
                    intent.putExtra("point", dataBeen.get(position).getPoint());
                    intent.putExtra("content_type", dataBeen.get(position).getContent_type());
                    intent.putExtra("file_path", dataBeen.get(position).getFile_path());
                    startActivity(intent);

                }
            }

            @Override
            public void OnItemSelect(int position) {
                selectData(position);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, pauseVideo checks whether the top video is still fully
                    // on screen.
                    pauseVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //累加y值
                scrollY += dy;
                // More than 1000px of travel in either direction since the last rest resets the
                // player. scrollY clears only at rest, so every further scroll event resets it
                // again until the list stops.
                if (scrollY > 1000 || scrollY < -1000) {
                    //释放数据
                    resetPlayer();
                }
                int childCount = linearLayoutManager.getChildCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisible_video == firstVisibleItemPosition) {
                    return;//如果两次都滑动到同一个item不做处理
                } else {
                    firstVisible_video = firstVisibleItemPosition;
                    visibleCount_video = childCount;
                }
            }
        });


        no_data_view = (TextView) findViewById(R.id.no_data_view);
        linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
        tv_all_select = (TextView) findViewById(R.id.tv_all_select);
        tv_all_select.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
    }

    private void mine_video(boolean is_loading) {
        Map<String, String> map = new HashMap<String, String>();
        // The offset is captured so both callbacks handle this request even if start has moved
        // again before the reply comes.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                MineVideoModel model = new Gson().fromJson(result, MineVideoModel.class);
                //清空
                if (requestStart == 0) {
                    dataBeen.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                //填充数据
                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    // New rows follow the current mode: in edit mode (label 取消) they show an empty
                    // checkbox, otherwise no checkbox.
                    if (tv_edit.getText().toString().equals("取消")) {
                        model.getResult().getData().get(i).setIsSelect(0);//未选中
                    } else {
                        model.getResult().getData().get(i).setIsSelect(-1);//未显示
                    }
                    dataBeen.add(model.getResult().getData().get(i));
                }

                // Recounting after the rows are added makes the delete label, the select-all label
                // and the edit button match the new list.
                calculationSelectCount();
                if (dataBeen.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // A page shorter than 10 rows, for example 7, switches load more off. This
                // overrides the setting made just above.
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                mineVideoListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart == 0) {
                    // A failed first page leaves start at 0; only the indicator is closed.
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    if (start == requestStart) {
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.lives_save_file, map);
    }

    /**
     * 删除视频
     */
    private void delete_mine_video(List<Integer> collection_ids) {
        // The request is a POST carrying _method=DELETE, and the ids travel as one JSON array
        // string such as [12,15].
        Map map = new HashMap<String, String>();
        map.put("_method", "DELETE");
        map.put("collection_ids", String.valueOf(JSON.toJSON(collection_ids)));
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // After a delete the whole list is fetched again from offset 0 and edit mode is
                // left.
                start = 0;
                mine_video(false);
                tv_edit.setText("编辑");
                linear_bottom.setVisibility(View.GONE);
                is_refresh = "yes";
            }
        }).Post(Interface.lives_save_file, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            // Result code 50 carries the is_refresh extra, which is null unless a delete
            // succeeded.
            setResult(50, intent);
            finish();
        }
        return false;
    }


    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                intent = new Intent();
                intent.putExtra("is_refresh", is_refresh);
                setResult(50, intent);
                finish();
                break;
            case R.id.tv_edit:
                // Entering edit mode marks every row 0 and shows the bar; leaving it marks every
                // row -1 and hides it.
                if (tv_edit.getText().toString().equals("编辑")) {
                    tv_edit.setText("取消");
                    linear_bottom.setVisibility(View.VISIBLE);
                    refreshData(0);
                } else {
                    tv_edit.setText("编辑");
                    linear_bottom.setVisibility(View.GONE);
                    refreshData(-1);
                }
                break;

            case R.id.tv_all_select:
                // Select all marks every row 1. Once all rows are selected the label reads 取消全选,
                // and a tap sets them all back to 0.
                if (tv_all_select.getText().toString().equals("全选")) {
                    refreshData(1);
                } else {
                    refreshData(0);
                }
                break;
            case R.id.tv_delete:
                // This case can be reached only while at least one row is selected, because
                // calculationSelectCount removes the listener otherwise.
                CustomAlertViewDialog dialog = new CustomAlertViewDialog(MineVideoActivity.this, "提示",
                        "是否删除所选视频？", "取消", "确定", "#111111", "#FE4848");
                dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                    @Override
                    public void onCancelListener() {

                    }

                    @Override
                    public void onOkListener() {
                        List<Integer> collection_ids = new ArrayList<>();
                        for (int i = 0; i < dataBeen.size(); i++) {
                            // Only rows in state 1 are sent, in list order.
                            if (dataBeen.get(i).getIsSelect() == 1) {
                                collection_ids.add(dataBeen.get(i).getCollection_id());
                            }
                        }
                        delete_mine_video(collection_ids);
                    }
                });
                dialog.show();
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        resetPlayer();
    }


    private void selectData(int position) {
        // Any state other than 1 becomes 1, so a tap selects an unselected row and deselects a
        // selected one.
        if (dataBeen.get(position).getIsSelect() == 1) {
            dataBeen.get(position).setIsSelect(0);
        } else {
            dataBeen.get(position).setIsSelect(1);
        }
        mineVideoListAdapter.notifyDataSetChanged();
        calculationSelectCount();
    }

    //计算选中数量
    private void calculationSelectCount() {
        // Counts rows in state 1 and sets the delete button from that count. For example, 3
        // selected gives 删除（3） in red with a listener, and none gives a grey 删除 with no listener.
        int count = 0;
        for (int i = 0; i < dataBeen.size(); i++) {
            if (dataBeen.get(i).getIsSelect() == 1) {
                count++;
            }
        }
        //设置文案
        if (count > 0) {
            tv_delete.setText("删除（" + count + "）");
            tv_delete.setTextColor(Color.parseColor("#FE4848"));
            tv_delete.setOnClickListener(this);
        } else {
            tv_delete.setText("删除");
            tv_delete.setTextColor(Color.parseColor("#CCCCCC"));
            tv_delete.setOnClickListener(null);
        }

        // The edit button hides when the list is empty. The select-all label reads 取消全选 only when
        // every row is selected, and it stays as it was when the list is empty.
        if (dataBeen.size() > 0) {
            tv_edit.setVisibility(View.VISIBLE);
            if (count == dataBeen.size()) {
                tv_all_select.setText("取消全选");
            } else {
                tv_all_select.setText("全选");
            }
        } else {
            tv_edit.setVisibility(View.GONE);
        }
    }

    //刷新数据
    private void refreshData(int select_state) {
        //统一设置选中状态
        for (int i = 0; i < dataBeen.size(); i++) {
            // Called with -1, 0 or 1 to set the whole list at once. The labels are then worked out
            // again, and any playing video is stopped.
            dataBeen.get(i).setIsSelect(select_state);
        }
        calculationSelectCount();
        resetPlayer();
        mineVideoListAdapter.notifyDataSetChanged();
    }


    private void pauseVideo(RecyclerView recyclerView) {
        // Counts visible children that have no surfaceView.
        int number = 0;
        //i为可见Item的下标
        for (int i = 0; i < visibleCount_video; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null ||
                    recyclerView.getChildAt(i).findViewById(R.id.surfaceView) == null) {
                number++;
                continue;
            }
            //获取ChildView中的surfaceView
            SurfaceView surfaceView = ((SurfaceView) recyclerView.getChildAt(i).findViewById(R.id.surfaceView));
            Rect rect = new Rect();
            //获取surfaceView的可视区域的Rect
            surfaceView.getLocalVisibleRect(rect);
            int itemHeight = surfaceView.getHeight();
            // Fully visible means the local visible rect runs from 0 to the view's full height.
            if (rect.top == 0 && rect.bottom == itemHeight) {
                //完全可见则不处理
                break;
            } else {
                //其余为不可见的则释放
                resetPlayer();
                break;
            }
        }
        // More than two visible children without a video, for example three, also reset the
        // player.
        if (number > 2) {
            resetPlayer();
        }
        // Scroll travel counts from zero again after each rest.
        scrollY = 0;
    }

    public void resetPlayer() {
        // The adapter is created in initView, so this guard covers a call made before initView has
        // run.
        if (mineVideoListAdapter != null) {
            mineVideoListAdapter.resetPlayer();
        }
    }
}
