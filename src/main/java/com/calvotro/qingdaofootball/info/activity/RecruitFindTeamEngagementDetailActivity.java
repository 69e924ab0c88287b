/*
 * Shows one recruit, find-team or engagement post with its comments, picked by the "type" and "id"
 * Intent extras, and lets the post's manager edit it, mark it done, share it and play its video
 * inline. onCreate reads the extras and builds a RecyclerView whose single header view holds the
 * post and whose items are comments. It then fires the detail and comment GET requests, whose
 * success callbacks fill the header and the comment list shared with CommentAdapter. Comments load
 * ten at a time through the start offset, which refresh, load-more, the failure handler and
 * onActivityResult move. An AliPlayer is built only when the play button is tapped, and
 * releasePlayer tears it down before each detail load and in onDestroy. Leaving by the back key or
 * the left nav image returns is_refresh, index and IsShowContact with result code 100.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.BrowerImgAdapter;
import com.calvotro.qingdaofootball.info.adapter.CommentAdapter;
import com.calvotro.qingdaofootball.info.adapter.imgAdapter;
import com.calvotro.qingdaofootball.info.model.AllCommentModel;
import com.calvotro.qingdaofootball.info.model.RecruitFindTeamEngagementDetailModel;
import com.calvotro.qingdaofootball.info.model.ReplyCommentSuccessModel;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.CustomBottomDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.FullScreenPlayerDialog;
import com.calvotro.qingdaofootball.view.dialog.ScreenShotShareDialog;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.calvotro.qingdaofootball.view.pop.CommentPop;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招人/找队/约战详情
 */
public class RecruitFindTeamEngagementDetailActivity extends BaseActivity implements View.OnClickListener {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView, imgRecyclerView, browseRecyclerView;
    /**
     * Wraps commentAdapter so the inflated detail view sits as a header above the comment rows;
     * every list change in this class is announced through this wrapper's notifyDataSetChanged
     * rather than through the inner adapter.
     */
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Built with the same dataDTOList and total list objects this activity later clears and
     * refills, so the adapter sees each update without being handed new lists.
     */
    CommentAdapter commentAdapter;
    TextView tv_comment, tv_date, tv_content, tv_team_name, tv_name, tv_area, tv_positions, tv_one_side_count,
            tv_intensity_level, tv_attendance_time, tv_contacts, tv_manage, tv_save_share, tv_all_comment, tv_area_title,
            tv_positions_title, tv_one_side_count_title, tv_intensity_level_title, tv_attendance_time_title, tv_contacts_title, no_data_view, tv_look,
            tv_copy1, tv_copy2, tv_match_address;
    LinearLayout linear_attendance_time, linear_team, linear_contacts, linear_match_address;
    RelativeLayout rv_info_bg, rv_user_click, rv_browse;
    ImageView img_play, nav_left_image, img_success, img_team_image, navigation_logo;
    CircleImageView img_head;

    //视频部分
    FrameLayout frameLayout;
    RoundedImageView img_cover;
    //加载中的动画
    private LottieAnimationView lottieAnimationView;
    //视频管理器
    private AliPlayer aliPlayer;
    //视频播放控件(拖动控制进度条)
    private SeekBar seekBar;
    private View playerView;
    private SurfaceView surfaceView;
    private TextView tv_all_time, tv_buffer_progress, tv_replay, tv_current_time;
    private RelativeLayout rv_loading, rv_bottom;
    private ImageView img_play_video;
    private FullScreenPlayerDialog fullScreenPlayerDialog;
    /**
     * Created in initHandler for the one-second playback clock; releasePlayer removes its
     * callbacks and sets it to null. The clock fields below it are currentTime (seek bar position
     * in milliseconds, used for seekTo and handed to the full-screen dialog), videoTotalTime
     * (player duration in milliseconds) and videoMinute/videoSecond (the running clock that
     * videoTime advances).
     */
    private Handler handler;
    //拖动的时间
    private int currentTime;
    //视频总毫秒数
    private long videoTotalTime;
    //当前播放的分、秒
    private int videoMinute = 0, videoSecond = 0;
    //总时长
    private String videoAllTime = "00:00";
    /**
     * is_pause is true while the user has paused, while buffering, while dragging the seek bar and
     * after completion; it stops the clock ticks and keeps onResume from restarting the player.
     * is_first_create_handler lets initHandler start only one ticking runnable per tap on the
     * cover's play button; is_show_bottom_view tracks whether the control bar is showing.
     */
    private boolean is_pause = false, is_first_create_handler = true, is_show_bottom_view = true;
    //防止播放器在未添加视频布局的情况下释放了播放器
    boolean isClickAddVideoView = false;

    /**
     * start is the offset of the next comment page and moves in steps of 10. headHeight is read
     * from the header 1.5 s after it is built; scrollY receives the dy of the latest scroll event
     * only, not a running total.
     */
    int start = 0, headHeight = 0, scrollY = 0;
    /**
     * tempContent keeps an unsent comment draft between popups. is_refresh turns "yes" after a
     * comment, an edit, a completion or a login, and is returned to the caller. IsShowContact "0"
     * keeps a non-manager's contact behind a tap-to-view prompt; tapping sets it to "1".
     */
    String tempContent = "", type, id, index, is_refresh = "no", IsShowContact = "0";
    /**
     * Replaced by each successful detail response. The manage, edit, copy, share and play handlers
     * all read it, so they rely on at least one detail load having finished.
     */
    RecruitFindTeamEngagementDetailModel model;
    /**
     * Comment rows shown by commentAdapter: allComment clears it on the first page and appends
     * every page, and commentContact inserts a newly posted comment at index 0.
     */
    List<AllCommentModel.ResultDTO.DataDTO> dataDTOList = new ArrayList<>();
    /**
     * Holds at most one element, the total comment count, because every writer clears it before
     * adding; kept as a list so the adapter shares the live value.
     */
    List<Integer> total = new ArrayList<>();
    /**
     * Filled from getBrowse_record on each detail load and shown by browerImgAdapter in an
     * eight-column grid.
     */
    List<String> browse_record = new ArrayList<>();
    BrowerImgAdapter browerImgAdapter;

