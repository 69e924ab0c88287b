/*
 * Shows one team's sign-up roster for one competition and role in two lists. Participants already
 * submitted use the first adapter inside a collapsible header. Participants still waiting to be
 * submitted use the second adapter, which a HeaderAndFooterWrapper wraps together with that
 * header. people() loads both lists, the registered shirt numbers, the counts and the share info
 * from the participants endpoint; every later change either edits secondBeanList in place or calls
 * people() again. Selecting or renumbering a waiting row goes through alert_repeat for the player
 * role, or through the remaining_count limit for other roles, and is_submit then updates the
 * submit button. Submitting, the back key and the title all end in backIntent, which returns the
 * latest state to the caller with result code 3.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.model.ModifyPeopleInfoSuccessModel;
import com.calvotro.qingdaofootball.match.model.SignMineTeamModel;
import com.calvotro.qingdaofootball.match.sign.adapter.ToSubmitPlayerFirstAdapter;
import com.calvotro.qingdaofootball.match.sign.adapter.ToSubmitPlayerSecondAdapter;
import com.calvotro.qingdaofootball.match.sign.model.SignUpRequireModel;
import com.calvotro.qingdaofootball.match.sign.model.ToSubmitModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomAlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.DuplicateNumberDialog;
import com.calvotro.qingdaofootball.view.dialog.PromptDialog;
import com.calvotro.qingdaofootball.view.dialog.PublicBottomListDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectSignUpTeamDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectTeamPlayerDialog;
import com.calvotro.qingdaofootball.view.dialog.TeamSignUpRequireDialog;
import com.calvotro.qingdaofootball.view.pop.SelectCompetitionTypePop;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ToSubmitActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_back_title, tv_teammate_write, tv_submit, tv_no_people;
    ImageView img_team_logo;
    TextView tv_team_name, tv_sign_up_require, tv_add;
    View v_temp;
    TextView tv_other_team_import;
    TextView tv_open_or_close;
    LinearLayout linear_btn;
    View v_line;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    TextView tv_no_player;
    /**
     * The first six are read from the launching intent in initData; the rest are filled from
     * submit or withdraw responses and sent back by backIntent, where is_refresh stays null until
     * a server change succeeds.
     */
    String competition_id, competition_step, team_id, role_key, role_name, team_state, people_state, sign_count, tips, is_checked, is_refresh;
    /**
     * Counts from the last people() response, overwritten by submit and withdraw responses; a
     * remaining_count of -1 turns off the selection limit in OnSelect.
     */
    int adopt_count, pending_count, remaining_count;
    /**
     * Whether the submitted list in the header is expanded; it starts collapsed, and people()
     * rewrites the summary text only while collapsed.
     */
    boolean is_open = false;
    /**
     * Row index of the last "more" click, read later by the dialog callbacks when the user
     * confirms an action.
     */
    int click_item_index = 0;
    /**
     * Share link data from the last people() response, used by the invite popup; these are null
     * until that response arrives.
     */
    String path, title, content, img_url;
    /**
     * Options of the invite popup; each string must match a case label in onClick exactly, or the
     * choice does nothing.
     */
    List<String> list = new ArrayList<>();
    ToSubmitPlayerSecondAdapter toSubmitPlayerSecondAdapter;
    ToSubmitPlayerFirstAdapter toSubmitPlayerFirstAdapter;
    /**
     * firstBeanList holds submitted participants and secondBeanList the waiting ones; both are
     * handed to their adapters at construction, so they are cleared and refilled in place and
     * never replaced.
     */
    List<ToSubmitModel.ResultBean.Bean> firstBeanList = new ArrayList<>(), secondBeanList = new ArrayList<>();
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Sign-up requirements, fetched on first use by sign_requirement and reused afterwards.
     */
    List<SignUpRequireModel.ResultBean> resultBeen = new ArrayList<>();
    /**
     * Shirt numbers of already submitted participants, replaced on each people() call and checked
     * by alert_repeat.
     */
    List<Integer> registered = new ArrayList<>();
    /**
     * The user's other teams in this competition, excluding team_id, fetched on first use by
     * sign_user_teams.
     */
    List<SignMineTeamModel.ResultBean.TeamsBean> teamsBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.F8_gray);
        Util.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_to_submit_layout);
        // initData must run before initView, because initView reads role_key and role_name and
        // passes competition_id, team_id and competition_step to the adapters.
        initData();
        initView();
        // Loads the lists without scrolling; it needs the views and adapters that initView has
        // just built.
        people("no");
    }

    private void initData() {
        competition_id = getIntent().getStringExtra("competition_id");
        competition_step = getIntent().getStringExtra("competition_step");
        team_id = getIntent().getStringExtra("team_id");
        role_key = getIntent().getStringExtra("role_key");
        role_name = getIntent().getStringExtra("role_name");
        team_state = getIntent().getStringExtra("team_state");
        list.add("微信邀请");
        list.add("QQ邀请");
    }

    private void initView() {
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setOnClickListener(this);
        // The player role gets a fixed title, and any other role puts role_name into the title.
        if (role_key.equals("player")) {
            tv_back_title.setText("待提交球员名单");
        } else {
            tv_back_title.setText("待提交" + role_name + "名单");
        }
        tv_teammate_write = findViewById(R.id.tv_teammate_write);
        tv_teammate_write.setOnClickListener(this);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // OnClick opens a row's action menu, OnSelect checks a selection toggle, and getIndex
        // checks a shirt number typed into a row.
        toSubmitPlayerSecondAdapter = new ToSubmitPlayerSecondAdapter(this, competition_id, team_id, role_key, secondBeanList, new ToSubmitPlayerSecondAdapter.OnclickMore() {
            @Override
            public void OnClick(final int index) {
                click_item_index = index;
                List<String> list = new ArrayList<>();
                // A can_delete of 0 gives only the edit item and, for the player role with state
                // "1", the close-rejection item; any other value also adds the delete item. For
                // example, a deletable player row with state "1" gets three items.
                if (secondBeanList.get(index).getCan_delete() == 0) {
                    list.add("编辑" + role_name + "信息");
                    if (secondBeanList.get(index).getState().equals("1") & role_key.equals("player")) {
                        list.add("关闭已驳回提示");
                    }
                } else {
                    list.add("编辑" + role_name + "信息");
                    if (secondBeanList.get(index).getState().equals("1") & role_key.equals("player")) {
                        list.add("关闭已驳回提示");
                    }
                    list.add("从球队删除");
                }
                final List<String> finalList = list;
                new PublicBottomListDialog(ToSubmitActivity.this, finalList, new PublicBottomListDialog.onItemClickLister() {
                    @Override
                    public void onClick(int position) {
                        // Menu items are dispatched on their text: any item containing "编辑" opens
                        // the editor, the exact delete text deletes, and anything else can only be
                        // the close-rejection item.
                        if (finalList.get(position).contains("编辑")) {
                            Intent intent = new Intent(ToSubmitActivity.this, EditSignUpPlayerActivity.class);
                            intent.putExtra("role_key", role_key);
                            intent.putExtra("user_id", secondBeanList.get(click_item_index).getUser_id());
                            intent.putExtra("competition_id", competition_id);
                            intent.putExtra("team_id", team_id);
                            // The row index travels as a string; tv_add sends "" instead for a new
                            // person. Request code 1 is read back in onActivityResult.
                            intent.putExtra("player_position", String.valueOf(click_item_index));
                            startActivityForResult(intent, 1);
                        } else if (finalList.get(position).equals("从球队删除")) {
                            final CustomAlertViewDialog dialog = new CustomAlertViewDialog(ToSubmitActivity.this, "提示", "确定要删除此球员吗?",
                                    "取消", "确定", "#111111", "#FE4848");
                            dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                                @Override
                                public void onOkListener() {
                                    // The index is passed so delete_player can remove the same row
                                    // locally after the server succeeds.
                                    delete_player(secondBeanList.get(click_item_index).getUser_id(), click_item_index);
                                }

                                @Override
                                public void onCancelListener() {

                                }
                            });
                            dialog.show();
                        } else {
                            final CustomAlertViewDialog dialog = new CustomAlertViewDialog(ToSubmitActivity.this, "提示", "确定要关闭此球员的驳回提示吗?",
                                    "取消", "确定", "#111111", "#FE4848");
                            dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                                @Override
                                public void onOkListener() {
                                    closeRejectAlert(secondBeanList.get(click_item_index).getUser_id(), click_item_index);
                                }

                                @Override
                                public void onCancelListener() {

                                }
                            });
                            dialog.show();
                        }
                    }
                }).show();
            }

            @Override
            public void OnSelect(final int position) {
                // Redraws first, so the toggled state shows before the checks below may undo it.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                // Players are checked by shirt number; every other role is checked only against
                // the remaining submission count.
                if (role_key.equals("player")) {
                    alert_repeat("select", secondBeanList.get(position).getPlayer_number(), position);
                } else {
                    if (remaining_count != -1) {
                        int is_selected_count = 0;
                        // The count includes the row just toggled, which is why that row is reset
                        // to 0 when the limit is exceeded.
                        for (int i = 0; i < secondBeanList.size(); i++) {
                            if (secondBeanList.get(i).getIs_selected() == 1) {
                                is_selected_count++;
                            }
                        }
                        //判断选中的数量是否超过剩余可提交数量
                        if (remaining_count - is_selected_count < 0) {
                            secondBeanList.get(position).setIs_selected(0);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                            new PromptDialog(ToSubmitActivity.this, "提示", role_name + "总提交人数已达上限，请核对后再提交", new PromptDialog.PromptDialogLister() {
                                @Override
                                public void onOk() {

                                }
                            }).show();
                        } else {
                            is_submit();
                        }
                    } else {
                        is_submit();
                    }
                }
            }

            @Override
            public void getIndex(final int position, final String player_number) {
                // Posted to the current thread's looper, so the check runs after this adapter
                // callback has returned, not inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty value is parsed as an int and checked as a "modify"; an
                        // empty one sends nothing and only redraws.
                        if (!Util.isNull(player_number)) {
                            alert_repeat("modify", Integer.parseInt(player_number), position);
                        } else {
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        //添加头部和底部
        initHeaderAndFooter();
        // The wrapper, not the raw adapter, goes to recyclerView2, so adapter position 0 is the
        // header and waiting rows start at position 1.
        recyclerView2.setAdapter(mHeaderAndFooterWrapper);
        recyclerView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only drags hide the keyboard; returning false leaves the event to the
                // RecyclerView's own scrolling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 在滑动事件中隐藏软键盘
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(recyclerView2.getWindowToken(), 0);
                    default:
                        break;
                }
                return false;
            }
        });
        tv_no_people = findViewById(R.id.tv_no_people);
        tv_submit = findViewById(R.id.tv_submit);
    }

    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(toSubmitPlayerSecondAdapter);
        // Inflated against recyclerView2 without attaching, so the layout params suit the list;
        // addHeaderView attaches it later.
        View view = LayoutInflater.from(this).inflate(R.layout.headview_to_submit, recyclerView2, false);
        img_team_logo = view.findViewById(R.id.img_team_logo);
        tv_team_name = view.findViewById(R.id.tv_team_name);
        tv_sign_up_require = view.findViewById(R.id.tv_sign_up_require);
        tv_sign_up_require.setOnClickListener(this);
        tv_add = view.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        v_temp = view.findViewById(R.id.v_temp);
        tv_other_team_import = view.findViewById(R.id.tv_other_team_import);
        tv_other_team_import.setOnClickListener(this);
        tv_open_or_close = view.findViewById(R.id.tv_open_or_close);
        tv_open_or_close.setOnClickListener(this);
        linear_btn = view.findViewById(R.id.linear_btn);
        v_line = view.findViewById(R.id.v_line);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // The first adapter reports a withdraw request on a submitted row through
        // refresh(position).
        toSubmitPlayerFirstAdapter = new ToSubmitPlayerFirstAdapter(this, competition_step, role_key, firstBeanList, new ToSubmitPlayerFirstAdapter.Withdraw() {
            @Override
            public void refresh(final int position) {
                // competition_step "2" or "3" refuses withdrawing with a toast; any other step
                // asks for confirmation and then calls withdraw.
                if (competition_step.equals("2") || competition_step.equals("3")) {
                    ToastUtil.showToast(ToSubmitActivity.this, "进行中的赛事报名信息不可撤回");
                } else {
                    final CustomAlertViewDialog dialog = new CustomAlertViewDialog(ToSubmitActivity.this, "提示", "确定要撤回此" + role_name + "的赛事报名吗?",
                            "取消", "确定", "#111111", "#FE4848");
                    dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            withdraw(firstBeanList.get(position).getUser_id());
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                    dialog.show();
                }
            }
        });
        recyclerView1.setAdapter(toSubmitPlayerFirstAdapter);
        tv_no_player = view.findViewById(R.id.tv_no_player);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }


    /**
     * 赛事报名信息要求
     */
    private void sign_requirement() {
        // Cached requirements are shown at once; only an empty cache triggers a request, so an
        // empty server answer is fetched again on the next click.
        if (resultBeen.size() > 0) {
            signRequire();
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("role_key", role_key);
            new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    SignUpRequireModel signUpRequireModel = new Gson().fromJson(result, SignUpRequireModel.class);
                    // Appends every entry; the cache is not cleared first because this branch runs
                    // only when it is empty.
                    for (int i = 0; i < signUpRequireModel.getResult().size(); i++) {
                        resultBeen.add(signUpRequireModel.getResult().get(i));
                    }
                    signRequire();
                }
            }).Get("competition/" + competition_id + "/sign/requirement", param);
        }
    }

    /**
     * 我在比赛中创建并拥有的球队
     */
    private void sign_user_teams() {
        // Teams are cached like the requirements; an empty list means another request on each
        // click.
        if (teamsBeen.size() > 0) {
            other_team_import();
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("action", "1");
            new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    SignMineTeamModel model = new Gson().fromJson(result, SignMineTeamModel.class);
                    for (int i = 0; i < model.getResult().getTeams().size(); i++) {
                        // The current team is skipped, so the import dialog never offers importing
                        // from the team being edited.
                        if (!model.getResult().getTeams().get(i).getTeam_id().equals(team_id)) {
                            teamsBeen.add(model.getResult().getTeams().get(i));
                        }
                    }
                    other_team_import();
                }
            }).Get("competition/" + competition_id + "/sign/user/teams", param);
        }
    }

    /**
     * 我的球队在赛事中的报名及提交详情
     */
    private void people(final String bottom) {
        // Asks for team_id's participants in role_key with action "2"; bottom "yes" scrolls to the
        // end after loading.
        Map<String, String> param = new HashMap<>();
        param.put("team_id", team_id);
        param.put("role_key", role_key);
        param.put("action", "2");
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToSubmitModel model = new Gson().fromJson(result, ToSubmitModel.class);
                // Share data and counts are stored for the invite popup, the summary text and the
                // OnSelect limit.
                path = model.getResult().getShare_info().getPath();
                title = model.getResult().getShare_info().getTitle();
                content = model.getResult().getShare_info().getContent();
                img_url = model.getResult().getShare_info().getImg_url();
                adopt_count = model.getResult().getAdopt_count();
                pending_count = model.getResult().getPending_count();
                remaining_count = model.getResult().getRemaining_count();
                GlideLoadUtils.getInstance().GlideImage(ToSubmitActivity.this, Util.ishttp(model.getResult().getTeam_image()),
                        img_team_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
                tv_team_name.setText(model.getResult().getTeam_name());
                // Replaced rather than appended, so numbers of withdrawn participants stop
                // counting as taken.
                registered.clear();
                for (int j = 0; j < model.getResult().getSubmit_player_numbers().size(); j++) {
                    registered.add(model.getResult().getSubmit_player_numbers().get(j));
                }
                firstBeanList.clear();
                for (int i = 0; i < model.getResult().getSubmit_participants().size(); i++) {
                    firstBeanList.add(model.getResult().getSubmit_participants().get(i));
                }
                toSubmitPlayerFirstAdapter.notifyDataSetChanged();
                // With nothing submitted, the collapse toggle and its divider are hidden.
                if (firstBeanList.size() > 0) {
                    tv_open_or_close.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.VISIBLE);
                } else {
                    tv_open_or_close.setVisibility(View.GONE);
                    v_line.setVisibility(View.GONE);
                }
                // While expanded the toggle keeps its collapse text; while collapsed the summary
                // is rewritten with the new counts.
                if (!is_open) {
                    tv_open_or_close.setText("已通过" + adopt_count + "人，审核中" + pending_count + "人");
                    tv_open_or_close.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.to_submit_down_logo, 0);
                }
                secondBeanList.clear();
                for (int i = 0; i < model.getResult().getWait_participants().size(); i++) {
                    // Every waiting row arrives unselected, so a reload drops earlier selections,
                    // and the is_submit call at the end disables the submit button again.
                    model.getResult().getWait_participants().get(i).setIs_selected(0);
                    secondBeanList.add(model.getResult().getWait_participants().get(i));
                }
                // Both lists empty shows tv_no_people; only the waiting list empty shows
                // tv_no_player; otherwise both hints are hidden.
                if (firstBeanList.size() == 0 && secondBeanList.size() == 0) {
                    tv_no_people.setVisibility(View.VISIBLE);
                } else {
                    if (secondBeanList.size() == 0) {
                        tv_no_player.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_people.setVisibility(View.GONE);
                        tv_no_player.setVisibility(View.GONE);
                    }
                }
                // With no waiting rows, one empty bean is added after the checks above, so
                // secondBeanList keeps one row for the adapter.
                if (secondBeanList.size() == 0) {
                    secondBeanList.add(new ToSubmitModel.ResultBean.Bean());
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                if (!Util.isNull(bottom)) {
                    if (bottom.equals("yes")) {
                        // The header takes position 0, so with four waiting rows positions run 1
                        // to 4 and secondBeanList.size() is the last row.
                        recyclerView2.smoothScrollToPosition(secondBeanList.size());
                    }
                }
                // Recomputes the submit button from the fresh, all-unselected list.
                is_submit();
            }
        }).Get("competition/" + competition_id + "/sign/participants", param);
    }

    /**
     * 提交报名球员信息
     */
    private void submit_sign_people() {
        Map<String, String> param = new HashMap<>();
        param.put("team_id", team_id);
        param.put("role_key", role_key);
        // Example: selected rows (u1, 7) and (u2, 10) become sign_info
        // [{"user_id":"u1","player_number":"7"},{"user_id":"u2","player_number":"10"}]; unselected
        // rows are left out.
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < secondBeanList.size(); i++) {
            if (secondBeanList.get(i).getIs_selected() == 1) {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", secondBeanList.get(i).getUser_id());
                map.put("player_number", String.valueOf(secondBeanList.get(i).getPlayer_number()));
                list.add(map);
            }
        }
        param.put("sign_info", JSON.toJSONString(list));
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ModifyPeopleInfoSuccessModel model = new Gson().fromJson(result, ModifyPeopleInfoSuccessModel.class);
                // The response state is stored and backIntent finishes the activity at once, so
                // the list is not reloaded here.
                is_refresh = "yes";
                team_state = String.valueOf(model.getResult().getState());
                people_state = String.valueOf(model.getResult().getData().getState());
                tips = model.getResult().getData().getTips();
                sign_count = String.valueOf(model.getResult().getData().getSign_count());
                adopt_count = model.getResult().getData().getAdopt_count();
                is_checked = String.valueOf(model.getResult().getData().getIs_checked());
                backIntent();
            }
        }).Post("competition/" + competition_id + "/sign/team/participants", param);
    }

    /**
     * 撤回参赛信息
     */
    private void withdraw(String user_id) {
        Map<String, String> param = new HashMap<>();
        // The verb travels as a "_method" field in the POST body, as do DELETE and PUT in the
        // requests below.
        param.put("_method", "PUT");
        param.put("team_id", team_id);
        param.put("role_key", role_key);
        param.put("user_id", user_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ModifyPeopleInfoSuccessModel model = new Gson().fromJson(result, ModifyPeopleInfoSuccessModel.class);
                is_refresh = "yes";
                team_state = String.valueOf(model.getResult().getState());
                people_state = String.valueOf(model.getResult().getData().getState());
                tips = model.getResult().getData().getTips();
                sign_count = String.valueOf(model.getResult().getData().getSign_count());
                adopt_count = model.getResult().getData().getAdopt_count();
                is_checked = String.valueOf(model.getResult().getData().getIs_checked());
                // Reloads because the withdrawn person moves from the submitted list to the
                // waiting list, and the counts change.
                people("no");
            }
        }).Post("competition/" + competition_id + "/sign/participants/withdraw", param);
    }

    //修改球衣号
    private void modify_player_number(String user_id, final String player_number, final int position) {
        // Sends a one-element JSON array whose object uses the key "player_num", unlike
        // "player_number" in submit_sign_people.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("player_num", player_number);
        list.add(map);
        String players = JSON.toJSONString(list);
        Map<String, String> param = new HashMap<>();
        param.put("_method", "PUT");
        param.put("players", players);
        // No loading indicator is shown for this request.
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The local number changes only after the server accepts it.
                secondBeanList.get(position).setPlayer_number(Integer.parseInt(player_number));
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                ToastUtil.showToast(ToSubmitActivity.this, "修改球衣号成功");
            }

            @Override
            public void onErrno(String errno, String result) {
                super.onErrno(errno, result);
                // On error the stored number is unchanged, and the redraw rebinds every row from
                // secondBeanList.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }).Post("team/" + team_id + "/player_number", param);
    }

    /**
     * 删除球员
     */

    private void delete_player(String user_id, final int position) {
        Map<String, String> param = new HashMap<>();
        // The member is removed through the team member endpoint, with competition_id and role_key
        // in the body.
        param.put("_method", "DELETE");
        param.put("user_id", user_id);
        param.put("competition_id", competition_id);
        param.put("role_key", role_key);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Relies on the row still being at position; the list must not have been reloaded
                // between the menu click and this response.
                secondBeanList.remove(position);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                // Same empty-state rules as in people(), using the lists after removal.
                if (firstBeanList.size() == 0 && secondBeanList.size() == 0) {
                    tv_no_people.setVisibility(View.VISIBLE);
                } else {
                    tv_no_player.setVisibility(secondBeanList.size() == 0 ? View.VISIBLE : View.GONE);
                }
                // Removing a selected row lowers the selection count, so the button is updated.
                is_submit();
                ToastUtil.showToast(ToSubmitActivity.this, "删除成功");
            }
        }).Post("v1/team/" + team_id + "/member", param);
    }

    /**
     * 移除驳回提示
     */
    private void closeRejectAlert(String user_id, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("_method", "DELETE");
        param.put("user_id", user_id);
        param.put("team_id", team_id);
        param.put("role_key", role_key);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // is_refresh "yes" tells the caller through backIntent that something changed.
                is_refresh = "yes";
                // State "0" hides the close-rejection item for this row, since the menu offers it
                // only for state "1".
                secondBeanList.get(position).setState("0");
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }).Post("competition/" + competition_id + "/sign/participants/error", param);
    }

    /**
     * Counts selected waiting rows; three selected gives the text "提交( 3 )人参赛" and a green,
     * clickable button.
     */
    private void is_submit() {
        int is_selected_count = 0;
        for (int i = 0; i < secondBeanList.size(); i++) {
            if (secondBeanList.get(i).getIs_selected() == 1) {
                is_selected_count++;
            }
        }
        if (is_selected_count > 0) {
            tv_submit.setText("提交( " + is_selected_count + " )人参赛");
            tv_submit.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
            tv_submit.setOnClickListener(this);
        } else {
            tv_submit.setText("提交");
            tv_submit.setBackgroundResource(R.drawable.gray_radius_20dp);
            // A null listener makes the gray button ignore clicks while nothing is selected.
            tv_submit.setOnClickListener(null);
        }
    }

    /**
     * 判断选中是否有相同的球衣号
     */
    private void alert_repeat(String type, int player_number, int position) {
        // Typing a row's current number back in returns early: nothing is checked or sent, and
        // is_submit is skipped.
        if (type.equals("modify") && secondBeanList.get(position).getPlayer_number() == player_number) {
            return;
        }
        //第一步：判断球衣号是否已被已提交人员使用
        //第二步：判断选中人员球衣号是否重复
        List<Integer> is_record_number = new ArrayList<>();
        // For "modify" the new number joins the selected rows' numbers; for "select" the chosen
        // row's own number is already among them.
        if (type.equals("modify")) {
            is_record_number.add(player_number);
        }

        for (int i = 0; i < secondBeanList.size(); i++) {
            if (secondBeanList.get(i).getIs_selected() == 1) {
                is_record_number.add(secondBeanList.get(i).getPlayer_number());
            }
        }
        //第一步：如果已提交人员使用过此球衣号，则需要提示
        boolean result = false;
        // The number is taken if any submitted participant already uses it.
        for (int i = 0; i < registered.size(); i++) {
            if (registered.get(i) == player_number) {
                result = true;
                break;
            }
        }
        //排序
        //已提交人员的球衣号
        TreeSet<Integer> registeredSet = new TreeSet<>(registered);
        List<Integer> registeredList = new ArrayList<>();
        Iterator it = registeredSet.iterator();
        while (it.hasNext()) {
            registeredList.add(Integer.parseInt(it.next().toString()));
        }
        // Example: registered [9, 3] and a player with number 3 selected beside one with 5 gives
        // result true, a dialog with [3, 9] and [5], and the player unselected.
        if (result) {
            //待选中球衣号
            TreeSet<Integer> recordNumber = new TreeSet<>(is_record_number);
            List<Integer> recordNumberList = new ArrayList<>();
            Iterator iterator = recordNumber.iterator();
            while (iterator.hasNext()) {
                recordNumberList.add(Integer.parseInt(iterator.next().toString()));
            }
            // recordNumberList comes from a set, so the checked number appears at most once and at
            // most one removal happens.
            for (int i = 0; i < recordNumberList.size(); i++) {
                if (recordNumberList.get(i) == player_number) {
                    recordNumberList.remove(i);
                }
            }
            new DuplicateNumberDialog(ToSubmitActivity.this, registeredList, recordNumberList).show();
            if (type.equals("select")) {
                secondBeanList.get(position).setIs_selected(0);
            }
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        } else {
            // isRepeat is false when the numbers contain a duplicate: selected numbers [5, 8, 5]
            // form a set of two against a list of three.
            if (!isRepeat(is_record_number)) {
                TreeSet<Integer> recordNumber = new TreeSet<>(is_record_number);
                List<Integer> recordNumberList = new ArrayList<>();
                Iterator iterator = recordNumber.iterator();
                while (iterator.hasNext()) {
                    recordNumberList.add(Integer.parseInt(iterator.next().toString()));
                }
                // Here the dialog gets every selected number, the duplicate included, sorted and
                // deduplicated.
                new DuplicateNumberDialog(ToSubmitActivity.this, registeredList, recordNumberList).show();
                if (type.equals("select")) {
                    secondBeanList.get(position).setIs_selected(0);
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            } else {
                // A clean "modify" is sent to the server; a clean "select" needs no request and
                // stays selected.
                if (type.equals("modify")) {
                    modify_player_number(secondBeanList.get(position).getUser_id(), String.valueOf(player_number), position);
                }
            }
        }
        // Runs on every path past the early return, so the button reflects any deselection made
        // above.
        is_submit();
    }

    /**
     * Returns true when every number is distinct; an empty list gives 0 == 0 and so true.
     */
    public static boolean isRepeat(List<Integer> player_number) {
        HashSet<Integer> set = new HashSet<>();
        for (int i = 0; i < player_number.size(); i++) {
            set.add(player_number.get(i));
        }
        return set.size() == player_number.size();
    }

    /**
     * 选择我的其他球队导入
     */
    private void other_team_import() {
        // Import takes two steps: pick a source team, then pick players. The callback's team_id
        // shadows the field, so ToSubmitActivity.this.team_id is the target team and team_id is
        // the source; a confirmed import reloads through people("no").
        SelectSignUpTeamDialog dialog = new SelectSignUpTeamDialog(ToSubmitActivity.this, "从我的其他球队导入", false, teamsBeen, new SelectSignUpTeamDialog.SelectSignUpTeamDialogListener() {
            @Override
            public void Callback(String team_id, String team_name, String team_logo) {
                SelectTeamPlayerDialog selectTeamPlayerDialog = new SelectTeamPlayerDialog(ToSubmitActivity.this, competition_id, ToSubmitActivity.this.team_id, team_id, role_key, new SelectTeamPlayerDialog.ConfirmImport() {
                    @Override
                    public void Callback() {
                        people("no");
                    }
                });
                selectTeamPlayerDialog.show();
            }

            @Override
            public void CreateTeam() {
            }
        });
        // The team list may come from a network response, so the dialog is shown only while the
        // activity is not destroyed.
        if (!Util.isDestroy(this)) {
            dialog.show();
        }
    }

    /**
     * 报名规则
     */
    private void signRequire() {
        // Also reached from a network response, hence the same destroyed check.
        if (!Util.isDestroy(this)) {
            TeamSignUpRequireDialog teamSignUpRequireDialog = new TeamSignUpRequireDialog(this, role_name, resultBeen);
            teamSignUpRequireDialog.show();
        }
    }

    /**
     * Result code 3 carries the response fields, adopt_count turned into a string; extras stay
     * null when no server change happened while the activity was open.
     */
    private void backIntent() {
        Intent intent = new Intent();
        intent.putExtra("is_refresh", is_refresh);
        intent.putExtra("team_state", team_state);
        intent.putExtra("people_state", people_state);
        intent.putExtra("tips", tips);
        intent.putExtra("sign_count", sign_count);
        intent.putExtra("adopt_count", String.valueOf(adopt_count));
        intent.putExtra("is_checked", is_checked);
        setResult(3, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 covers both the row editor and tv_add. The list reloads only when the
            // editor returns an is_refresh extra, and its "bottom" extra decides whether to scroll
            // to the end.
            case 1:
                if (data != null) {
                    if (data.getStringExtra("is_refresh") != null) {
                        people(data.getStringExtra("bottom"));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends in backIntent, so the caller always gets result 3 with the stored
        // state; super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backIntent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_title:
                backIntent();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, EditSignUpPlayerActivity.class);
                intent.putExtra("role_key", role_key);
                intent.putExtra("user_id", "");
                intent.putExtra("competition_id", competition_id);
                intent.putExtra("team_id", team_id);
                intent.putExtra("player_position", "");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_other_team_import:
                sign_user_teams();
                break;
            case R.id.tv_sign_up_require:
                sign_requirement();
                break;
            case R.id.tv_submit:
                // A team_state of "-1" first shows a prompt; OK sets "0" before submitting, so
                // later clicks here submit without the prompt. A null or any other state submits
                // at once.
                if (!Util.isNull(team_state)) {
                    if (team_state.equals("-1")) {
                        new PromptDialog(ToSubmitActivity.this, "提示", "提交报名信息后，参赛球队名称和队徽将被锁定，如需更改请联系赛事主办方或撤回报名重新修改", new PromptDialog.PromptDialogLister() {
                            @Override
                            public void onOk() {
                                team_state = "0";
                                submit_sign_people();
                            }
                        }).show();
                        return;
                    }
                }
                submit_sign_people();
                break;
            case R.id.tv_open_or_close:
                // Toggles the submitted list; collapsing restores the counts summary and down
                // arrow, and expanding shows the collapse text and up arrow.
                if (is_open) {
                    recyclerView1.setVisibility(View.GONE);
                    tv_open_or_close.setText("已通过" + adopt_count + "人，审核中" + pending_count + "人");
                    tv_open_or_close.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.to_submit_down_logo, 0);
                } else {
                    recyclerView1.setVisibility(View.VISIBLE);
                    tv_open_or_close.setText("收起");
                    tv_open_or_close.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.to_submit_up_logo, 0);
                }
                is_open = !is_open;
                break;
            case R.id.tv_teammate_write:
                // The chosen item text selects the share target; both targets build the same link
                // share from path, title and content.
                SelectCompetitionTypePop selectCompetitionTypePop = new SelectCompetitionTypePop(this, list, new SelectCompetitionTypePop.SelectCompetitionTypePopLister() {
                    @Override
                    public void onResult(String item) {
                        switch (item) {
                            case "微信邀请":
                                // The share is built only if UMShareAPI reports the
                                // SHARE_MEDIA.WEIXIN client installed; otherwise a toast asks to
                                // install it.
                                if (UMShareAPI.get(ToSubmitActivity.this).isInstall(ToSubmitActivity.this, SHARE_MEDIA.WEIXIN)) {
                                    UMWeb web = new UMWeb(path);
                                    web.setTitle(title);
                                    web.setDescription(content);
                                    // img_url goes through Util.ishttp as the thumbnail; an empty
                                    // one falls back to the bundled square logo.
                                    if (!Util.isNull(img_url)) {
                                        UMImage image = new UMImage(ToSubmitActivity.this, Util.ishttp(img_url));
                                        web.setThumb(image);
                                    } else {
                                        UMImage image = new UMImage(ToSubmitActivity.this, R.mipmap.app_logo_square);
                                        web.setThumb(image);
                                    }
                                    // The share result is not acted on: all four listener
                                    // callbacks are empty.
                                    new ShareAction(ToSubmitActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                        }
                                    }).share();
                                } else {
                                    ToastUtil.showToast(ToSubmitActivity.this, "请安装微信客户端");
                                }
                                break;
                            case "QQ邀请":
                                // Same as the SHARE_MEDIA.WEIXIN branch, but checks and shares to
                                // SHARE_MEDIA.QQ.
                                if (UMShareAPI.get(ToSubmitActivity.this).isInstall(ToSubmitActivity.this, SHARE_MEDIA.QQ)) {
                                    UMWeb web = new UMWeb(path);
                                    web.setTitle(title);
                                    web.setDescription(content);
                                    if (!Util.isNull(img_url)) {
                                        UMImage image = new UMImage(ToSubmitActivity.this, Util.ishttp(img_url));
                                        web.setThumb(image);
                                    } else {
                                        UMImage image = new UMImage(ToSubmitActivity.this, R.mipmap.app_logo_square);
                                        web.setThumb(image);
                                    }
                                    new ShareAction(ToSubmitActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                        }
                                    }).share();
                                } else {
                                    ToastUtil.showToast(ToSubmitActivity.this, "请安装QQ客户端");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                selectCompetitionTypePop.showAsDropDown(tv_teammate_write, 0, 0, 5);
                break;
        }
    }
}
