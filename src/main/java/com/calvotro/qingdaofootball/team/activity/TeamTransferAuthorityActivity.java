/*
 * Lists a team's members ten at a time and lets the user hand the team's highest authority to one
 * of them. player requests a page at offset start. Pull-to-refresh resets start to 0 and load-more
 * moves it forward by 10. The first page replaces player_data and later pages append to it.
 * Tapping a member either shows a notice that they already hold three jobs, or asks for
 * confirmation and calls setLeader. setLeader posts the transfer and reloads from the first page.
 * is_refresh turns "yes" after a successful transfer and goes back to the caller with result code
 * 100 when leaving through the back key or the nav button.
 */
package com.calvotro.qingdaofootball.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.model.TeamPlayerListModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 移交权限
public class TeamTransferAuthorityActivity extends BaseActivity implements View.OnClickListener {
    ImageView nav_left_image;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    TextView player_count;
    CommonAdapter<TeamPlayerListModel.ResultBean.DataBean> player_commonAdapter;
    /**
     * Offset of the most recently requested page, in steps of 10. The listeners change it before
     * calling player, and a failed load-more may roll it back.
     */
    int start = 0;
    List<TeamPlayerListModel.ResultBean.DataBean> player_data = new ArrayList<>();

    String team_id;

    /**
     * The member picked in the list; set on tap and read by setLeader after confirmation.
     */
    String user_id;

    /**
     * Stays "no" until a transfer succeeds, then is handed to the caller on exit.
     */
    String is_refresh="no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_transfer_authority);
        initNavigationLayout("移交权限", 0, "");

        initData();

        findView();

        // Only this first load and the reload after a transfer show the loading indicator. Refresh
        // and load-more pass false because the layout's own header and footer animate.
        player(true);
    }

    private void initData() {
        team_id = getIntent().getStringExtra("team_id");
    }

    private void findView() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);
        player_count = findViewById(R.id.player_count);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                player(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves forward by the page size sent as count. For example, after two pages start
                // is 20, so this requests the third.
                start += 10;
                player(false);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        player_commonAdapter = new CommonAdapter<TeamPlayerListModel.ResultBean.DataBean>(this, R.layout.item_team_transfer_authority, player_data) {
            @Override
            protected void convert(ViewHolder holder, final TeamPlayerListModel.ResultBean.DataBean data, final int position) {


                ImageView imageView = holder.getView(R.id.big_head_image);
                // The image source is the result of Util.ishttp on the member's big head image,
                // and R.mipmap.big_head_image is passed twice as the fallback drawable.
                GlideLoadUtils.getInstance().GlideImageNoCenterCrop(TeamTransferAuthorityActivity.this, Util.ishttp(data.getBig_head_img()), imageView, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);

                TextView tv_name = holder.getView(R.id.name);
                // Members without a real name are shown by nickname plus a note that they haven't
                // verified their identity.
                if (data.getReal_name() != null && data.getReal_name().length() > 0) {
                    tv_name.setText(data.getReal_name());
                } else {
                    tv_name.setText(data.getNickname() + "(未进行身份认证)");
                }
                TextView job = holder.getView(R.id.job);
                if (data.getJob_name() != null && data.getJob_name().length() > 0) {
                    job.setText(data.getJob_name());
                } else {
                    // An empty or missing job name shows "队员".
                    job.setText("队员");
                }
            }
        };
        recyclerView.setAdapter(player_commonAdapter);
        player_commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // A member with exactly three job types only gets a notice whose buttons do
                // nothing. Anyone else has user_id stored before the dialog opens, so setLeader
                // uses it once the user confirms.
                if( player_data.get(position).getJob_type().size()==3 ){
                    AlertViewDialog alertView = new AlertViewDialog(TeamTransferAuthorityActivity.this, "提示", "该球员的职务已达3个上限", "确定", "取消");

                    alertView.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {

                        }
                        @Override
                        public void onCancelListener() {

                        }
                    });

                    alertView.show();
                }else{
                    user_id=player_data.get(position).getUser_id();

                    AlertViewDialog alertView = new AlertViewDialog(TeamTransferAuthorityActivity.this, "提示", "确定要将最高权限移交给该球员吗？", "确定", "取消");

                    alertView.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            setLeader();
                        }
                        @Override
                        public void onCancelListener() {

                        }
                    });

                    alertView.show();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void player(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // The offset is captured at send time because refresh or load-more can change start before
        // this response arrives. The callback decides between clearing and appending by
        // requestStart, not by start.
        final int requestStart = start;
        map.put("start", "" + start);
        map.put("count", "10");

        NetWorkUtils net = new NetWorkUtils(this).Is_Show_Loading(is_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        TeamPlayerListModel playerModel = new Gson().fromJson(result, TeamPlayerListModel.class);
                        player_count.setText("球员数：" + playerModel.getResult().getPlayer_total());

                        // Fewer than 10 rows means this was the last page. Exactly 10 keeps
                        // load-more on, even if the next page turns out empty.
                        if (playerModel.getResult().getData().size() < 10) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }

                        // A first-page response clears the old rows so they are replaced rather
                        // than duplicated.
                        if (requestStart == 0) {
                            if (player_data.size() > 0) {
                                player_data.clear();
                            }
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }

                        for (int i = 0; i < playerModel.getResult().getData().size(); i++) {
                            // Each row's is_open is reset to "0" before it is added.
                            playerModel.getResult().getData().get(i).setIs_open("0");
                            player_data.add(playerModel.getResult().getData().get(i));
                        }
                        player_commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrno(String errno, String result) {
                        // A server error code is handled like a network failure, so the refresh or
                        // load-more indicator still stops.
                        onFailure(null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed page gives its step back, unless a newer request has moved start
                        // since.
                        if (requestStart == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            // For example, if the load at 20 fails and start is still 20, start
                            // drops back to 10, so the next load-more asks for 20 again.
                            if (start == requestStart) {
                                start -= 10;
                            }
                        }
                    }
                });
        // GET on the members path with team_id inside it; start and count are sent as parameters.
        net.Get(Interface.team_base + team_id + "/members", map);

    }

    private void setLeader() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("user_id",user_id);

        NetWorkUtils net = new NetWorkUtils(this).Is_Show_Loading(true)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showToast(TeamTransferAuthorityActivity.this,"移交领队成功");
                        // Marks the caller for a reload. The list is then fetched again from
                        // offset 0 so the new roles show.
                        is_refresh="yes";
                        start=0;
                        player(true);
                    }
                });
        // POST to team_base + "admin" with the team and the chosen member.
        net.Post(Interface.team_base + "admin", map);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hands is_refresh back with result code 100 before finishing, just like the
        // nav button in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh",is_refresh);
            setResult(100, intent);
            finish();
        }
        // super.onKeyDown still runs after finish for every key.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_image:
                // Result code 100 carries is_refresh, whether or not a transfer happened.
                Intent intent = new Intent();
                intent.putExtra("is_refresh",is_refresh);
                setResult(100, intent);
                finish();
                break;
        }
    }
}
