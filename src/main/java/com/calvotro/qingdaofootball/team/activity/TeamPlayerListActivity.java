/*
 * Shows one team's members in a paged, pull-to-refresh list and lets the signed-in user act on
 * them according to role flags that every list response sends back. Leaders and managers can swipe
 * to remove a player, change shirt numbers and open per-row action panels; a leader can also
 * assign jobs. Click handlers record the target row in index and user_id before a dialog opens,
 * and the network callbacks read those fields later to update that row locally. Child screens
 * report changes through an "is_refresh" extra, which triggers a reload, and the page passes its
 * own is_refresh back to its caller when it closes.
 */
package com.calvotro.qingdaofootball.team.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.activity.EditIdentityInformationActivity;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.mine.player_register.activity.PlayerRegistrationActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.model.TeamPlayerListModel;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.PlayerNumberDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectTeamPermissionDialog;
import com.calvotro.qingdaofootball.view.dialog.ShareDialog;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队 队员列表
 */

public class TeamPlayerListActivity extends BaseActivity implements View.OnClickListener, PlayerNumberDialog.ModifyPlayerNumberListener, SelectTeamPermissionDialog.SelectTeamPermissionCallBack {

    /**
     * Built in initData and read only there, to get the logged-in user id.
     */
    CacheSharedPreferences cacheSharedPreferences;

    String team_id;//球队ID
    String invitationUrl;//邀请入队分享URL
    /**
     * These, together with invitationUrl, are passed unchanged to ShareDialog when the invite
     * option is chosen.
     */
    String shareTitle;
    String shareContent;
    String shareImage;

    /**
     * All three flags start empty and are overwritten by each list response. An empty value never
     * equals "1", so until the first page arrives every role check behaves as it does for an
     * ordinary viewer.
     */
    String is_leader = "";//是否是 球队负责人  0： 不是    1: 是
    String is_manager = "";//是否是 管理队员   0： 不是    1: 是
    String is_member = "";//是否加入     0： 未加入    1: 已加入

    TextView player_count;
    TextView tv_number;
    SmartRefreshLayout smartRefreshLayout;
    TextView no_data_view;
    ImageView nav_left_image;
    TextView nav_right_text;
    SwipeRecyclerView swipeRecyclerView;

    /**
     * Offset sent with the next list request. A value of 0 also tells the response handler to
     * clear the rows it already holds.
     */
    int start = 0;
    CommonAdapter<TeamPlayerListModel.ResultBean.DataBean> player_commonAdapter;
    /**
     * The adapter is built over this same list object, so rows are changed by mutating it in place
     * and then calling notifyDataSetChanged, never by replacing it.
     */
    List<TeamPlayerListModel.ResultBean.DataBean> player_data = new ArrayList<>();

    /**
     * user_id and index name the target of a pending removal or number change. A click handler
     * sets them before its dialog opens, and the matching network callback reads them afterwards.
     */
    String user_id;
    int index;

    String login_user_id;

    /**
     * Set to "yes" after a removal or after a child screen reports a change; handed back to the
     * caller when this page closes.
     */
    String is_refresh = "no";//是否刷新增加或移除队员后的数据