    /**
     * Photo list for posts whose show_type is "2"; detail replaces its contents in place so
     * imgAdapter keeps the same list object.
     */
    List<String> photos = new ArrayList<>();
    imgAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_find_team_engagement_detail_layout);
        // initData has to run first: initView and initHeaderAndFooter branch on type, and
        // CommentAdapter is given id. The first detail load shows the loading indicator, while the
        // first comment page loads at offset 0 without one.
        initData();
        initView();
        detail(true);
        allComment();
    }

    /**
     * Reads the launch extras and sets the title. type is compared with equals everywhere, so it
     * must be present; any value other than "recruit" or "find_team" is handled as an engagement.
     */
    private void initData() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        index = getIntent().getStringExtra("index");
        // May be missing from the Intent; the contact branches in detail check it with Util.isNull
        // before comparing it with "0".
        IsShowContact = getIntent().getStringExtra("IsShowContact");
        if (type.equals("recruit")) {
            initNavigationLayout("招人详情页", 0, "");
        } else if (type.equals("find_team")) {
            initNavigationLayout("找队详情页", 0, "");
        } else {
            initNavigationLayout("约战详情页", 0, "");
        }
    }

    private void initView() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // The Lottie header and footer are the pull-to-refresh and load-more indicators whose
        // finishRefresh and finishLoadMore calls are made from allComment's callbacks.
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the post without the loading dialog. start is reset before
                // allComment runs, because allComment both sends start and decides by it whether
                // to clear the list.
                detail(false);
                start = 0;
                allComment();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more moves the offset by one page before asking for it; if that request
                // fails, allComment's failure handler moves it back by 10.
                start = start + 10;
                allComment();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecruitFindTeamEngagementDetailActivity.this));

        // Created before initHeaderAndFooter because the wrapper built there wraps this adapter.
        commentAdapter = new CommentAdapter(RecruitFindTeamEngagementDetailActivity.this, id, type, dataDTOList, total);
        commentAdapter.setOnReplyCommentSuccessListener(new CommentAdapter.OnReplyCommentSuccessLister() {
            @Override
            public void OnRefresh() {
                // A successful reply inside a comment refreshes through the wrapper, so the header
                // row stays in place above the comments.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });

        // Must run after commentAdapter exists and before setAdapter, since it builds the wrapper
        // that becomes the list's adapter.
        initHeaderAndFooter();
        recyclerView.setAdapter(mHeaderAndFooterWrapper);

//给RecyclerView添加addOnScrollListener()方法，获取滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Stores the per-event delta dy, not the accumulated scroll position.
                RecruitFindTeamEngagementDetailActivity.this.scrollY = dy;
            }
        });

        tv_comment = findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
    }

    /**
     * Inflates the detail header, binds every header view to its field, styles it by type and adds
     * it to the wrapper. Every header field used by detail, allComment and over is assigned here,
     * so this must run before any response arrives.
     */
    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(commentAdapter);
        // Inflated with the RecyclerView as parent only for layout params and not attached,
        // because the wrapper adds it as a header itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_recruit_find_team_engagement_detail, recyclerView, false);

        // Binds the video frame, cover and play button inside the same header view before the rest
        // of the header is read.
        initVideo(headView);

        // getHeight is 0 until the view has been laid out, so the height is read later from the
        // view's own message queue.
        headView.postDelayed(new Runnable() {
            @Override
            public void run() {
                headHeight = headView.getHeight();
            }
        }, 1500);


        rv_info_bg = headView.findViewById(R.id.rv_info_bg);

        // Initial background by type; detail replaces it with a gray one once the post turns out
        // to be completed or expired.
        if (type.equals("recruit")) {
            rv_info_bg.setBackgroundResource(R.drawable.blue_transport_style);
        } else if (type.equals("find_team")) {
            rv_info_bg.setBackgroundResource(R.drawable.orange_transport_style);
        } else {
            rv_info_bg.setBackgroundResource(R.drawable.green_transport_style);
        }

        rv_user_click = headView.findViewById(R.id.rv_user_click);
        rv_user_click.setOnClickListener(this);

        tv_save_share = headView.findViewById(R.id.tv_save_share);
        tv_save_share.setOnClickListener(this);

        img_head = headView.findViewById(R.id.img_head);
        img_success = headView.findViewById(R.id.img_success);
        img_team_image = headView.findViewById(R.id.img_team_image);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_date = headView.findViewById(R.id.tv_date);
        tv_manage = headView.findViewById(R.id.tv_manage);
        tv_manage.setOnClickListener(this);

        tv_content = headView.findViewById(R.id.tv_content);
        tv_team_name = headView.findViewById(R.id.tv_team_name);
        tv_area = headView.findViewById(R.id.tv_area);
        tv_positions = headView.findViewById(R.id.tv_positions);
        tv_one_side_count = headView.findViewById(R.id.tv_one_side_count);
        tv_intensity_level = headView.findViewById(R.id.tv_intensity_level);
        tv_attendance_time = headView.findViewById(R.id.tv_attendance_time);
        tv_contacts = headView.findViewById(R.id.tv_contacts);

        tv_area_title = headView.findViewById(R.id.tv_area_title);
        tv_positions_title = headView.findViewById(R.id.tv_positions_title);
        tv_one_side_count_title = headView.findViewById(R.id.tv_one_side_count_title);
        tv_intensity_level_title = headView.findViewById(R.id.tv_intensity_level_title);
        tv_attendance_time_title = headView.findViewById(R.id.tv_attendance_time_title);
        tv_contacts_title = headView.findViewById(R.id.tv_contacts_title);
        tv_look = headView.findViewById(R.id.tv_look);
        linear_team = headView.findViewById(R.id.linear_team);
        linear_contacts = headView.findViewById(R.id.linear_contacts);
        linear_match_address = headView.findViewById(R.id.linear_match_address);
        tv_match_address = headView.findViewById(R.id.tv_match_address);
        navigation_logo = headView.findViewById(R.id.navigation_logo);
        linear_attendance_time = headView.findViewById(R.id.linear_attendance_time);

        tv_copy1 = headView.findViewById(R.id.tv_copy1);
        tv_copy1.setOnClickListener(this);
        tv_copy2 = headView.findViewById(R.id.tv_copy2);
        tv_copy2.setOnClickListener(this);

        // For engagements the same rows are relabeled and reused: the area row shows the begin
        // date, the positions row the side count, the side-count row the level, the level row the
        // fee, and the attendance-time row the contact, so the separate contacts row is hidden.
        if (type.equals("recruit")) {
            tv_positions_title.setText("招人位置：");
            tv_intensity_level_title.setText("球队水平：");
        } else if (type.equals("find_team")) {
            tv_positions_title.setText("踢球位置：");
            tv_intensity_level_title.setText("意向水平：");
        } else {
            tv_area_title.setText("开始时间：");
            tv_positions_title.setText("踢球人制：");
            tv_one_side_count_title.setText("约战水平：");
            tv_intensity_level_title.setText("比赛费用：");
            tv_attendance_time_title.setText("联系方式：");
            linear_contacts.setVisibility(View.GONE);
        }

        imgRecyclerView = headView.findViewById(R.id.imgRecyclerView);
        // Photos are laid out three per row; imgAdapter is given the photos list and the value 9.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new imgAdapter(this, photos, 9);
        imgRecyclerView.setAdapter(imgAdapter);

        rv_browse = headView.findViewById(R.id.rv_browse);
        browseRecyclerView = headView.findViewById(R.id.browseRecyclerView);
        // Viewers are laid out eight per row.
        browseRecyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        browerImgAdapter = new BrowerImgAdapter(this, browse_record);
        browseRecyclerView.setAdapter(browerImgAdapter);

        tv_all_comment = headView.findViewById(R.id.tv_all_comment);
        no_data_view = headView.findViewById(R.id.no_data_view);
        // Added only after all header views are bound, as the wrapper shows this view as its
        // header from now on.
        mHeaderAndFooterWrapper.addHeaderView(headView);

    }

    /**
     * Binds only the cover frame and its play button; the player itself is created later, in
     * addPlayerView, when that button is tapped.
     */
    private void initVideo(View headView) {
        frameLayout = headView.findViewById(R.id.frameLayout);
        img_cover = headView.findViewById(R.id.img_cover);

        img_play = headView.findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
    }

    /**
     * type为recruit、find_team时请求招人接口，否则请求约战接口
     */
    private void detail(boolean is_show_loading) {
        String url = "";
        if (type.equals("recruit") || type.equals("find_team")) {
            url = "recruit/" + id;
        } else {
            url = "engagement/" + id;
        }
        // Only onSuccess is handled here, so every header update below runs after the response has
        // been parsed into model.
        new NetWorkUtils(RecruitFindTeamEngagementDetailActivity.this).Is_Show_Loading(is_show_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, RecruitFindTeamEngagementDetailModel.class);

                // A masked contact of "******" hides both copy buttons. Otherwise tv_copy1, the
                // engagement contact's button, and tv_copy2, the recruit/find-team contact's
                // button, show only for the manager of a post that is neither completed (status
                // "1") nor expired (is_invalid 1).
                if (model.getResult().getContact().equals("******")) {
                    tv_copy1.setVisibility(View.GONE);
                    tv_copy2.setVisibility(View.GONE);
                } else {
                    // tv_copy1 belongs to the engagement contact row, so it is set here only for
                    // engagements and left as it was for other types.
                    if (type.equals("engagement")) {
                        if (model.getResult().getIs_manager().equals("1") && !model.getResult().getStatus().equals("1") && model.getResult().getIs_invalid() != 1) {
                            tv_copy1.setVisibility(View.VISIBLE);
                        } else {
                            tv_copy1.setVisibility(View.GONE);
                        }
                    }

                    if (model.getResult().getIs_manager().equals("1") && !model.getResult().getStatus().equals("1") && model.getResult().getIs_invalid() != 1) {
                        tv_copy2.setVisibility(View.VISIBLE);
                    } else {
                        tv_copy2.setVisibility(View.GONE);
                    }
                }

                // The screenshot-share button is shown only to the post's manager.
                if (model.getResult().getIs_manager().equals("1")) {
                    tv_save_share.setVisibility(View.VISIBLE);
                }

                // Any inline player from earlier is removed before the header is repopulated, so
                // after a refresh or an edit the cover and its play button show again.
                releasePlayer();

                GlideLoadUtils.getInstance().glideLoad(RecruitFindTeamEngagementDetailActivity.this, Util.ishttp(model.getResult().getUser_image()), img_head, R.mipmap.default_player_image);
                tv_name.setText(model.getResult().getNickname());

                //时间
                tv_date.setText(model.getResult().getCreated_at());
                // The date line is hidden when created_at is empty.
                if (!Util.isNull(model.getResult().getCreated_at())) {
                    tv_date.setVisibility(View.VISIBLE);
                } else {
                    tv_date.setVisibility(View.GONE);
                }

                //是否成功
                if (model.getResult().getStatus().equals("1")) {
                    // Completed post: the manage button goes away, a type-specific success badge
                    // appears and the card turns gray.
                    tv_manage.setVisibility(View.GONE);
                    img_success.setVisibility(View.VISIBLE);
                    if (type.equals("recruit")) {
                        img_success.setImageResource(R.mipmap.recruit_success_logo);
                    } else if (type.equals("find_team")) {
                        img_success.setImageResource(R.mipmap.find_team_success_logo);
                    } else {
                        img_success.setImageResource(R.mipmap.engagement_success_logo);
                    }
                    rv_info_bg.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
                } else {
                    // Not completed: an expired engagement gets the expired badge and gray card;
                    // any other open post hides the badge, shows manage only to the manager and
                    // restores the type's color.
                    if (type.equals("engagement")) {
                        if (model.getResult().getIs_invalid() == 1) {
                            tv_manage.setVisibility(View.GONE);
                            img_success.setVisibility(View.VISIBLE);
                            img_success.setImageResource(R.mipmap.expired_logo);
                            rv_info_bg.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
                        } else {
                            img_success.setVisibility(View.GONE);
                            if (model.getResult().getIs_manager().equals("1")) {
                                tv_manage.setVisibility(View.VISIBLE);
                            } else {
                                tv_manage.setVisibility(View.GONE);
                            }
                            rv_info_bg.setBackgroundResource(R.drawable.green_transport_style);
                        }

                    } else {
                        img_success.setVisibility(View.GONE);
                        if (model.getResult().getIs_manager().equals("1")) {
                            tv_manage.setVisibility(View.VISIBLE);
                        } else {
                            tv_manage.setVisibility(View.GONE);
                        }

                        if (type.equals("recruit")) {
                            rv_info_bg.setBackgroundResource(R.drawable.blue_transport_style);
                        } else if (type.equals("find_team")) {
                            rv_info_bg.setBackgroundResource(R.drawable.orange_transport_style);
                        }

                    }
                }

                //球队名称
                if (!Util.isNull(model.getResult().getTeam_name())) {
                    linear_team.setVisibility(View.VISIBLE);
                } else {
                    linear_team.setVisibility(View.GONE);
                }

                // team_id "0" means no linked team: no team image, black name and no link. Any
                // other id loads the team image, colors the name blue and opens
                // TeamHomePageActivity with that id on tap.
                if (model.getResult().getTeam_id().equals("0")) {
                    img_team_image.setVisibility(View.GONE);
                    tv_team_name.setTextColor(Color.BLACK);
                } else {
                    img_team_image.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().GlideImage(RecruitFindTeamEngagementDetailActivity.this, model.getResult().getTeam_image(), img_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
                    tv_team_name.setTextColor(Color.parseColor("#3795FF"));
                    tv_team_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RecruitFindTeamEngagementDetailActivity.this, TeamHomePageActivity.class);
                            intent.putExtra("team_id", model.getResult().getTeam_id());
                            startActivity(intent);
                        }
                    });
                }
                tv_team_name.setText(model.getResult().getTeam_name());

                // Recruit and find-team posts fill each row from the matching field; the
                // engagement branch below maps fields onto the relabeled rows.
                if (type.equals("recruit") || type.equals("find_team")) {
                    //区域
                    tv_area.setText(model.getResult().getArea());

                    //位置
                    tv_positions.setText(model.getResult().getPositions());

                    //单边人数
                    tv_one_side_count.setText(model.getResult().getOne_side_count());

                    //球队水平
                    tv_intensity_level.setText(model.getResult().getIntensity_level());

                    //出勤时间
                    tv_attendance_time.setText(model.getResult().getAttendance_time());

                    //联系方式
                    if (!Util.isNull(model.getResult().getContact())) {
                        // The contact row appears only when a contact is present, and its text
                        // depends on role, status and IsShowContact.
                        linear_contacts.setVisibility(View.VISIBLE);

                        // An open post viewed by its manager shows the contact directly.
                        if (model.getResult().getIs_manager().equals("1") && !model.getResult().getStatus().equals("1") && model.getResult().getIs_invalid() != 1) {
                            tv_contacts.setText(model.getResult().getContact());
                            tv_contacts.setTextColor(Color.parseColor("#111111"));
                        } else {
                            // For a completed or expired post, the contact field is shown as sent,
                            // in black, to everyone.
                            if (model.getResult().getStatus().equals("1") || model.getResult().getIs_invalid() == 1) {
                                tv_contacts.setText(model.getResult().getContact());
                                tv_contacts.setTextColor(Color.parseColor("#111111"));
                            } else {
                                // Example: a non-manager opens an open recruit post with
                                // IsShowContact "0"; the row reads "【我想加队，查看联系方式】" in blue (orange
                                // for find_team) until it is tapped.
                                if (!Util.isNull(IsShowContact) && IsShowContact.equals("0")) {
                                    tv_contacts.setText(type.equals("recruit") ? "【我想加队，查看联系方式】" : "【我想招TA，查看联系方式】");
                                    tv_contacts.setTextColor(Color.parseColor(type.equals("recruit") ? "#0097FF" : "#F5A623"));
                                } else {
                                    // IsShowContact already "1", for instance passed back in from
                                    // an earlier reveal, shows the contact together with its copy
                                    // button.
                                    tv_copy2.setVisibility(View.VISIBLE);
                                    tv_contacts.setText(model.getResult().getContact());
                                    tv_contacts.setTextColor(Color.parseColor("#111111"));
                                }
                            }
                        }

                        // Installed in every branch above; a tap reveals the contact, shows the
                        // copy button and records "1" so the caller learns of the reveal on exit.
                        tv_contacts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IsShowContact = "1";
                                tv_contacts.setText(model.getResult().getContact());
                                tv_contacts.setTextColor(Color.parseColor("#111111"));
                                tv_copy2.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        linear_contacts.setVisibility(View.GONE);
                    }

                } else {
                    //开始时间
                    tv_area.setText(model.getResult().getBegin_date());

                    //场地地址
                    linear_match_address.setVisibility(View.VISIBLE);
                    // The match address row exists only for engagements and is made visible here.
                    tv_match_address.setText(model.getResult().getAddress());
                    //踢球人制
                    tv_positions.setText(model.getResult().getOne_side_count());

                    //约战水平
                    tv_one_side_count.setText(model.getResult().getIntensity_level());

                    //比赛费用
                    tv_intensity_level.setText(model.getResult().getFee_type());

                    //联系方式
                    if (!Util.isNull(model.getResult().getContact())) {
                        linear_attendance_time.setVisibility(View.VISIBLE);
                        // Same rules as the recruit contact row, applied to the attendance-time
                        // row that engagements use for their contact.
                        if (model.getResult().getIs_manager().equals("1") && !model.getResult().getStatus().equals("1") && model.getResult().getIs_invalid() != 1) {
                            tv_attendance_time.setText(model.getResult().getContact());
                            tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                        } else {
                            if (model.getResult().getStatus().equals("1") || model.getResult().getIs_invalid() == 1) {
                                tv_attendance_time.setText(model.getResult().getContact());
                                tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                            } else {
                                // Unrevealed engagement contact reads "【我想约战，查看联系方式】" in green.
                                if (!Util.isNull(IsShowContact) && IsShowContact.equals("0")) {
                                    tv_attendance_time.setText("【我想约战，查看联系方式】");
                                    tv_attendance_time.setTextColor(Color.parseColor("#00A626"));
                                } else {
                                    // Engagement contacts copy through tv_copy1 rather than
                                    // tv_copy2.
                                    tv_copy1.setVisibility(View.VISIBLE);
                                    tv_attendance_time.setText(model.getResult().getContact());
                                    tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                                }
                            }
                        }
                        // Tapping reveals the contact, shows tv_copy1 and sets IsShowContact to
                        // "1".
                        tv_attendance_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IsShowContact = "1";
                                tv_attendance_time.setText(model.getResult().getContact());
                                tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                                tv_copy1.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        linear_attendance_time.setVisibility(View.GONE);
                    }

                    String latitude = model.getResult().getLatitude();
                    String longitude = model.getResult().getLongitude();

                    // && binds tighter than ||, so navigation turns on when either coordinate is
                    // non-empty and not exactly "0.0000000". Example: latitude "36.1", longitude
                    // "0.0000000" enables it; both "0.0000000" disable it.
                    if (!Util.isNull(latitude) && !latitude.equals("0.0000000") || !Util.isNull(longitude) && !longitude.equals("0.0000000")) {
                        tv_match_address.setTextColor(Color.parseColor("#00A626"));
                        navigation_logo.setVisibility(View.VISIBLE);

                        // Opens NavigationActivity with the address and both coordinates read from
                        // model at tap time.
                        linear_match_address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(RecruitFindTeamEngagementDetailActivity.this, NavigationActivity.class);
                                intent.putExtra("address", model.getResult().getAddress());
                                intent.putExtra("latitude", model.getResult().getLatitude());
                                intent.putExtra("longitude", model.getResult().getLongitude());
                                startActivity(intent);

                            }
                        });
                    } else {
                        tv_match_address.setTextColor(Color.parseColor("#111111"));
                        navigation_logo.setVisibility(View.GONE);
                    }
                }

                //内容
                if (!Util.isNull(model.getResult().getRemarks())) {
                    // Remarks are shown only when non-empty.
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(model.getResult().getRemarks());
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                //1视频 2照片 其他无
                if (model.getResult().getShow_type().equals("1")) {
                    // show_type "1" hides the photo grid and shows the video frame with the large
                    // thumbnail as cover; playback waits for a tap on the cover's play button.
                    imgRecyclerView.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);

                    GlideLoadUtils.getInstance().glideLoad(RecruitFindTeamEngagementDetailActivity.this, model.getResult().getVideo().getBig_thumbnail(), img_cover, R.mipmap.video_default_bg);
                } else if (model.getResult().getShow_type().equals("2")) {
                    imgRecyclerView.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    // Contents are replaced in place so imgAdapter keeps the same list object.
                    photos.clear();
                    photos.addAll(model.getResult().getPhotos());
                    imgAdapter.notifyDataSetChanged();
                } else {
                    imgRecyclerView.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                }

                //浏览的人
                browse_record.clear();
                // The viewer list is replaced in place for browerImgAdapter.
                browse_record.addAll(model.getResult().getBrowse_record());
                browerImgAdapter.notifyDataSetChanged();
                // More than 10 viewers reads "等N人浏览", 0 hides the row, and 1 to 10 reads "N人浏览".
                // Example: 25 gives "等25人浏览", 7 gives "7人浏览".
                if (model.getResult().getBrowse_total() > 10) {
                    rv_browse.setVisibility(View.VISIBLE);
                    tv_look.setText(String.valueOf("等" + model.getResult().getBrowse_total() + "人浏览"));
                } else if (model.getResult().getBrowse_total() == 0) {
                    rv_browse.setVisibility(View.GONE);
                } else {
                    rv_browse.setVisibility(View.VISIBLE);
                    tv_look.setText(String.valueOf(model.getResult().getBrowse_total() + "人浏览"));
                }
            }
        }).Get(url);

    }

    /**
     * Fetches one page of up to 10 comments at offset start from the post's comment path; the
     * success callback writes the count, paging state and rows, and the failure callbacks end the
     * refresh or load-more indicator.
     */
    private void allComment() {
        String url = "";
        if (type.equals("recruit") || type.equals("find_team")) {
            url = "recruit/" + id + "/comment";
        } else {
            url = "engagement/" + id + "/comment";
        }

        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("count", "10");
        // Captured at send time, so the failure handler can tell whether start has moved since
        // this request went out.
        final int requestStart = start;

        new NetWorkUtils(RecruitFindTeamEngagementDetailActivity.this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                AllCommentModel allCommentModel = new Gson().fromJson(result, AllCommentModel.class);

                // The count from every page replaces the shared single-element total and the
                // "全部评论（N）" heading.
                total.clear();
                total.add(allCommentModel.getResult().getTotal());
                tv_all_comment.setText(String.valueOf("全部评论（" + allCommentModel.getResult().getTotal() + "）"));

                // A short page turns load-more off. Example: 23 comments arrive as 10, 10 and 3,
                // and the third page disables it; a page of exactly 10 keeps it on even when
                // nothing is left.
                if (allCommentModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // start 0 marks a first page or refresh, so old rows are dropped before the new
                // page is appended; later pages only end the load-more indicator.
                if (start == 0) {
                    dataDTOList.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                dataDTOList.addAll(allCommentModel.getResult().getData());

                // The header's empty view shows when no comment rows remain.
                if (dataDTOList.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has moved start.
                if (requestStart == 0) {
                    // A failed first page only ends the refresh indicator, since offset 0 has no
                    // step to give back.
                    smartRefreshLayout.finishRefresh();
                } else {
                    if (requestStart == start) {
                        start = start - 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled exactly like a transport failure.
                onFailure(null);
            }
        }).Get(url, map);
    }

    /**
     * Posts a comment to the same path allComment reads; on success the count goes up by one and
     * the new comment is inserted at the top, without reloading the page.
     */
    private void commentContact(String content) {
        String url = "";
        if (type.equals("recruit") || type.equals("find_team")) {
            url = "recruit/" + id + "/comment";
        } else {
            url = "engagement/" + id + "/comment";
        }

        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        new NetWorkUtils(RecruitFindTeamEngagementDetailActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ReplyCommentSuccessModel replyCommentSuccessModel = new Gson().fromJson(result, ReplyCommentSuccessModel.class);
                // Tells the caller on exit that the post's comments changed.
                is_refresh = "yes";
                // Counts from 0 when allComment has not yet put a count in total.
                int i = (total.isEmpty() ? 0 : total.get(0)) + 1;
                total.clear();
                total.add(i);
                tv_all_comment.setText(String.valueOf("全部评论（" + i + "）"));

                // The new row is built from the response's image, nickname and content, dated
                // "刚刚", with no child replies, and the user id stored in CacheSharedPreferences.
                List<AllCommentModel.ResultDTO.DataDTO> dataDTO = new ArrayList<>();
                AllCommentModel.ResultDTO.DataDTO data = new AllCommentModel.ResultDTO.DataDTO();
                data.setImage(replyCommentSuccessModel.getResult().getImage());
                data.setNickname(replyCommentSuccessModel.getResult().getNickname());
                data.setNow_date("刚刚");
                data.setChild_total(0);
                data.setChild(new ArrayList<>());
                data.setContent(replyCommentSuccessModel.getResult().getContent());
                data.setUser_id(new CacheSharedPreferences(RecruitFindTeamEngagementDetailActivity.this).getUserID());
                dataDTO.add(data);
                // Inserted at index 0 so the newest comment shows first, directly under the
                // header.
                dataDTOList.addAll(0, dataDTO);
                no_data_view.setVisibility(View.GONE);
                // Notified through the wrapper so the header row is kept in place.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }).Post(url, map);
    }

    /**
     * Marks the post as done with a POST to its "/over" path whose body carries _method=PUT, then
     * switches the header to the completed look locally without reloading detail.
     */
    private void over() {
        String url = "";
        if (type.equals("recruit") || type.equals("find_team")) {
            url = "recruit/" + id + "/over";
        } else {
            url = "engagement/" + id + "/over";
        }

        Map<String, String> map = new HashMap<>();
        map.put("_method", "PUT");

        new NetWorkUtils(RecruitFindTeamEngagementDetailActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Tells the caller on exit that the post changed.
                is_refresh = "yes";
                //成功
                rv_info_bg.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
                // The same completed look as detail gives a post with status "1": gray card,
                // type-specific badge and no manage button.
                img_success.setVisibility(View.VISIBLE);
                tv_manage.setVisibility(View.GONE);
                if (type.equals("recruit")) {
                    img_success.setImageResource(R.mipmap.recruit_success_logo);
                } else if (type.equals("find_team")) {
                    img_success.setImageResource(R.mipmap.find_team_success_logo);
                } else {
                    // Engagements keep their contact in tv_attendance_time, so that text is masked
                    // as well.
                    tv_attendance_time.setText("******");
                    img_success.setImageResource(R.mipmap.engagement_success_logo);
                }

                // The contact text is masked and both copy buttons are hidden, as detail does for
                // a "******" contact.
                tv_contacts.setText("******");
                tv_copy1.setVisibility(View.GONE);
                tv_copy2.setVisibility(View.GONE);
            }
        }).Post(url, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releasePlayer is called only when a player was created.
        if (aliPlayer != null) {
            releasePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the activity leaves the foreground.
        if (aliPlayer != null) {
            aliPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only if is_pause is false, so a player the user paused, or one that
        // was buffering or had finished, stays paused.
        if (aliPlayer != null && !is_pause) {
            aliPlayer.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are handed to UMShareAPI before this class looks at its own request codes.
        UMShareAPI.get(RecruitFindTeamEngagementDetailActivity.this).onActivityResult(requestCode, resultCode, data);

        //修改成功
        if (requestCode == 10 && data != null && data.getStringExtra("is_refresh") != null) {
            // Request 10 is the edit screen: any non-null is_refresh reloads the post with the
            // loading dialog and marks the caller for refresh.
            start = 0;
            is_refresh = "yes";
            detail(true);
        } else if (requestCode == 100 && data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
            // Request 100 is the login screen: only is_refresh "yes" reloads the post.
            start = 0;
            is_refresh = "yes";
            detail(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the left nav image: result code 100 with
        // is_refresh, index and IsShowContact, then finishes.
        if (keyCode == event.KEYCODE_BACK) {//返回键的处理
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            intent.putExtra("index", index);
            intent.putExtra("IsShowContact", IsShowContact);
            setResult(100, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Dispatches header and page clicks by view id; player controls get their own listeners in
        // addPlayerView.
        if (view.getId() == R.id.nav_left_image) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            intent.putExtra("index", index);
            intent.putExtra("IsShowContact", IsShowContact);
            setResult(100, intent);
            finish();
        } else if (view.getId() == R.id.tv_comment) {
            // Commenting needs a stored user id; without one the login screen opens with request
            // code 100, whose "yes" result reloads the post in onActivityResult.
            if (!Util.isNull(new CacheSharedPreferences(RecruitFindTeamEngagementDetailActivity.this).getUserID())) {
                // The popup opens with the last unsent draft; cancelling stores the current text
                // back into tempContent, sending clears it and posts the comment.
                CommentPop commentPop = new CommentPop(this, tempContent, "评论联系TA", new CommentPop.EditTextPopListener() {
                    @Override
                    public void onSendContent(String content) {
                        tempContent = "";
                        //发送评论
                        commentContact(content);
                    }

                    @Override
                    public void onCancelSendContent(String content) {
                        tempContent = content;
                    }
                });
                commentPop.showAtLocation(tv_comment, Gravity.BOTTOM, 0, 0);
            } else {
                startActivityForResult(new Intent(RecruitFindTeamEngagementDetailActivity.this, RecommendedLoginActivity.class), 100);
            }

        } else if (view.getId() == R.id.tv_manage) {
            // The options are "编辑" plus a type-specific done label; the click handler matches the
            // edit option by its text and treats every other item as done.
            List<String> stringList = new ArrayList<>();
            stringList.add("编辑");
            if (type.equals("recruit")) {
                stringList.add("已招到球员");
            } else if (type.equals("find_team")) {
                stringList.add("已找到球队");
            } else {
                stringList.add("已约到球队");
            }

            CustomBottomDialog customBottomDialog = new CustomBottomDialog(this, stringList, new CustomBottomDialog.OnItemClickLister() {
                @Override
                public void OnItemClick(String icon) {
                    if (icon.equals("编辑")) {
                        // Sends every field of the post to the edit screen for either type, photos
                        // as a Serializable list in a bundle and the video's id, path and
                        // thumbnail, with request code 10 so the result reloads this page.
                        Intent postIntent = new Intent(RecruitFindTeamEngagementDetailActivity.this, PostRecruitFindTeamActivity.class);
                        if (type.equals("engagement")) {
                            postIntent.putExtra("id", model.getResult().getEngagement_id());
                        } else {
                            postIntent.putExtra("id", model.getResult().getRecruit_id());
                        }

                        postIntent.putExtra("type", type);
                        postIntent.putExtra("region_id", model.getResult().getRegion_id());
                        postIntent.putExtra("area", model.getResult().getArea());
                        postIntent.putExtra("positions", model.getResult().getPositions());
                        postIntent.putExtra("one_side_count", model.getResult().getOne_side_count());
                        postIntent.putExtra("intensity_level", model.getResult().getIntensity_level());
                        postIntent.putExtra("attendance_time", model.getResult().getAttendance_time());
                        postIntent.putExtra("contact", model.getResult().getContact());
                        postIntent.putExtra("team_name", model.getResult().getTeam_name());
                        postIntent.putExtra("team_id", model.getResult().getTeam_id());
                        postIntent.putExtra("team_image", model.getResult().getTeam_image());
                        postIntent.putExtra("remarks", model.getResult().getRemarks());

                        postIntent.putExtra("begin_time", model.getResult().getBegin_time());
                        postIntent.putExtra("address", model.getResult().getAddress());
                        postIntent.putExtra("longitude", model.getResult().getLongitude());
                        postIntent.putExtra("latitude", model.getResult().getLatitude());
                        postIntent.putExtra("fee_type", model.getResult().getFee_type());
                        postIntent.putExtra("province", model.getResult().getProvince());
                        postIntent.putExtra("province_id", model.getResult().getProvince_id());
                        postIntent.putExtra("city_id", model.getResult().getCity_id());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("photos", (Serializable) model.getResult().getPhotos());
                        postIntent.putExtras(bundle);

                        postIntent.putExtra("video_id", model.getResult().getVideo().getVideo_id());
                        postIntent.putExtra("path", model.getResult().getVideo().getPath());
                        postIntent.putExtra("big_thumbnail", model.getResult().getVideo().getBig_thumbnail());
                        startActivityForResult(postIntent, 10);
                    } else {
                        // The done option asks for confirmation with a type-specific question;
                        // only the confirm button calls over.
                        String content = "";
                        if (type.equals("recruit")) {
                            content = "确定已招到球员？";
                        } else if (type.equals("find_team")) {
                            content = "确定已找到球队？";
                        } else {
                            content = "确定已约到球队？";
                        }

                        CustomDialog customDialog = new CustomDialog(RecruitFindTeamEngagementDetailActivity.this, false, "提示", content, "取消", "确定");
                        customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                            @Override
                            public void onOkListener(String permissionCode) {
                                over();
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        customDialog.show();
                    }
                }
            });
            customBottomDialog.show();
        } else if (view.getId() == R.id.img_play) {
            // Resetting the flag lets initHandler start a fresh one-second ticker for the player
            // about to be created.
            is_first_create_handler = true;
            //添加视频播放的布局
            addPlayerView(model.getResult().getVideo().getPath());
        } else if (view.getId() == R.id.tv_copy1 || view.getId() == R.id.tv_copy2) {
            // Both copy buttons put getOrg_contact on the clipboard, which is a separate field
            // from the displayed getContact.
            ClipboardManager cm = (ClipboardManager) getSystemService(RecruitFindTeamEngagementDetailActivity.this.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, model.getResult().getOrg_contact());
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast(RecruitFindTeamEngagementDetailActivity.this, "复制成功");
        } else if (view.getId() == R.id.tv_save_share) {
            // The share dialog gets the poster, team, every field for both post kinds and
            // getOrg_contact; the dialog itself decides by type what to draw.
            ScreenShotShareDialog shotShareDialog = new ScreenShotShareDialog(this, type, model.getResult().getUser_image(), model.getResult().getNickname(), model.getResult().getTeam_name(), model.getResult().getArea(), model.getResult().getPositions(), model.getResult().getOne_side_count(), model.getResult().getIntensity_level(), model.getResult().getAttendance_time(), model.getResult().getOrg_contact(), model.getResult().getRemarks(), model.getResult().getBegin_date(), model.getResult().getAddress(), model.getResult().getFee_type());
            shotShareDialog.show();
        }
    }

    /**
     * Builds the inline player for the given URL: inflates the player layout, creates an AliPlayer
     * on a UrlSource, wires its prepared, completion, buffering and seek callbacks, binds the
     * controls, then adds the layout to the header's video frame.
     */
    private void addPlayerView(String play_url) {
        // Set first so releasePlayer will tear this player down.
        isClickAddVideoView = true;
        // Inflated without a parent; it is added to frameLayout at the end of this method.
        playerView = LayoutInflater.from(this).inflate(R.layout.add_player_view, null);

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the picture hides or shows the bottom control bar.
                if (is_show_bottom_view) {
                    rv_bottom.setVisibility(View.INVISIBLE);
                } else {
                    rv_bottom.setVisibility(View.VISIBLE);
                }
                is_show_bottom_view = !is_show_bottom_view;
            }
        });

        //总时长控件
        tv_all_time = playerView.findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(this));
        //声明播放器对象
        aliPlayer = AliPlayerFactory.createAliPlayer(this);
        //设置视频的填充模式为填充
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        //声明播放的地址对象
        UrlSource urlSource = new UrlSource();
        //将视频地址赋值给urlSource
        urlSource.setUri(play_url);
        //将地址设置给播放器
        aliPlayer.setDataSource(urlSource);
        //让播放器开始准备播放
        aliPlayer.prepare();
        //监听播放准备事件
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            // On prepare the player starts, the duration in milliseconds sets the total time text
            // and the seek bar maximum (cast to int), the loading layer hides and the clock starts
            // ticking.
            @Override
            public void onPrepared() {
                //当播放器准备播放时调用
                //开始播放视频
                aliPlayer.start();
                //将是否暂停设置为false
                is_pause = false;
                //获取视频总时长
                videoTotalTime = aliPlayer.getDuration();
                //将格式化后的时间给videoAllTime
                videoAllTime = Util.timeParse(videoTotalTime);
                //给tv_all_time赋值
                tv_all_time.setText(videoAllTime);
                //将播放按钮设置为暂停图片
                img_play.setImageResource(R.mipmap.small_live_pause);
                //隐藏中部的播放图片
                img_play_video.setVisibility(View.GONE);
                //隐藏加载的进度条
                rv_loading.setVisibility(View.GONE);
                //将进度条的最大值设置为视频的总毫秒数
                seekBar.setMax((int) aliPlayer.getDuration());
                //开始让计时器计时
                initHandler();

                // The full-screen dialog exists only once full screen has been opened; it is kept
                // in step with the same player.
                if (fullScreenPlayerDialog != null) {
                    //当播放器准备播放时调用
                    fullScreenPlayerDialog.prepare();
                }
            }
        });
        //监听播放完成事件
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //当播放器播放完成时调用
                playComplete();
                // Completion updates both the inline layer and, when open, the full-screen dialog.
                if (fullScreenPlayerDialog != null) {
                    //当播放器播放完成时调用
                    fullScreenPlayerDialog.playComplete();
                }
            }
        });
        //监听缓冲事件
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            // Buffering start and every buffering progress update show the loading layer and mark
            // playback paused.
            @Override
            public void onLoadingBegin() {
                //当播放器开始缓冲时调用
                loading();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                //当播放器缓冲进度变化时调用
                loading();
            }

            @Override
            public void onLoadingEnd() {
                //当播放器结束缓冲时调用
                is_pause = false;
                // When buffering ends, playback starts, is_pause clears and the pause icon is
                // shown.
                aliPlayer.start();
                rv_loading.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
                if (fullScreenPlayerDialog != null) {
                    //缓冲结束
                    fullScreenPlayerDialog.loadingEnd();
                }
            }
        });
        //监听拖动完成
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                //当播放器拖动完成时调用
                is_pause = false;
                // After a seek finishes, playback resumes from the new position and is_pause
                // clears.
                aliPlayer.start();
                img_play.setImageResource(R.mipmap.small_live_pause);
                if (fullScreenPlayerDialog != null) {
                    //缓冲结束
                    fullScreenPlayerDialog.loadingEnd();
                }
            }
        });

        surfaceView = playerView.findViewById(R.id.surfaceView);
        //监听surfaceView的创建、变化和销毁
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The player draws into the surface only while it exists: attached on create, redrawn
            // on size change, detached on destroy.
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //当surfaceView被创建时调用
                aliPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                //当surfaceView发生改变时调用
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                //当surfaceView被销毁时调用
                aliPlayer.setDisplay(null);
            }
        });
        //加载中的布局
        rv_loading = playerView.findViewById(R.id.rv_loading);
        //加载中的动画
        lottieAnimationView = playerView.findViewById(R.id.lottieAnimationView);
        //缓冲进度提示
        tv_buffer_progress = playerView.findViewById(R.id.tv_buffer_progress);
        //重新播放
        tv_replay = playerView.findViewById(R.id.tv_replay);
        // The replay button appears only after completion; it re-prepares the same source.
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replay();
            }
        });
        //底部的播放条
        rv_bottom = playerView.findViewById(R.id.rv_bottom);
        //中部的播放图片
        img_play_video = playerView.findViewById(R.id.img_play_video);
        // The large center play icon resumes playback and hides itself.
        img_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_pause = false;
                aliPlayer.start();
                img_play_video.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
            }
        });
        //底部的播放器布局的播放按钮
        img_play = playerView.findViewById(R.id.img_play);
        // img_play now points at the control bar's button inside the player layout, so every later
        // icon change made through img_play lands on that button.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between play and pause, swapping the bar icon and the center play icon,
                // then flips is_pause.
                if (is_pause) {
                    aliPlayer.start();
                    img_play.setImageResource(R.mipmap.small_live_pause);
                    img_play_video.setVisibility(View.GONE);
                } else {
                    aliPlayer.pause();
                    img_play.setImageResource(R.mipmap.small_live_play);
                    img_play_video.setVisibility(View.VISIBLE);
                }
                is_pause = !is_pause;
            }
        });
        //底部的全屏按钮
        ImageView img_full_screen = playerView.findViewById(R.id.img_full_screen);
        // Full screen hides the floating window, turns a portrait activity to landscape, and after
        // 100 ms hides the inline surface and opens FullScreenPlayerDialog on the same player with
        // its current time, pause state and total time.
        img_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏小窗口
                MyApplication.floatWindow.hideFloatWindow();

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //当前为竖屏时，将activity设置为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏surfaceView
                        surfaceView.setVisibility(View.INVISIBLE);
                        //显示全屏的dialog
                        fullScreenPlayerDialog = new FullScreenPlayerDialog(RecruitFindTeamEngagementDetailActivity.this, aliPlayer, currentTime, videoAllTime, is_pause, "", "", "", "");
                        //监听接收dialog的消息
                        fullScreenPlayerDialog.setCallbackListener(new FullScreenPlayerDialog.FullScreenPlayerDialogLister() {
                            // When the dialog returns, the inline view takes over: fill scaling is
                            // restored, the icon follows the pause state, and either completion is
                            // shown or the clock and seek bar jump to the dialog's position.
                            @Override
                            public void Callback(int currentTime, boolean isPause, boolean isOver) {
                                is_pause = isPause;
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                                if (is_pause) {
                                    img_play.setImageResource(R.mipmap.small_live_play);
                                } else {
                                    img_play.setImageResource(R.mipmap.small_live_pause);
                                }
                                if (isOver) {
                                    playComplete();
                                } else {
                                    dragChangeTime(currentTime, true);
                                }
                                surfaceView.setVisibility(View.VISIBLE);
                            }
                        });
                        fullScreenPlayerDialog.show();
                    }
                }, 100);
            }
        });
        //进度条控件
        seekBar = playerView.findViewById(R.id.seekBar);
        //监听进度条的控制事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress changes come both from the clock ticks and from the user's finger; only
            // while paused, as during a drag, is the time text updated from the bar, without
            // moving the bar again.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //当进度条变化时调用
                currentTime = i;
                if (is_pause) {
                    dragChangeTime(i, false);
                }
            }

            // Starting a drag marks playback paused so the clock stops advancing while the finger
            // moves.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //当开始拖动时调用
                is_pause = true;
                img_play.setImageResource(R.mipmap.small_live_play);
            }

            // Releasing the bar seeks to the last progress value; onSeekComplete then resumes
            // playback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当停止拖动时调用
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });
        //当前时间
        tv_current_time = playerView.findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(this));

        // Only now does the player layout become visible, inside the header's video frame.
        frameLayout.addView(playerView);
    }

    //正在加载
    private void loading() {
        // Buffering counts as paused so the one-second clock stops until onLoadingEnd clears it.
        is_pause = true;//暂停
        rv_loading.setVisibility(View.VISIBLE);//加载中布局
        tv_replay.setVisibility(View.GONE);//重新播放
        lottieAnimationView.setVisibility(View.VISIBLE);//加载中的动画
        tv_buffer_progress.setVisibility(View.VISIBLE);//缓冲进度提示
        tv_buffer_progress.setText("正在缓冲...");//缓冲进度提示文字
        img_play.setImageResource(R.mipmap.small_live_play);//底部的播放按钮

        if (fullScreenPlayerDialog != null) {
            fullScreenPlayerDialog.startLoading();
        }
    }

    //播放完成
    private void playComplete() {
        // The finished state reuses the loading layer but shows the replay button instead of the
        // animation and buffer text.
        is_pause = true;//暂停
        rv_loading.setVisibility(View.VISIBLE);//加载中布局
        tv_replay.setVisibility(View.VISIBLE);//重新播放
        lottieAnimationView.setVisibility(View.GONE);//加载中的动画
        tv_buffer_progress.setVisibility(View.GONE);//缓冲进度提示
        img_play_video.setVisibility(View.GONE);//中部的播放图标
    }

    //重新播放
    private void replay() {
        // Replay resets the seek bar and clock to zero before re-preparing; onPrepared starts
        // playback again, and the existing ticker keeps running because is_first_create_handler is
        // already false.
        rv_loading.setVisibility(View.VISIBLE);//加载中布局
        tv_replay.setVisibility(View.GONE);//重新播放
        lottieAnimationView.setVisibility(View.VISIBLE);//加载中的动画
        tv_buffer_progress.setVisibility(View.VISIBLE);//缓冲进度提示
        tv_buffer_progress.setText("视频加载中,请稍等...");//缓冲进度提示文字
        seekBar.setProgress(0);//进度条进度
        videoMinute = 0;//分
        videoSecond = 0;//秒
        tv_current_time.setText("00:00");//当前时间
        aliPlayer.prepare();
    }

    //创建计时器
    private void initHandler() {
        // Runs once per tap on the cover's play button; later prepares after a replay find the
        // flag false and reuse the ticker already running.
        if (is_first_create_handler) {
            handler = new Handler();
            // The runnable reposts itself every 1000 ms, so it keeps running until releasePlayer
            // removes all callbacks from this handler.
            Runnable timeRunnable = new Runnable() {
                @Override
                public void run() {
                    //计数器
                    videoTime();
                    //每一秒循环一次
                    handler.postDelayed(this, 1000);
                }
            };
            //一秒后执行一次
            handler.postDelayed(timeRunnable, 1000);
            is_first_create_handler = false;
        }
    }

    //视频的播放时间
    private void videoTime() {
        // Each tick while playing adds one second, rolling 59 seconds over into the next minute.
        // Example: 1:59 becomes 2:00, so the bar and text move to 120000 ms.
        if (!is_pause) {
            videoSecond += 1;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute += 1;
            }
            //当前毫秒数
            int currentTime = videoMinute * 60 * 1000 + videoSecond * 1000;
            //把值赋值给进度条
            seekBar.setProgress(currentTime);
            //给当前时间赋值
            tv_current_time.setText(Util.timeParse(currentTime));

            //判断播放完成
            //总的秒数
            long totalSecond = videoTotalTime / 1000;
            //当前播放的秒数
            int currentSecond = videoMinute * 60 + videoSecond;
            // totalSecond comes from long division, so a 90500 ms video gives 90 and playback is
            // marked complete when the clock reaches 92 seconds; the player is then stopped and
            // the replay layer shows.
            if (currentSecond >= totalSecond + 2) {
                //视频播放完成
                playComplete();
                if (aliPlayer != null) {
                    //停止
                    aliPlayer.stop();
                }
            }
        }
    }

    //手动拖动的时间
    private void dragChangeTime(int currentTime, boolean changeProgress) {
        // Util.timeParse turns milliseconds into text whose first two colon-separated fields are
        // read back as minute and second, keeping the tick clock in step with the dragged or
        // returned position.
        String time = Util.timeParse(currentTime);
        String[] times = time.split(":");
        //分钟
        videoMinute = Integer.parseInt(times[0]);
        //秒
        videoSecond = Integer.parseInt(times[1]);
        //给当前时间赋值
        tv_current_time.setText(time);
        //是否改变进度条
        if (changeProgress) {
            // Moves the bar only when asked, as from the full-screen callback; a call from
            // onProgressChanged already has the bar at that position.
            seekBar.setProgress(currentTime);
        }
    }

    //关闭播放器时，需要手动将其释放
    public void releasePlayer() {
        // Does nothing until addPlayerView has run, so a post without an inline player, or one
        // already released, is left as it is.
        if (isClickAddVideoView) {
            // The ticker is stopped before the player is released, so no pending tick runs against
            // a released player.
            if (handler != null) {
                //当计时器结束时将其回收
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (aliPlayer != null) {
                aliPlayer.release();
            }
            // The seek bar and clock reset to zero so a later tap on the cover's play button
            // starts from the beginning.
            seekBar.setProgress(0);
            videoMinute = 0;
            videoSecond = 0;
            // Removing the player layout brings the header's cover and play button back into view.
            frameLayout.removeView(playerView);
            // Cleared once the view is gone, as its surface callbacks still use the player.
            aliPlayer = null;
            isClickAddVideoView = false;
        }
    }
}
