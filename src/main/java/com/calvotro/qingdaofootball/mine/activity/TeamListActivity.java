/*
 * Lists the teams of the user whose ID comes in the "user_id" intent extra, loading them in pages
 * of 10 from a start offset through pull-to-refresh and load-more. Each row has a right swipe menu
 * to leave the team; after confirmation it sends a request to team/{team_id}/player and reloads
 * from offset 0. The start field is shared by refresh, load-more and leave, and each request
 * captures its own offset so its callbacks know whether to replace or append and whether to roll
 * back. is_refresh becomes "yes" after a change and is returned with result code 300 when the user
 * goes back by the navigation arrow or the back key.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.TeamListAdapter;
import com.calvotro.qingdaofootball.info.model.TeamListModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamListActivity extends BaseActivity {
    //导航栏左侧布局
    ImageView nav_left_image;
    /**
     * Offset of the next page request: it is reset to 0 by refresh and after leaving a team, moved
     * up by 10 on load-more, and moved back by 10 if a load-more fails.
     */
    int start = 0;
    SmartRefreshLayout smartRefreshLayout;
    SwipeRecyclerView swipeRecyclerView;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended to in
     * place, followed by notifyDataSetChanged.
     */
    List<TeamListModel.ResultBean.DataBean> data = new ArrayList<>();
    TeamListAdapter teamListAdapter;
    String user_id;
    /**
     * Stays null until a change happens, so the back paths then send a null "is_refresh" extra.
     */
    String is_refresh;
    TextView no_data_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        initNavigationLayout("球队列表", 0, "");
        initData();
        initView();
        // Only the first load shows the loading dialog; later loads rely on the refresh header and
        // footer animations.
        team(true);
    }

    private void initData() {
        user_id = getIntent().getStringExtra("user_id");
    }

    private void initView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("is_refresh", is_refresh);
              // Result code 300 goes with the "is_refresh" extra, the same as the back-key path.
              setResult(300, intent);
                finish();
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                start = 0;
                team(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // start is moved forward before the request, so the request reads the new offset;
                // the failure handler undoes this step.
                start += 10;
                team(false);
            }
        });
        swipeRecyclerView = (SwipeRecyclerView) findViewById(R.id.swipeRecyclerView);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(TeamListActivity.this));
/**创建侧滑菜单**/
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(TeamListActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F84E4E")));
                // 104 dp is converted to pixels, because the menu item width is given in pixels.
                deleteItem.setWidth(Util.dip2px(TeamListActivity.this, 104));
                deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                deleteItem.setText("退出球队");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setTextSize(16);
                rightMenu.addMenuItem(deleteItem);

            }
        };
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //设置左滑时的菜单点击监听
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {

                //提示退出球队的

                menuBridge.closeMenu();
                AlertViewDialog alertViewDialog = new AlertViewDialog(TeamListActivity.this, "提示", "确定要退出球队吗？", "确定", "取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        //退出球队
                        outTeam(data.get(position).getTeam_id());


                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();


            }
        });
        teamListAdapter = new TeamListAdapter(this, data);

        swipeRecyclerView.setAdapter(teamListAdapter);
        no_data_view = (TextView) findViewById(R.id.no_data_view);

    }

    /**
     * 退出球队
     */
    private void outTeam(String team_id) {
        Map<String, String> map = new HashMap<>();
        // Sent as a POST carrying a "_method" field set to DELETE, with target_id set to the
        // listed user's ID.
        map.put("_method", "DELETE");
        map.put("target_id", user_id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(TeamListActivity.this, "退出球队成功");
                // Reloads from the first page without the loading dialog and marks is_refresh so
                // the caller learns that the list changed.
                start = 0;
                team(false);
                is_refresh = "yes";
            }
        }).Post("team/" + team_id + "/player", map);
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports every key as unhandled; for back, the activity has already
        // finished itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            setResult(300, intent);
           finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                //退出球队成功刷新
               start = 0;
               team(false);
                is_refresh = "yes";
            }
        }
    }


    /***
     * 球队列表
     * @param is_loading 是否显示加载弹窗
     */
    private void team(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Captured so the callbacks use the offset this request was sent with, even if start
        // changes before the reply arrives.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        // Fetches from Interface.user + user_id + "/teams" with start and count=10; pages are
        // never skipped, because each request sends the current start.
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TeamListModel teamListModel = new Gson().fromJson(result, TeamListModel.class);
                // A reply for offset 0 replaces the list and ends the refresh animation; any other
                // offset appends to the list and ends load-more.
                if (requestStart == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < teamListModel.getResult().getData().size(); i++) {
                    data.add(teamListModel.getResult().getData().get(i));
                }
                // An empty list disables both pull gestures and shows the empty view; the
                // page-size check below then decides load-more again.
                if (data.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }
                // A page shorter than 10 means there are no more pages, and this overrides the
                // enable above. With 23 teams the pages hold 10, 10 and 3, so load-more turns off
                // after the third.
                if (teamListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                teamListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes take the same path as network failures, so a failed load-more
                // is rolled back in both cases.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    // If a load-more from 10 to 20 fails while start is still 20, start goes back
                    // to 10, so the next load-more asks for 20 again.
                    if (start == requestStart) {
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.user + user_id + "/teams", map);
    }
}