    /**
     * Server total, decremented locally after each removal so the header count can change without
     * a reload.
     */
    int player_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_player_list);
        initNavigationLayout("球员", 0, "");
        // initData must run before player(), which builds its URL from team_id. findView must also
        // run first, because the response writes to player_count, nav_right_text,
        // smartRefreshLayout and the adapter.
        initData();
        findView();
        // true shows the loading indicator, since no refresh header is visible on the first load.
        player(true);
    }

    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);

        // This may be null or empty when nobody is logged in; the shirt-number click handler
        // checks for both.
        login_user_id = cacheSharedPreferences.getUserID();

        Intent intent = getIntent();
        team_id = intent.getStringExtra("team_id");
        invitationUrl = intent.getStringExtra("invitationUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        shareContent = intent.getStringExtra("shareContent");
        shareImage = intent.getStringExtra("shareImage");
    }

    private void findView() {

        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);

        tv_number = findViewById(R.id.tv_number);

        player_count = findViewById(R.id.player_count);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the offset makes the response replace the rows instead of appending to
                // them. The loading indicator is off because the refresh header already shows
                // progress.
                start = 0;
                player(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset is the number of rows now shown, so rows removed locally are not
                // skipped: with 20 rows shown, load-more sends start=20, count=10.
                start = player_data.size();
                player(false);
            }
        });

        swipeRecyclerView = findViewById(R.id.swipeRecyclerView);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                // Runs when a row's menu is built, so it reads the role flags from the latest
                // response. For anyone who is not a leader or manager, no item is added and the
                // row has no removal action.
                if (is_manager.equals("1") || is_leader.equals("1")) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(TeamPlayerListActivity.this);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F84E4E")));
                    // Width is given in dp and converted to pixels for the current screen density.
                    deleteItem.setWidth(Util.dip2px(TeamPlayerListActivity.this, 104));
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem.setText("移除球员");
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.setTextSize(16);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                menuBridge.closeMenu();
                // The position is used directly as an index into player_data, since the adapter's
                // rows map one-to-one onto that list. Recording the target here lets removePlayer,
                // which runs only on OK, know which player to remove; Cancel leaves these fields
                // set but does nothing.
                index = position;
                user_id = player_data.get(index).getUser_id();

                AlertViewDialog alertViewDialog = new AlertViewDialog(TeamPlayerListActivity.this, "提示", "确定要移除该球员吗？", "确定", "取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        removePlayer();
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();

            }
        });

        player_commonAdapter = new CommonAdapter<TeamPlayerListModel.ResultBean.DataBean>(this, R.layout.item_team_player, player_data) {
            @Override
            protected void convert(ViewHolder holder, final TeamPlayerListModel.ResultBean.DataBean s, final int position) {

                LinearLayout menu_view = holder.getView(R.id.menu_view);
                // Each row's "1"/"0" open state decides whether its action panel is shown. Every
                // row arrives as "0" from player(), so all panels start collapsed.
                if (s.getIs_open().equals("1")) {//展开
                    menu_view.setVisibility(View.VISIBLE);
                } else {//收起
                    menu_view.setVisibility(View.GONE);
                }

                LinearLayout ClickView = holder.getView(R.id.ClickView);
                ClickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For leaders and managers, tapping a row works like an accordion and at
                        // most one panel is open at a time. For example, with row A open and B
                        // closed, tapping B sets A to "0" and B to "1", while tapping A again only
                        // closes A. Everyone else is taken to the player's home page instead.
                        if (is_leader.equals("1") || is_manager.equals("1")) {
                            if (s.getIs_open().equals("0")) {//收起

                                for (int i = 0; i < player_data.size(); i++) {
                                    if (player_data.get(i).getIs_open().equals("1")) {
                                        player_data.get(i).setIs_open("0");
                                    }
                                }

                                s.setIs_open("1");
                            } else {//展开
                                s.setIs_open("0");
                            }

                            // All rows are rebound because the tap may have closed a different row
                            // than the one tapped.
                            notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(TeamPlayerListActivity.this, PlayerHomePageActivity.class);
                            intent.putExtra("user_id", s.getUser_id());
                            startActivity(intent);
                        }

                    }
                });


                final TextView strName = holder.getView(R.id.number);
                Typeface fontFace = Util.font(TeamPlayerListActivity.this);
                strName.setTypeface(fontFace);
                strName.setText(s.getPlayer_number());
                // The bound position is stored on the view so the click handler knows which row
                // was tapped.
                strName.setTag(position);
                strName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaders and managers may change any player's number. Anyone else may
                        // change only the number on their own row, and nothing happens when no
                        // login id is stored.
                        if (is_leader.equals("1") || is_manager.equals("1")) {
                            index = (int) view.getTag();
                            user_id = s.getUser_id();

                            PlayerNumberDialog playerNumberDialog = new PlayerNumberDialog(TeamPlayerListActivity.this, TeamPlayerListActivity.this);
                            playerNumberDialog.setMessage("更换号码");
                            playerNumberDialog.show();
                        } else {
                            if (login_user_id != null && login_user_id.length() > 0) {
                                if (login_user_id.equals(s.getUser_id())) {
                                    index = (int) view.getTag();
                                    user_id = s.getUser_id();

                                    PlayerNumberDialog playerNumberDialog = new PlayerNumberDialog(TeamPlayerListActivity.this, TeamPlayerListActivity.this);
                                    playerNumberDialog.setMessage("更换号码");
                                    playerNumberDialog.show();
                                }
                            }
                        }
                    }
                });

                ImageView big_head_image = holder.getView(R.id.big_head_image);
                CircleImageView player_image = holder.getView(R.id.player_image);
                TextView name = holder.getView(R.id.name);
                // Members see the large portrait and, for verified players, the real name.
                // Non-members see the small avatar and only ever the nickname. In both cases,
                // unverified players get the "(未实名)" suffix after their nickname.
                if (is_member.equals("1")) {
                    GlideLoadUtils.getInstance().GlideImageNoCenterCrop(TeamPlayerListActivity.this, Util.ishttp(s.getBig_head_img()), big_head_image,
                            R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                    big_head_image.setVisibility(View.VISIBLE);
                    player_image.setVisibility(View.GONE);

                    if (s.getIs_real_name() == 0) {//0:非实名，1:实名
                        name.setText(s.getNickname() + "(未实名)");
                    } else {
                        name.setText(s.getReal_name());
                    }


                } else {
                    GlideLoadUtils.getInstance().GlideImage(TeamPlayerListActivity.this, Util.ishttp(s.getImage()), player_image,
                            R.mipmap.default_player_image, R.mipmap.default_player_image, 0);
                    big_head_image.setVisibility(View.GONE);
                    player_image.setVisibility(View.VISIBLE);

                    if (s.getIs_real_name() == 0) {//0:非实名，1:实名
                        name.setText(s.getNickname() + "(未实名)");
                    } else {
                        name.setText(s.getNickname());
                    }


                }

                TextView job = holder.getView(R.id.job);
                // A null or empty job name falls back to the default label "队员".
                if (s.getJob_name() != null && s.getJob_name().length() > 0) {
                    job.setText(s.getJob_name());
                } else {
                    job.setText("队员");
                }


                ImageView menu = holder.getView(R.id.menu);
                // The menu icon appears for the same roles that can expand the panel, as a hint
                // that the row opens.
                if (is_leader.equals("1") || is_manager.equals("1")) {
                    menu.setVisibility(View.VISIBLE);
                } else {
                    menu.setVisibility(View.GONE);
                }


                TextView tv_grzy_click = holder.getView(R.id.tv_grzy_click);
                TextView tv_zwfp_click = holder.getView(R.id.tv_zwfp_click);
                TextView tv_ghhm_click = holder.getView(R.id.tv_ghhm_click);
                TextView tv_zsxx_click = holder.getView(R.id.tv_zsxx_click);

                // The same is_real_name test decides which screen the button opens further down,
                // so the label always matches where it leads.
                if (s.getIs_real_name() == 1) {
                    tv_zsxx_click.setText("真实信息");
                } else {
                    tv_zsxx_click.setText("实名认证");
                }

                // A leader gets all four actions. A manager gets all except job assignment
                // (tv_zwfp_click). Everyone else gets none, although the panel itself cannot be
                // opened by them anyway.
                if (is_leader.equals("1")) {
                    tv_grzy_click.setVisibility(View.VISIBLE);
                    tv_zwfp_click.setVisibility(View.VISIBLE);
                    tv_ghhm_click.setVisibility(View.VISIBLE);
                    tv_zsxx_click.setVisibility(View.VISIBLE);
                } else if (is_manager.equals("1")) {
                    tv_grzy_click.setVisibility(View.VISIBLE);
                    tv_zwfp_click.setVisibility(View.GONE);
                    tv_ghhm_click.setVisibility(View.VISIBLE);
                    tv_zsxx_click.setVisibility(View.VISIBLE);
                } else {
                    tv_grzy_click.setVisibility(View.GONE);
                    tv_zwfp_click.setVisibility(View.GONE);
                    tv_ghhm_click.setVisibility(View.GONE);
                    tv_zsxx_click.setVisibility(View.GONE);
                }

                tv_grzy_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TeamPlayerListActivity.this, PlayerHomePageActivity.class);
                        intent.putExtra("user_id", s.getUser_id());
                        startActivity(intent);
                    }
                });
                tv_zwfp_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Started with request code 100, so an "is_refresh" of "yes" from the job
                        // screen reloads the list in onActivityResult. The player's current
                        // job_type is passed along in a Bundle.
                        Intent intent = new Intent(TeamPlayerListActivity.this, TeamSetJobActivity.class);
                        intent.putExtra("user_id", s.getUser_id());
                        intent.putExtra("team_id", team_id);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("job_type", (Serializable) s.getJob_type());
                        intent.putExtras(bundle);

                        startActivityForResult(intent, 100);
                    }
                });


                // As with the number view, the position travels on the tag so the dialog's
                // callback updates the correct row.
                tv_ghhm_click.setTag(position);
                tv_ghhm_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = (int) view.getTag();

                        user_id = s.getUser_id();

                        PlayerNumberDialog playerNumberDialog = new PlayerNumberDialog(TeamPlayerListActivity.this, TeamPlayerListActivity.this);
                        playerNumberDialog.setMessage("更换号码");
                        playerNumberDialog.show();
                    }
                });
                tv_zsxx_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A verified player opens the identity editor with type "2"; an unverified
                        // one opens registration. Both use request code 100, so a change there
                        // reloads the list.
                        if (s.getIs_real_name() == 1) {
                            Intent intent = new Intent(TeamPlayerListActivity.this, EditIdentityInformationActivity.class);
                            intent.putExtra("user_id", s.getUser_id());
                            intent.putExtra("team_id", team_id);
                            intent.putExtra("type", "2");
                            startActivityForResult(intent, 100);
                        } else {
                            Intent intent = new Intent(TeamPlayerListActivity.this, PlayerRegistrationActivity.class);
                            intent.putExtra("team_id", team_id);
                            intent.putExtra("user_id", s.getUser_id());
                            startActivityForResult(intent, 100);
                        }
                    }
                });
            }
        };
        swipeRecyclerView.setAdapter(player_commonAdapter);

        no_data_view = findViewById(R.id.no_data_view);
    }

    /**
     * Fetches one page of up to 10 members starting at the current offset. The response also
     * refreshes the role flags, the total count and the load-more state.
     */
    private void player(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("count", "10");

        // Passing true shows a blocking loading indicator; pull-to-refresh and load-more pass
        // false because their own header or footer shows progress.
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TeamPlayerListModel teamPlayerListModel = new Gson().fromJson(result, TeamPlayerListModel.class);

                // The role flags are replaced on every page, so a later page can change what
                // convert shows for all rows.
                player_total = teamPlayerListModel.getResult().getPlayer_total();
                player_count.setText("球员数：" + teamPlayerListModel.getResult().getPlayer_total());


                is_leader = teamPlayerListModel.getResult().getIs_leader();

                is_manager = teamPlayerListModel.getResult().getIs_manager();

                is_member = teamPlayerListModel.getResult().getIs_member();

                // The add button is only ever made visible here and is never hidden again on this
                // screen.
                if (is_member.equals("1")) {
                    nav_right_text.setVisibility(View.VISIBLE);
                    nav_right_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.add_player_image, 0, 0, 0);
                }

                // A page with fewer than 10 rows is treated as the last one. For example, with 23
                // players the pages hold 10, 10 and 3, and the third disables load-more. With
                // exactly 20 players, the second page still holds 10, so one more request returns
                // 0 rows before load-more turns off.
                if (teamPlayerListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // An offset of 0 means the first load, a refresh or a reload after a child screen.
                // The old rows are cleared and the refresh animation is ended; otherwise only the
                // load-more footer is closed.
                if (start == 0) {
                    if (player_data.size() > 0) {
                        player_data.clear();
                    }

                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                for (int i = 0; i < teamPlayerListModel.getResult().getData().size(); i++) {
                    // Each new row starts collapsed before it is appended.
                    teamPlayerListModel.getResult().getData().get(i).setIs_open("0");
                    player_data.add(teamPlayerListModel.getResult().getData().get(i));
                }

                player_commonAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.team_base + team_id + "/members", map);
    }

    /**
     * Sends a JSON array holding one {user_id, player_num} object as the "players" form field. It
     * uses POST with "_method" set to PUT.
     */
    private void modifyPlayerNumber(final String player_number) {

        List<Map<String, String>> numberList = new ArrayList<>();
        Map<String, String> mapnumber = new HashMap<>();
        mapnumber.put("user_id", user_id);
        mapnumber.put("player_num", player_number);
        numberList.add(mapnumber);
        String json = JSON.toJSONString(numberList);

        Map<String, String> map = new HashMap<>();
        map.put("_method", "PUT");
        map.put("players", json);

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(TeamPlayerListActivity.this, "修改成功");
                // On success only the row at index is updated locally, so the list is not
                // reloaded.
                player_data.get(index).setPlayer_number(player_number);
                player_commonAdapter.notifyDataSetChanged();
            }
        }).Post("team/" + team_id + "/player_number", map);
    }

    //移除球员
    private void removePlayer() {
        // Removal is sent as POST with "_method" set to DELETE and the player's id in "target_id".
        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");
        map.put("target_id", user_id);

        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {

                // The caller is told to reload, since its member data is now out of date.
                is_refresh = "yes";

                // The row and the count are changed locally rather than refetched. For example, a
                // total of 15 becomes 14 and the header reads "球员数：14".
                player_data.remove(index);
                player_total = player_total - 1;
                player_count.setText("球员数：" + player_total);

                // Once the last loaded row is gone, the page returns "yes" to its caller and
                // closes right away.
                if (player_data.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh", "yes");
                    setResult(100, intent);
                    finish();
                }

                player_commonAdapter.notifyDataSetChanged();
            }
        }).Post("team/" + team_id + "/player", map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hands is_refresh to the caller, with result code 100, before the page
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            setResult(100, intent);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The back arrow returns the same result as the hardware back key.
        switch (view.getId()) {
            case R.id.nav_left_image:
                Intent intent = new Intent();
                intent.putExtra("is_refresh", is_refresh);
                setResult(100, intent);
                finish();
                break;
            case R.id.nav_right_text:

                // The dialog shows these two labels; the chosen text comes back through
                // TeamPermissionResult, which branches on it.
                List<String> data = new ArrayList<>();
                data.add("邀请入队");
                data.add("添加球员");

                SelectTeamPermissionDialog selectTeamPermissionDialog = new SelectTeamPermissionDialog(this, this, data);
                selectTeamPermissionDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used for every child screen started here. The list reloads from the
        // first page only when the child returns "is_refresh" equal to "yes", and the page also
        // marks itself so its own caller will reload. A null result Intent is ignored.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                is_refresh = "yes";
                start = 0;
                player(true);
            }
        }
    }

    @Override
    public void onback(String player_number) {
        // A null or empty number from the dialog sends no request.
        if (player_number != null && player_number.length() > 0) {
            modifyPlayerNumber(player_number);
        }
    }

    @Override
    public void TeamPermissionResult(String content) {
        // Any label other than the invite one opens the add-player screen, whose "yes" result
        // reloads the list.
        if (content.equals("邀请入队")) {
            ShareDialog shareDialog = new ShareDialog(this, true, invitationUrl, shareImage, shareTitle, shareContent);
            shareDialog.show();
        } else {
            Intent intent1 = new Intent(TeamPlayerListActivity.this, TeamAddPlayerActivity.class);
            intent1.putExtra("team_id", team_id);
            startActivityForResult(intent1, 100);
        }
    }

}
