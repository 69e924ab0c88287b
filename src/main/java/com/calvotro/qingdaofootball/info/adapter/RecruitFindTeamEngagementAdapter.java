/*
 * Shows a list of team-recruiting, player-seeking or match-engagement posts, with the type string
 * choosing the labels, colors, which model fields fill each row and which server paths are called.
 * A row is either an empty-state panel, whose three option grids feed the post-creation screen, or
 * a post card. A card has poster info, contact reveal and copy, a manage menu, remarks, photos or
 * a video thumbnail, and up to three comments. Click handlers read the row index from view tags to
 * reach dataList, and network callbacks change those model entries, then call notifyDataSetChanged
 * to redraw. One inline video player is shared by every row: a thumbnail tap calls resetPlayer,
 * then addPlayerView builds controls inside that row's FrameLayout, and a one-second Handler tick
 * advances the shown time.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.calvotro.qingdaofootball.info.activity.NavigationActivity;
import com.calvotro.qingdaofootball.info.activity.PostRecruitFindTeamActivity;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementDetailActivity;
import com.calvotro.qingdaofootball.info.model.RecruitFindTeamEngagementModel;
import com.calvotro.qingdaofootball.info.model.ReplyCommentSuccessModel;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.CustomBottomDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.FullScreenPlayerDialog;
import com.calvotro.qingdaofootball.view.dialog.ScreenShotShareDialog;
import com.calvotro.qingdaofootball.view.pop.CommentPop;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RecruitFindTeamEngagementAdapter extends RecyclerView.Adapter<RecruitFindTeamEngagementAdapter.ViewHolder> {
    /**
     * Cast to Activity for startActivity and startActivityForResult in many click handlers, so the
     * adapter must be built with an Activity context or those clicks throw ClassCastException.
     */
    private Context mContext;
    /**
     * Holds "recruit", "find_team" or, in most branches, anything else treated as an engagement;
     * some checks compare against "engagement" directly. The header tab listeners reassign it,
     * which changes every later bind, click and request URL.
     */
    private String type;
    /**
     * Kept by reference from the caller; contact reveal, comment and over() mutate its entries in
     * place, so the caller sees those changes too.
     */
    private List<RecruitFindTeamEngagementModel.Result.data> dataList;
    /**
     * This and the player fields below are filled by addPlayerView and point at the most recently
     * inflated player controls; the player helper methods dereference them, so they need
     * addPlayerView to have run first.
     */
    private ImageView img_play, img_play_video;
    private  SurfaceView surfaceView;
    private SeekBar seekBar;
    private AliPlayer aliPlayer;
    /**
     * Draft text of an unsent comment, restored when the comment popup reopens; one draft is
     * shared by all rows.
     */
    private String tempContent = "";
    private RelativeLayout rv_loading, rv_bottom;
    private LottieAnimationView lottieAnimationView;
    private TextView tv_buffer_progress, tv_replay, tv_all_time, tv_current_time;
    private View playerView;
    /**
     * Last SeekBar progress in milliseconds, updated on every progress change including ticks;
     * used for seekTo and handed to the full-screen dialog.
     */
    private int currentTime;
    /**
     * Elapsed-time counters advanced once per tick by videoTime, reset to zero by resetPlayer and
     * replay, and overwritten by dragChangeTime after a drag or full-screen return.
     */
    private int videoMinute = 0, videoSecond = 0;
    /**
     * Ticker that drives videoTime; set to null by resetPlayer after its pending callbacks are
     * removed.
     */
    private Handler handler;
    /**
     * Video length in milliseconds, read from the player once it is prepared.
     */
    private long videoTotalTime;
    /**
     * Null until full screen is first opened; afterwards player events are forwarded to it as
     * well.
     */
    private FullScreenPlayerDialog fullScreenPlayerDialog;
    /**
     * Formatted duration text shown in the player and passed to the full-screen dialog.
     */
    private String videoAllTime = "00:00";
    /**
     * When true, videoTime does not advance the counters; set by pause, buffering, dragging and
     * completion, cleared when playback resumes.
     */
    private boolean is_pause = false;
    /**
     * Ensures initHandler starts only one ticking Runnable per player; a thumbnail tap sets it
     * back to true so the next prepared player gets its own ticker.
     */
    private boolean is_first_create_handler = true;
    /**
     * Tracks whether the bottom control bar is showing; each tap on the player view flips it.
     */
    private boolean is_show_bottom_view = true;
    private ACache aCache;
    /**
     * Each entry is a map with keys "title", "value" and "isSelect", where isSelect is "1" for
     * chosen and "0" otherwise; the go-post click reads these flags.
     */
    private List<HashMap<String, String>> humanSystemList, levelList, timeList, costList;
    /**
     * Containers that currently host playerView; resetPlayer removes the view from the first entry
     * and clears the list.
     */
    private List<FrameLayout> frameLayoutList = new ArrayList<>();
    /**
     * Option titles indexed in step with initData, which assigns each index its submitted value.
     */
    String[] human_system = new String[]{"5人制", "8人制", "11人制"}, level = new String[]{"休闲出汗", "强身健体", "高强对抗"}, time = new String[]{"周中", "周末", "不限"}, cost = new String[]{"AA", "免费"};

    /**
     * initData runs after type is assigned because it reads type to decide whether the third
     * option grid holds fee options or time options.
     */
    public RecruitFindTeamEngagementAdapter(Context context, String intentType, List<RecruitFindTeamEngagementModel.Result.data> data) {
        mContext = context;
        type = intentType;
        dataList = data;
        aCache = ACache.get(mContext);
        initData();
    }

    /**
     * Labels and tab texts are chosen from type at the moment a holder is created;
     * onBindViewHolder later overrides only the header title, so holders keep the rest of these
     * labels even if type changes afterwards.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_attendance_time, linear_parent, linearNoData, linearData;
        FrameLayout frameLayout;
        SelectGridItemAdapter humanSystemAdapter, levelAdapter, timeAdapter;
        View v_10_line;
        CircleImageView img_head;
        RoundedImageView img_cover;
        TextView tv_team_zr, tv_player_zd, tv_quick_engagement, tv_area_title, tv_positions_title, tv_contacts_title, tv_one_side_count_title, tv_intensity_level_title, tv_attendance_time_title;
        TextView tv_header_title, tv_header_content, tv_second_title, tv_third_title, tv_go_post;
        RecyclerView firstRecyclerView, secondRecyclerView, thirdRecyclerView;
        TextView tv_name, tv_date, tv_manage, tv_area, tv_positions, tv_one_side_count, tv_intensity_level, tv_attendance_time, tv_match_address, tv_content, tv_copy1, tv_copy2, tv_team_name, tv_contacts, tv_all_comment, tv_comment, tv_save_share, tv_recent_posts;
        ImageView img_success, img_team_image, img_comment, navigation_logo;
        LinearLayout linear_match_address, linear_contacts, linear_team;
        RelativeLayout rv_info_bg;
        RecyclerView imgRecyclerView, commentRecyclerView;

        public ViewHolder(View view) {
            super(view);
            tv_copy1 = view.findViewById(R.id.tv_copy1);
            tv_copy2 = view.findViewById(R.id.tv_copy2);
            tv_save_share = view.findViewById(R.id.tv_save_share);
            linear_parent = view.findViewById(R.id.linear_parent);
            linearNoData = view.findViewById(R.id.linearNoData);
            // Setting a listener makes the empty-state panel clickable, so taps on it are consumed
            // here and do nothing.
            linearNoData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tv_recent_posts = view.findViewById(R.id.tv_recent_posts);
            linearData = view.findViewById(R.id.linearData);
            tv_header_title = view.findViewById(R.id.tv_header_title);
            tv_header_content = view.findViewById(R.id.tv_header_content);
            tv_team_zr = view.findViewById(R.id.tv_team_zr);
            // The tab text decides the new type rather than the tab's position, because in
            // find_team mode the two tab texts are swapped; for example, when the left tab reads
            // 球员找队, tapping it sets type to "find_team".
            tv_team_zr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_team_zr.getText().toString().equals("球队招人")) {
                        tv_second_title.setText("球队水平");
                    } else if (tv_team_zr.getText().toString().equals("球员找队")) {
                        tv_second_title.setText("意向水平");
                    }
                    tv_team_zr.setTextColor(Color.BLACK);
                    tv_team_zr.getPaint().setFakeBoldText(true);
                    tv_team_zr.setBackgroundResource(R.drawable.white_radius_14dp);
                    tv_player_zd.setTextColor(Color.parseColor("#999999"));
                    tv_player_zd.setBackground(null);
                    tv_player_zd.getPaint().setFakeBoldText(false);
                    if (tv_team_zr.getText().toString().equals("球队招人")) {
                        type = "recruit";
                    } else {
                        type = "find_team";
                    }
                }
            });
            tv_team_zr.getPaint().setFakeBoldText(true);
            tv_player_zd = view.findViewById(R.id.tv_player_zd);
            // Mirror of the left tab: it styles this tab as active and derives type from its
            // current text, so both tabs stay correct whichever order the texts were set in.
            tv_player_zd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_player_zd.getText().toString().equals("球员找队")) {
                        tv_second_title.setText("意向水平");
                    } else if (tv_player_zd.getText().toString().equals("球队招人")) {
                        tv_second_title.setText("球队水平");
                    }
                    tv_team_zr.setTextColor(Color.parseColor("#999999"));
                    tv_team_zr.getPaint().setFakeBoldText(false);
                    tv_team_zr.setBackground(null);
                    tv_player_zd.setTextColor(Color.BLACK);
                    tv_player_zd.getPaint().setFakeBoldText(true);
                    tv_player_zd.setBackgroundResource(R.drawable.white_radius_14dp);
                    if (tv_player_zd.getText().toString().equals("球员找队")) {
                        type = "find_team";
                    } else {
                        type = "recruit";
                    }
                }
            });
            tv_quick_engagement = view.findViewById(R.id.tv_quick_engagement);
            tv_team_zr.getPaint().setFakeBoldText(true);
            tv_second_title = view.findViewById(R.id.tv_second_title);
            tv_third_title = view.findViewById(R.id.tv_third_title);
            // Picks empty-state wording and grid headings per type; in find_team mode the tab
            // texts are swapped so the active type is on the left, and engagement hides both tabs
            // and shows the quick-engagement label instead.
            if (type.equals("recruit")) {
                tv_header_title.setText("当前城市还没有招人信息");
                tv_header_content.setText("发一条助你快速找到合适的球员");
                tv_second_title.setText("球队水平");
                tv_third_title.setText("出勤时间");
            } else if (type.equals("find_team")) {
                tv_header_title.setText("当前区域还没有找队信息");
                tv_header_content.setText("发一条助你快速找到合适的球队");
                tv_team_zr.setText("球员找队");
                tv_player_zd.setText("球队招人");
                tv_second_title.setText("意向水平");
                tv_third_title.setText("出勤时间");
            } else {
                tv_header_title.setText("当前区域还没有约战信息");
                tv_header_content.setText("发一条助你快速找到合适的对手");
                tv_team_zr.setVisibility(View.GONE);
                tv_player_zd.setVisibility(View.GONE);
                tv_quick_engagement.setVisibility(View.VISIBLE);
                tv_second_title.setText("约战水平");
                tv_third_title.setText("踢球费用");
            }
            firstRecyclerView = view.findViewById(R.id.firstRecyclerView);
            // Each grid has three columns; the third grid uses timeList, which initData fills with
            // fee options instead of time options when type is "engagement".
            firstRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The grids receive the adapter's own list fields, and the go-post click reads
            // isSelect back from those same fields.
            humanSystemAdapter = new SelectGridItemAdapter(mContext, humanSystemList, 0);
            firstRecyclerView.setAdapter(humanSystemAdapter);
            secondRecyclerView = view.findViewById(R.id.secondRecyclerView);
            secondRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            levelAdapter = new SelectGridItemAdapter(mContext, levelList, 1);
            secondRecyclerView.setAdapter(levelAdapter);
            thirdRecyclerView = view.findViewById(R.id.thirdRecyclerView);
            thirdRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            timeAdapter = new SelectGridItemAdapter(mContext, timeList, 1);
            thirdRecyclerView.setAdapter(timeAdapter);
            tv_go_post = view.findViewById(R.id.tv_go_post);
            tv_go_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty stored user id counts as logged in; otherwise the login
                    // screen opens with request code 100.
                    if (!Util.isNull(new CacheSharedPreferences(mContext).getUserID())) {
                        Intent intent = new Intent(mContext, PostRecruitFindTeamActivity.class);
                        intent.putExtra("type", type);
                        // The cached area is passed only when both the area text and its region id
                        // are present, so the post screen never receives one without the other.
                        if (!Util.isNull(aCache.getAsString("intentArea")) && !Util.isNull(aCache.getAsString("intentRegionID"))) {
                            intent.putExtra("area", aCache.getAsString("intentArea"));
                            intent.putExtra("region_id", aCache.getAsString("intentRegionID"));
                        }
                        // Collects the "value" of every selected entry; with initData's defaults
                        // untouched, this gives ["8"] for format, ["1"] for level and ["3"] for
                        // time, or ["1"] for fee in engagement mode.
                        List<String> selectHumanSystemList = new ArrayList<>();
                        for (int i = 0; i < humanSystemList.size(); i++) {
                            if (Objects.equals(humanSystemList.get(i).get("isSelect"), "1")) {
                                selectHumanSystemList.add(humanSystemList.get(i).get("value"));
                            }
                        }
                        List<String> selectLevelList = new ArrayList<>();
                        for (int i = 0; i < levelList.size(); i++) {
                            if (Objects.equals(levelList.get(i).get("isSelect"), "1")) {
                                selectLevelList.add(levelList.get(i).get("value"));
                            }
                        }
                        // This local list shadows the timeList field, so the loop reaches the
                        // field through RecruitFindTeamEngagementAdapter.this.
                        List<String> timeList = new ArrayList<>();
                        for (int i = 0; i < RecruitFindTeamEngagementAdapter.this.timeList.size(); i++) {
                            if (Objects.equals(RecruitFindTeamEngagementAdapter.this.timeList.get(i).get("isSelect"), "1")) {
                                timeList.add(RecruitFindTeamEngagementAdapter.this.timeList.get(i).get("value"));
                            }
                        }
                        Bundle bundle1 = new Bundle();
                        // The cast is needed because Bundle.putSerializable takes a Serializable
                        // and the variables are declared as List; the objects are ArrayList
                        // instances, which implement Serializable.
                        bundle1.putSerializable("humanSystem", (Serializable) selectHumanSystemList);
                        bundle1.putSerializable("level", (Serializable) selectLevelList);
                        bundle1.putSerializable("time_or_fee", (Serializable) timeList);
                        intent.putExtras(bundle1);
                        ((Activity) mContext).startActivityForResult(intent, 10);
                    } else {
                        Intent intent1 = new Intent(mContext, RecommendedLoginActivity.class);
                        ((Activity) mContext).startActivityForResult(intent1, 100);
                    }
                }
            });

            img_head = view.findViewById(R.id.img_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            rv_info_bg = view.findViewById(R.id.rv_info_bg);
            tv_manage = view.findViewById(R.id.tv_manage);
            img_success = view.findViewById(R.id.img_success);
            linear_team = view.findViewById(R.id.linear_team);
            tv_team_name = view.findViewById(R.id.tv_team_name);
            img_team_image = view.findViewById(R.id.img_team_image);
            tv_area_title = view.findViewById(R.id.tv_area_title);
            tv_positions_title = view.findViewById(R.id.tv_positions_title);
            tv_one_side_count_title = view.findViewById(R.id.tv_one_side_count_title);
            tv_intensity_level_title = view.findViewById(R.id.tv_intensity_level_title);
            tv_attendance_time_title = view.findViewById(R.id.tv_attendance_time_title);
            tv_contacts_title = view.findViewById(R.id.tv_contacts_title);
            tv_area = view.findViewById(R.id.tv_area);
            tv_positions = view.findViewById(R.id.tv_positions);
            tv_one_side_count = view.findViewById(R.id.tv_one_side_count);
            tv_intensity_level = view.findViewById(R.id.tv_intensity_level);
            tv_attendance_time = view.findViewById(R.id.tv_attendance_time);
            linear_contacts = view.findViewById(R.id.linear_contacts);
            tv_contacts = view.findViewById(R.id.tv_contacts);
            tv_content = view.findViewById(R.id.tv_content);
            linear_match_address = view.findViewById(R.id.linear_match_address);
            tv_match_address = view.findViewById(R.id.tv_match_address);
            navigation_logo = view.findViewById(R.id.navigation_logo);
            // In engagement mode the card rows are reused for other fields: the area row shows
            // start time, the positions row shows team size, the count row shows level, the level
            // row shows fee, and the attendance row shows the contact.
            if (type.equals("recruit")) {
                tv_positions_title.setText("招人位置：");
                tv_intensity_level_title.setText("球队水平：");
            } else if (type.equals("find_team")) {
                tv_positions_title.setText("踢球位置：");
                tv_intensity_level_title.setText("意向水平：");
            } else {
                tv_area_title.setText("开始时间：");
                linear_match_address.setVisibility(View.VISIBLE);
                tv_positions_title.setText("踢球人制：");
                tv_one_side_count_title.setText("约战水平：");
                tv_intensity_level_title.setText("比赛费用：");
                tv_attendance_time_title.setText("联系方式：");
                tv_copy1.setVisibility(View.VISIBLE);
                linear_contacts.setVisibility(View.GONE);
            }
            img_comment = view.findViewById(R.id.img_comment);
            tv_comment = view.findViewById(R.id.tv_comment);
            imgRecyclerView = view.findViewById(R.id.imgRecyclerView);
            // Nested scrolling is turned off so the outer list handles scrolling while this grid
            // sits inside a row.
            imgRecyclerView.setNestedScrollingEnabled(false);
            imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // On finger-up the touch is forwarded as a click on the row's itemView; returning
            // false still lets the grid handle the event itself.
            imgRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.performClick();
                    }
                    return false;
                }
            });
            commentRecyclerView = view.findViewById(R.id.commentRecyclerView);
            commentRecyclerView.setNestedScrollingEnabled(false);
            commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.performClick();
                    }
                    return false;
                }
            });
            tv_all_comment = view.findViewById(R.id.tv_all_comment);
            frameLayout = view.findViewById(R.id.frameLayout);
            img_cover = (RoundedImageView) view.findViewById(R.id.img_cover);
            v_10_line = view.findViewById(R.id.v_10_line);
            linear_attendance_time = view.findViewById(R.id.linear_attendance_time);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; attachToRoot is false because
        // the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit_fint_team_engagement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A row whose user_image is null is treated as a placeholder and gets only the empty-state
        // panel; real posts can still show that panel at position 0 when the cached flag
        // isShowQuickRelease is "1".
        if (dataList.get(position).getUser_image() != null) {
            if (position == 0 && !Util.isNull(aCache.getAsString("isShowQuickRelease")) && aCache.getAsString("isShowQuickRelease").equals("1")) {
                holder.linearNoData.setVisibility(View.VISIBLE);
                holder.linearData.setVisibility(View.GONE);
            } else {
                holder.linearNoData.setVisibility(View.GONE);
                holder.linearData.setVisibility(View.VISIBLE);
            }
            // The position is stored in the tag at bind time and read back on click, so a recycled
            // holder always resolves to the row it was last bound to.
            holder.linear_parent.setTag(position);
            holder.linear_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    Intent intent = new Intent(mContext, RecruitFindTeamEngagementDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("index", String.valueOf(index));
                    // Which id is sent depends on type: engagement posts use engagement_id and
                    // both other types use recruit_id.
                    intent.putExtra("IsShowContact", dataList.get(index).getIsShowContact());
                    if (type.equals("engagement"))
                        intent.putExtra("id", dataList.get(index).getEngagement_id());
                    else
                        intent.putExtra("id", dataList.get(index).getRecruit_id());
                    ((Activity) mContext).startActivityForResult(intent, 100);
                }
            });
            GlideLoadUtils.getInstance().glideLoad(mContext, Util.ishttp(dataList.get(position).getUser_image()), holder.img_head, R.mipmap.default_player_image);
            holder.tv_name.setText(dataList.get(position).getNickname());
            holder.tv_date.setText(dataList.get(position).getCreated_at());
            if (!Util.isNull(dataList.get(position).getCreated_at())) {
                holder.tv_date.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.GONE);
            }
            // Status "1" means the post is completed and shows a per-type success badge with no
            // manage button. An engagement with is_invalid 1 shows an expired badge. Otherwise the
            // manage button is shown only when is_manager is "1".
            if (dataList.get(position).getStatus().equals("1")) {
                holder.tv_manage.setVisibility(View.GONE);
                holder.img_success.setVisibility(View.VISIBLE);
                if (type.equals("recruit")) {
                    holder.img_success.setImageResource(R.mipmap.recruit_success_logo);
                } else if (type.equals("find_team")) {
                    holder.img_success.setImageResource(R.mipmap.find_team_success_logo);
                } else {
                    holder.img_success.setImageResource(R.mipmap.engagement_success_logo);
                }
                holder.rv_info_bg.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            } else if (type.equals("engagement")) {
                if (dataList.get(position).getIs_invalid() == 1) {
                    holder.tv_manage.setVisibility(View.GONE);
                    holder.img_success.setVisibility(View.VISIBLE);
                    holder.img_success.setImageResource(R.mipmap.expired_logo);
                    holder.rv_info_bg.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
                } else {
                    holder.img_success.setVisibility(View.GONE);
                    if (dataList.get(position).getIs_manager().equals("1")) {
                        holder.tv_manage.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_manage.setVisibility(View.GONE);
                    }
                    holder.rv_info_bg.setBackgroundResource(R.drawable.green_transport_style);
                }
            } else {
                holder.img_success.setVisibility(View.GONE);
                if (dataList.get(position).getIs_manager().equals("1")) {
                    holder.tv_manage.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_manage.setVisibility(View.GONE);
                }
                // Engagement rows never reach this branch, so only the recruit and find_team
                // backgrounds are needed here.
                if (type.equals("recruit")) {
                    holder.rv_info_bg.setBackgroundResource(R.drawable.blue_transport_style);
                } else if (type.equals("find_team")) {
                    holder.rv_info_bg.setBackgroundResource(R.drawable.orange_transport_style);
                }
            }
            holder.tv_manage.setTag(position);
            holder.tv_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu always has two items: edit, and a per-type "mark as done" label;
                    // any key other than edit is treated as the done action.
                    int index = (int) v.getTag();
                    List<String> strings = new ArrayList<>();
                    strings.add("编辑");
                    if (type.equals("recruit")) {
                        strings.add("已招到球员");
                    } else if (type.equals("find_team")) {
                        strings.add("已找到球队");
                    } else {
                        strings.add("已约到球队");
                    }
                    new CustomBottomDialog(mContext, strings, new CustomBottomDialog.OnItemClickLister() {
                        @Override
                        public void OnItemClick(String key) {
                            if (key.equals("编辑")) {
                                // All post fields are copied into the intent so the post screen
                                // opens prefilled; getVideo() is dereferenced without a check, so
                                // each item needs a non-null video object for edit to work.
                                Intent intent = new Intent(mContext, PostRecruitFindTeamActivity.class);
                                if (type.equals("engagement"))
                                    intent.putExtra("id", dataList.get(index).getEngagement_id());
                                else
                                    intent.putExtra("id", dataList.get(index).getRecruit_id());
                                intent.putExtra("type", type);
                                intent.putExtra("region_id", dataList.get(index).getRegion_id());
                                intent.putExtra("area", dataList.get(index).getArea());
                                intent.putExtra("positions", dataList.get(index).getPositions());
                                intent.putExtra("one_side_count", dataList.get(index).getOne_side_count());
                                intent.putExtra("intensity_level", dataList.get(index).getIntensity_level());
                                intent.putExtra("attendance_time", dataList.get(index).getAttendance_time());
                                intent.putExtra("contact", dataList.get(index).getContact());
                                intent.putExtra("team_name", dataList.get(index).getTeam_name());
                                intent.putExtra("team_id", dataList.get(index).getTeam_id());
                                intent.putExtra("team_image", dataList.get(index).getTeam_image());
                                intent.putExtra("remarks", dataList.get(index).getRemarks());
                                intent.putExtra("begin_time", dataList.get(index).getBegin_time());
                                intent.putExtra("address", dataList.get(index).getAddress());
                                intent.putExtra("longitude", dataList.get(index).getLongitude());
                                intent.putExtra("latitude", dataList.get(index).getLatitude());
                                intent.putExtra("fee_type", dataList.get(index).getFee_type());
                                intent.putExtra("province", dataList.get(index).getProvince());
                                intent.putExtra("province_id", dataList.get(index).getProvince_id());
                                intent.putExtra("city_id", dataList.get(index).getCity_id());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("photos", (Serializable) dataList.get(index).getPhotos());
                                intent.putExtras(bundle);
                                intent.putExtra("video_id", dataList.get(index).getVideo().getVideo_id());
                                intent.putExtra("path", dataList.get(index).getVideo().getPath());
                                intent.putExtra("big_thumbnail", dataList.get(index).getVideo().getBig_thumbnail());
                                ((Activity) mContext).startActivityForResult(intent, 10);
                            } else {
                                // Marking as done needs a confirm dialog first; only the OK button
                                // calls over().
                                String content = "";
                                if (type.equals("recruit")) {
                                    content = "确定已招到球员？";
                                } else if (type.equals("find_team")) {
                                    content = "确定已找到球队？";
                                } else {
                                    content = "确定已约到球队？";
                                }
                                CustomDialog customDialog = new CustomDialog(mContext, false, "提示", content, "取消", "确定");
                                customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                    @Override
                                    public void onOkListener(String key) {
                                        if (type.equals("engagement"))
                                            over(index, dataList.get(index).getEngagement_id());
                                        else
                                            over(index, dataList.get(index).getRecruit_id());
                                    }

                                    @Override
                                    public void onCancelListener() {

                                    }
                                });
                                customDialog.show();
                            }
                        }
                    }).show();
                }
            });
            // The team row is shown only when team_name is non-empty.
            if (!Util.isNull(dataList.get(position).getTeam_name())) {
                holder.linear_team.setVisibility(View.VISIBLE);
            } else {
                holder.linear_team.setVisibility(View.GONE);
            }
            // A team_id of "0" means no linked team, so the name is drawn in plain black with no
            // image; otherwise it is colored and opens that team's home page.
            if (dataList.get(position).getTeam_id().equals("0")) {
                holder.img_team_image.setVisibility(View.GONE);
                holder.tv_team_name.setTextColor(Color.BLACK);
            } else {
                holder.img_team_image.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().GlideImage(mContext, dataList.get(position).getTeam_image(), holder.img_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
                holder.tv_team_name.setTextColor(Color.parseColor("#3795FF"));
                holder.tv_team_name.setTag(position);
                holder.tv_team_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        Intent intent = new Intent(mContext, TeamHomePageActivity.class);
                        intent.putExtra("team_id", dataList.get(index).getTeam_id());
                        ((Activity) mContext).startActivity(intent);
                    }
                });
            }
            holder.tv_team_name.setText(dataList.get(position).getTeam_name());
            // Any type other than recruit or find_team uses the engagement field mapping described
            // at the ViewHolder labels.
            if (!type.equals("recruit") && !type.equals("find_team")) {
                holder.tv_area.setText(dataList.get(position).getBegin_date());
                holder.tv_match_address.setText(dataList.get(position).getAddress());
                holder.tv_positions.setText(dataList.get(position).getOne_side_count());
                holder.tv_one_side_count.setText(dataList.get(position).getIntensity_level());
                holder.tv_intensity_level.setText(dataList.get(position).getFee_type());
                if (!Util.isNull(dataList.get(position).getContact())) {
                    holder.linear_attendance_time.setVisibility(View.VISIBLE);
                    // The owner of an open, valid post always sees the contact. Other users see a
                    // green prompt until isShowContact is not "0". Completed or expired posts show
                    // the contact text, which over() masks as "******".
                    if (dataList.get(position).getIs_manager().equals("1") && !dataList.get(position).getStatus().equals("1") && dataList.get(position).getIs_invalid() != 1) {
                        holder.tv_attendance_time.setText(dataList.get(position).getContact());
                        holder.tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                    } else {
                        if (!dataList.get(position).getStatus().equals("1") && dataList.get(position).getIs_invalid() != 1) {
                            if (dataList.get(position).getIsShowContact().equals("0")) {
                                holder.tv_attendance_time.setText("【我想约战，查看联系方式】");
                                holder.tv_attendance_time.setTextColor(Color.parseColor("#00A626"));
                            } else {
                                holder.tv_attendance_time.setText(dataList.get(position).getContact());
                                holder.tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                            }
                        } else {
                            holder.tv_attendance_time.setText(dataList.get(position).getContact());
                            holder.tv_attendance_time.setTextColor(Color.parseColor("#111111"));
                        }
                    }
                    holder.tv_attendance_time.setTag(position);
                    // Revealing a contact only flips the local isShowContact flag and redraws the
                    // whole list; no request is sent from here.
                    holder.tv_attendance_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            if (dataList.get(index).getIsShowContact().equals("0")) {
                                dataList.get(index).setIsShowContact("1");
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    holder.linear_attendance_time.setVisibility(View.GONE);
                }
                holder.linear_match_address.setTag(position);
                String lat = dataList.get(position).getLatitude();
                String lon = dataList.get(position).getLongitude();
                // Coordinates count as usable when either value is non-empty and not the literal
                // "0.0000000"; for example, latitude "12.3456789" with longitude "0.0000000" still
                // enables navigation.
                if ((!Util.isNull(lat) && !lat.equals("0.0000000")) || (!Util.isNull(lon) && !lon.equals("0.0000000"))) {
                    holder.tv_match_address.setTextColor(Color.parseColor("#00A626"));
                    holder.navigation_logo.setVisibility(View.VISIBLE);
                    holder.linear_match_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            Intent intent = new Intent(mContext, NavigationActivity.class);
                            intent.putExtra("address", dataList.get(index).getAddress());
                            intent.putExtra("latitude", dataList.get(index).getLatitude());
                            intent.putExtra("longitude", dataList.get(index).getLongitude());
                            ((Activity) mContext).startActivity(intent);
                        }
                    });
                } else {
                    holder.navigation_logo.setVisibility(View.GONE);
                    holder.tv_match_address.setTextColor(Color.parseColor("#111111"));
                    // The listener is cleared so a recycled holder does not keep a navigation
                    // click from an earlier row.
                    holder.linear_match_address.setOnClickListener(null);
                }
            } else {
                // Recruit and find_team rows fill each row from the field of the same name, with
                // the contact in its own row.
                holder.tv_area.setText(dataList.get(position).getArea());
                holder.tv_positions.setText(dataList.get(position).getPositions());
                holder.tv_one_side_count.setText(dataList.get(position).getOne_side_count());
                holder.tv_intensity_level.setText(dataList.get(position).getIntensity_level());
                holder.tv_attendance_time.setText(dataList.get(position).getAttendance_time());
                if (!Util.isNull(dataList.get(position).getContact())) {
                    holder.linear_contacts.setVisibility(View.VISIBLE);
                    if (dataList.get(position).getIs_manager().equals("1") && !dataList.get(position).getStatus().equals("1") && dataList.get(position).getIs_invalid() != 1) {
                        holder.tv_contacts.setText(dataList.get(position).getContact());
                        holder.tv_contacts.setTextColor(Color.parseColor("#111111"));
                    } else {
                        if (!dataList.get(position).getStatus().equals("1") && dataList.get(position).getIs_invalid() != 1) {
                            // The prompt's wording and color depend on type: recruit viewers are
                            // asked to join, find_team viewers to recruit.
                            if (dataList.get(position).getIsShowContact().equals("0")) {
                                String text = "";
                                if (type.equals("recruit")) {
                                    text = "【我想加队，查看联系方式】";
                                } else {
                                    text = "【我想招TA，查看联系方式】";
                                }
                                holder.tv_contacts.setText(text);
                                holder.tv_contacts.setTextColor(Color.parseColor(type.equals("recruit") ? "#0097FF" : "#F5A623"));
                            } else {
                                holder.tv_contacts.setText(dataList.get(position).getContact());
                                holder.tv_contacts.setTextColor(Color.parseColor("#111111"));
                            }
                        } else {
                            holder.tv_contacts.setText(dataList.get(position).getContact());
                            holder.tv_contacts.setTextColor(Color.parseColor("#111111"));
                        }
                    }
                    holder.tv_contacts.setTag(position);
                    holder.tv_contacts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            if (dataList.get(index).getIsShowContact().equals("0")) {
                                dataList.get(index).setIsShowContact("1");
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    holder.linear_contacts.setVisibility(View.GONE);
                }
            }
            //复制
            if (dataList.get(position).getContact().equals("******")) {
                holder.tv_copy1.setVisibility(View.GONE);
                holder.tv_copy2.setVisibility(View.GONE);
            } else {
                if (type.equals("engagement")) {
                    if (dataList.get(position).getIs_manager().equals("1") && !dataList.get(position).getStatus().equals("1") && dataList.get(position).getIs_invalid() != 1)
                        holder.tv_copy1.setVisibility(View.VISIBLE);
                    else {
                        if (dataList.get(position).getIsShowContact().equals("0"))
                            holder.tv_copy1.setVisibility(View.GONE);
                        else holder.tv_copy1.setVisibility(View.VISIBLE);
                    }
                } else holder.tv_copy1.setVisibility(View.GONE);
                if (dataList.get(position).getIs_manager().equals("1") && !dataList.get(position).getStatus().equals("1") && dataList.get(position).getIs_invalid() != 1)
                    holder.tv_copy2.setVisibility(View.VISIBLE);
                else {
                    if (dataList.get(position).getIsShowContact().equals("0"))
                        holder.tv_copy2.setVisibility(View.GONE);
                    else holder.tv_copy2.setVisibility(View.VISIBLE);
                }
            }
            holder.tv_copy1.setTag(position);
            holder.tv_copy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied value is getOrg_contact, not the text on screen, which may be the
                    // reveal prompt.
                    ClipData clipData = ClipData.newPlainText(null, dataList.get(index).getOrg_contact());
                    clip.setPrimaryClip(clipData);
                    ToastUtil.showToast(mContext, "复制成功");
                }
            });
            holder.tv_copy2.setTag(position);
            holder.tv_copy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, dataList.get(index).getOrg_contact());
                    clip.setPrimaryClip(clipData);
                    ToastUtil.showToast(mContext, "复制成功");
                }
            });
            //保存分享
            if (dataList.get(position).getIs_manager().equals("1")) {
                holder.tv_save_share.setVisibility(View.VISIBLE);
                holder.tv_save_share.setTag(position);
                holder.tv_save_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        // The dialog gets every field for both layouts, so it can render whichever
                        // one type selects.
                        new ScreenShotShareDialog(mContext, type, dataList.get(index).getUser_image(), dataList.get(index).getNickname(), dataList.get(index).getTeam_name(), dataList.get(index).getArea(), dataList.get(index).getPositions(), dataList.get(index).getOne_side_count(), dataList.get(index).getIntensity_level(), dataList.get(index).getAttendance_time(),
                                dataList.get(index).getOrg_contact(), dataList.get(index).getRemarks(), dataList.get(index).getBegin_date(), dataList.get(index).getAddress(), dataList.get(index).getFee_type()).show();
                    }
                });
            } else holder.tv_save_share.setVisibility(View.GONE);
            if (!Util.isNull(dataList.get(position).getRemarks())) {
                holder.tv_content.setVisibility(View.VISIBLE);
                String content = dataList.get(position).getRemarks();
                // Remarks longer than 35 chars are cut to 35 plus "...查看全部", and the span colors
                // the last four chars; for example, a 50-char remark becomes 42 chars with chars
                // 38 to 41 colored.
                if (content.length() > 35) {
                    // This local tempContent shadows the comment-draft field and does not change
                    // it.
                    String tempContent = content.substring(0, 35) + "...查看全部";
                    SpannableString string = new SpannableString(tempContent);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
                    string.setSpan(colorSpan, string.length() - 4, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.tv_content.setText(string);
                } else {
                    holder.tv_content.setText(content);
                }
            } else holder.tv_content.setVisibility(View.GONE);
            // show_type "1" shows a video thumbnail, "2" shows a photo grid, and any other value
            // shows neither.
            if (dataList.get(position).getShow_type().equals("1")) {
                GlideLoadUtils.getInstance().glideLoad(mContext, dataList.get(position).getVideo().getBig_thumbnail(), holder.img_cover, R.mipmap.video_default_bg);
                holder.imgRecyclerView.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.frameLayout.setTag(position);
                holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        // Resetting the flag lets initHandler start a fresh ticker for the new
                        // player, and resetPlayer removes any player in another row first, so at
                        // most one player exists at a time.
                        is_first_create_handler = true;
                        resetPlayer();
                        frameLayoutList.add(holder.frameLayout);
                        // The holder captured by this listener supplies the container, and the
                        // video path is read by tag index at click time.
                        addPlayerView(dataList.get(index).getVideo().getPath(), holder.frameLayout);
                    }
                });
            } else if (dataList.get(position).getShow_type().equals("2")) {
                holder.imgRecyclerView.setVisibility(View.VISIBLE);
                holder.frameLayout.setVisibility(View.GONE);
                // A new image adapter is created on every bind for this row's photos.
                imgAdapter imageAdapter = new imgAdapter(mContext, dataList.get(position).getPhotos(), 3);
                holder.imgRecyclerView.setAdapter(imageAdapter);
            } else {
                holder.imgRecyclerView.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
            }

            holder.tv_comment.setTag(position);
            holder.img_comment.setTag(position);
            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the comment text and the comment icon open the same popup; when logged
                    // out they open the login screen instead.
                    if (!Util.isNull(new CacheSharedPreferences(mContext).getUserID())) {
                        int index = (int) v.getTag();
                        if (type.equals("engagement"))
                            showCommentPop(index, v, dataList.get(index).getEngagement_id(), dataList.get(index).getNickname());
                        else
                            showCommentPop(index, v, dataList.get(index).getRecruit_id(), dataList.get(index).getNickname());
                    } else {
                        Intent intent = new Intent(mContext, RecommendedLoginActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 100);
                    }
                }
            });
            holder.img_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Util.isNull(new CacheSharedPreferences(mContext).getUserID())) {
                        int index = (int) v.getTag();
                        if (type.equals("engagement"))
                            showCommentPop(index, v, dataList.get(index).getEngagement_id(), dataList.get(index).getNickname());
                        else
                            showCommentPop(index, v, dataList.get(index).getRecruit_id(), dataList.get(index).getNickname());
                    } else {
                        Intent intent = new Intent(mContext, RecommendedLoginActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 100);
                    }
                }
            });
            // Forums data is dereferenced without a check, so each post needs a non-null comment
            // list; the "all N comments" link shows only when the total exceeds three, for example
            // total 5 gives 全部5条评论.
            if (dataList.get(position).getForums().getData().size() > 0) {
                holder.commentRecyclerView.setVisibility(View.VISIBLE);
                ThreeCommentAdapter threeCommentAdapter = new ThreeCommentAdapter(dataList.get(position).getForums().getData());
                holder.commentRecyclerView.setAdapter(threeCommentAdapter);
                if (dataList.get(position).getForums().getTotal() > 3) {
                    holder.tv_all_comment.setVisibility(View.VISIBLE);
                    holder.tv_all_comment.setText(String.valueOf("全部" + dataList.get(position).getForums().getTotal() + "条评论"));
                } else holder.tv_all_comment.setVisibility(View.GONE);
            } else {
                holder.commentRecyclerView.setVisibility(View.GONE);
                holder.tv_all_comment.setVisibility(View.GONE);
            }
            // The last row hides its bottom divider.
            if (position + 1 == dataList.size()) {
                holder.v_10_line.setVisibility(View.GONE);
            } else holder.v_10_line.setVisibility(View.VISIBLE);
        } else {
            // On a placeholder row the recent-posts label shows only when the list holds more than
            // this one item, that is, when real posts follow it.
            holder.linearNoData.setVisibility(View.VISIBLE);
            if (dataList.size()>1){
                holder.tv_recent_posts.setVisibility(View.VISIBLE);
            }else holder.tv_recent_posts.setVisibility(View.GONE);
            holder.linearData.setVisibility(View.GONE);
        }
        // The header title is worked out again on every bind from the cached isAllCity flag,
        // choosing city wording for "1" and area wording otherwise; this overrides the label set
        // when the holder was created.
        if (type.equals("recruit")) {
            if (!Util.isNull(aCache.getAsString("isAllCity")) && aCache.getAsString("isAllCity").equals("1"))
                holder.tv_header_title.setText("当前城市还没有招人信息");
            else holder.tv_header_title.setText("当前区域还没有招人信息");
        } else if (type.equals("find_team")) {
            if (!Util.isNull(aCache.getAsString("isAllCity")) && aCache.getAsString("isAllCity").equals("1"))
                holder.tv_header_title.setText("当前城市还没有找队信息");
            else holder.tv_header_title.setText("当前区域还没有找队信息");
        } else {
            if (!Util.isNull(aCache.getAsString("isAllCity")) && aCache.getAsString("isAllCity").equals("1"))
                holder.tv_header_title.setText("当前城市还没有约战信息");
            else holder.tv_header_title.setText("当前区域还没有约战信息");
        }
    }

    /**
     * Default selections are 8-a-side, level 1, and either "不限" for time or AA for fee; team-size
     * values are "5", "8" and "11", while every other list uses its index plus one.
     */
    private void initData() {
        humanSystemList = new ArrayList<>();
        levelList = new ArrayList<>();
        timeList = new ArrayList<>();
        costList = new ArrayList<>();
        for (int i = 0; i < human_system.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", human_system[i]);
            if (i == 0) {
                map.put("value", "5");
                map.put("isSelect", "0");
            } else if (i == 1) {
                map.put("value", "8");
                map.put("isSelect", "1");
            } else {
                map.put("value", "11");
                map.put("isSelect", "0");
            }
            humanSystemList.add(map);
        }
        for (int i = 0; i < level.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", level[i]);
            map.put("value", String.valueOf(i + 1));
            if (i == 0) {
                map.put("isSelect", "1");
            } else {
                map.put("isSelect", "0");
            }
            levelList.add(map);
        }
        // In engagement mode timeList holds the fee options, so the third grid and the
        // "time_or_fee" extra carry fees there.
        if (type.equals("engagement")) {
            for (int i = 0; i < cost.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", cost[i]);
                map.put("value", String.valueOf(i + 1));
                if (i == 0) {
                    map.put("isSelect", "1");
                } else {
                    map.put("isSelect", "0");
                }
                timeList.add(map);
            }
        } else {
            for (int i = 0; i < time.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", time[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                if (i == 2) {
                    map.put("isSelect", "1");
                } else {
                    map.put("isSelect", "0");
                }
                timeList.add(map);
            }
        }
    }

    /**
     * The popup opens with the saved draft. Sending clears the draft and posts the comment, and
     * cancelling stores the typed text so it comes back next time.
     */
    private void showCommentPop(int index, View v, String id, String nickName) {
        CommentPop commentPop = new CommentPop((Activity) mContext, tempContent, "评论联系TA", new CommentPop.EditTextPopListener() {
            @Override
            public void onSendContent(String content) {
                tempContent = "";
                comment(index, id, content);
            }

            @Override
            public void onCancelSendContent(String content) {
                tempContent = content;
            }
        });
        commentPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论
     */
    private void comment(int index, String id, String content) {
        // Recruit and find_team posts share the "recruit/" path and only the id tells them apart;
        // engagement posts use their own path.
        String url = "";
        if (type.equals("recruit") || type.equals("find_team")) {
            url = "recruit/" + id + "/comment";
        } else {
            url = "engagement/" + id + "/comment";
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // Only success is handled here; on failure the list stays as it was.
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                ReplyCommentSuccessModel replyCommentSuccessModel = new Gson().fromJson(json, ReplyCommentSuccessModel.class);
                // Keeps at most three preview comments: when three are present the oldest shown
                // (index 2) is dropped, then the new one goes first. For example, [a,b,c] with
                // total 7 becomes [new,a,b] with total 8.
                if (dataList.get(index).getForums().getData().size() == 3) {
                    dataList.get(index).getForums().getData().remove(2);
                }
                RecruitFindTeamEngagementModel.Result.data.forums.forumData forumData = new RecruitFindTeamEngagementModel.Result.data.forums.forumData();
                forumData.setNickname(replyCommentSuccessModel.getResult().getNickname());
                forumData.setContent(replyCommentSuccessModel.getResult().getContent());
                dataList.get(index).getForums().getData().add(0, forumData);
                dataList.get(index).getForums().setTotal(dataList.get(index).getForums().getTotal() + 1);
                notifyDataSetChanged();
            }
        }).Post(url, map);
    }

    /**
     * 标记为已完成（已招到/已找到/已约到）
     */
    private void over(int index, String id) {
        // The done request goes to the same per-type path family as comments.
        String url = "";
        if (type.equals("recruit") || type.equals("find_team")) {
            url = "recruit/" + id + "/over";
        } else {
            url = "engagement/" + id + "/over";
        }
        Map<String, String> map = new HashMap<>();
        // The request is sent as POST with a "_method" field of "PUT" for servers that read method
        // override from form data.
        map.put("_method", "PUT");
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                // On success the local item is marked completed and its contact masked, which
                // makes the next bind show the success badge and hide both copy buttons.
                dataList.get(index).setStatus("1");
                dataList.get(index).setContact("******");
                notifyDataSetChanged();
            }
        }).Post(url, map);
    }

    /**
     * 添加视频播放控件
     *
     * @param play_url    播放连接
     * @param frameLayout 播放控件的容器
     */
    private void addPlayerView(final String play_url, FrameLayout frameLayout) {
        // Inflated without a parent; attached to the row's container at the end of this method.
        // Tapping the player area toggles the bottom control bar.
        playerView = LayoutInflater.from(mContext).inflate(R.layout.add_player_view, null);
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_show_bottom_view)
                    rv_bottom.setVisibility(View.INVISIBLE);
                else
                    rv_bottom.setVisibility(View.VISIBLE);
                is_show_bottom_view = !is_show_bottom_view;
            }
        });
        tv_all_time = playerView.findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(mContext));
        //创建阿里播放器
        aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        //设置填充显示模式
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        //设置播放资源
        UrlSource urlSource = new UrlSource();
        // The URL comes straight from the post's video path.
        urlSource.setUri(play_url);
        //设置播放地址
        aliPlayer.setDataSource(urlSource);
        //准备
        aliPlayer.prepare();
        //准备成功的回调
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //开始播放
                aliPlayer.start();
                //更新播放状态
                is_pause = false;
                // Duration and SeekBar max are both in milliseconds, matching the millisecond
                // progress that videoTime writes. initHandler starts the ticker only on the first
                // prepare after a thumbnail tap.
                videoTotalTime = aliPlayer.getDuration();
                videoAllTime = Util.timeParse(videoTotalTime);
                tv_all_time.setText(videoAllTime);
                //显示暂停按钮
                img_play.setImageResource(R.mipmap.small_live_pause);
                //播放按钮隐藏
                img_play_video.setVisibility(View.GONE);
                //加载圈隐藏
                rv_loading.setVisibility(View.GONE);
                //赋值给进度条
                seekBar.setMax((int) aliPlayer.getDuration());
                initHandler();
                // Once full screen has been opened, the dialog is kept in step with this player's
                // state.
                if (fullScreenPlayerDialog != null) {
                    fullScreenPlayerDialog.prepare();
                }
            }
        });
        //播放结束的回调
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion shows the replay overlay here and in the full-screen dialog if one
                // exists.
                playComplete();
                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.playComplete();
            }
        });
        //缓冲状态回调
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            // Both buffering start and progress show the same loading overlay and pause the
            // ticker.
            @Override
            public void onLoadingBegin() {
                loading();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                loading();
            }

            @Override
            public void onLoadingEnd() {
                // Once buffering ends, playback resumes and the ticker runs again.
                is_pause = false;
                aliPlayer.start();
                rv_loading.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.loadingEnd();
            }
        });
        //寻址完成回调
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // The drag handler set is_pause true and asked for a seek; finishing the seek
                // resumes playback and the ticker.
                is_pause = false;
                aliPlayer.start();
                img_play.setImageResource(R.mipmap.small_live_pause);
                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.loadingEnd();
            }
        });
        //获取surfaceView
        surfaceView = playerView.findViewById(R.id.surfaceView);
        //监听surfaceHolder的生命周期事件，并设置给播放器
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The player draws only while the surface exists: it is attached when created and
            // detached on destroy.
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //触发播放器显示该surface
                aliPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                //触发重绘
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                //surfaceview销毁，解除播放器的显示
                aliPlayer.setDisplay(null);
            }
        });
        rv_loading = playerView.findViewById(R.id.rv_loading);
        //加载动画
        lottieAnimationView = playerView.findViewById(R.id.lottieAnimationView);
        //缓冲提示
        tv_buffer_progress = playerView.findViewById(R.id.tv_buffer_progress);
        //重新播放
        tv_replay = playerView.findViewById(R.id.tv_replay);
        // Replay prepares the same source again, and onPrepared restarts playback.
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });
        //底部
        rv_bottom = playerView.findViewById(R.id.rv_bottom);
        //播放按钮
        img_play_video = playerView.findViewById(R.id.img_play_video);
        //播放按钮点击
        img_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The large play button always resumes and hides itself.
                is_pause = false;
                aliPlayer.start();
                img_play_video.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
            }
        });
        //播放暂停
        img_play = playerView.findViewById(R.id.img_play);
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between playing and paused, keeping the icon and the large play button
                // in step with is_pause.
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
        //全屏
        ImageView img_full_screen = playerView.findViewById(R.id.img_full_screen);
        img_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen hides the app's floating window and requests landscape when the
                // current orientation value matches the portrait constant; the dialog is built 100
                // ms later.
                MyApplication.floatWindow.hideFloatWindow();
                //转横屏
                if (mContext.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The inline surface is hidden while the dialog shows, and the dialog gets
                        // the same player, current position and pause state.
                        surfaceView.setVisibility(View.INVISIBLE);
                        fullScreenPlayerDialog = new FullScreenPlayerDialog(mContext, aliPlayer, currentTime, videoAllTime, is_pause, "", "", "", "");
                        fullScreenPlayerDialog.setCallbackListener(new FullScreenPlayerDialog.FullScreenPlayerDialogLister() {
                            @Override
                            public void Callback(int currentTime, boolean isPause, boolean is_over) {
                                // On return the dialog reports its position and pause state; a
                                // finished video shows the replay overlay, otherwise the counters
                                // and SeekBar jump to the reported time.
                                is_pause = isPause;
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                                if (is_pause)
                                    img_play.setImageResource(R.mipmap.small_live_play);
                                else
                                    img_play.setImageResource(R.mipmap.small_live_pause);
                                if (is_over)
                                    playComplete();
                                else
                                    dragChangeTime(currentTime, true);
                                // The inline surface is shown again whichever way the dialog
                                // ended.
                                surfaceView.setVisibility(View.VISIBLE);
                            }
                        });
                        fullScreenPlayerDialog.show();
                    }
                }, 100);
            }
        });
        //进度条
        seekBar = playerView.findViewById(R.id.seekBar);
        //进度条的拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for both user drags and ticker updates; while paused, the time label and
                // counters follow the drag at once.
                currentTime = progress;
                if (is_pause) {
                    dragChangeTime(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag stops the ticker and shows the play icon, without pausing the
                // player.
                is_pause = true;
                img_play.setImageResource(R.mipmap.small_live_play);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // An accurate seek to the dragged position; onSeekComplete then resumes playback.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });
        //当前播放时间
        tv_current_time = playerView.findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(mContext));
        // Attaching the view is the last step, so all controls are wired before they appear.
        frameLayout.addView(playerView);
    }

    //视频加载
    private void loading() {
        // Setting is_pause stops the ticker while the player buffers.
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        tv_buffer_progress.setVisibility(View.VISIBLE);
        tv_buffer_progress.setText("正在缓冲...");
        //显示播放图标
        img_play.setImageResource(R.mipmap.small_live_play);
        if (fullScreenPlayerDialog != null)
            fullScreenPlayerDialog.startLoading();
    }

    //释放播放器并移除播放控件
    public void resetPlayer() {
        // Does nothing when no container holds the player. Otherwise it stops the ticker, releases
        // the player, resets progress and counters, and detaches the view. It is public so the
        // host screen can stop playback too.
        if (frameLayoutList.size() > 0) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (aliPlayer != null)
                aliPlayer.release();
            seekBar.setProgress(0);
            videoMinute = 0;
            videoSecond = 0;
            frameLayoutList.get(0).removeView(playerView);
            frameLayoutList.clear();
        }
    }

    //视频播放结束
    private void playComplete() {
        // Shows the replay overlay in place of the loading animation and marks playback paused so
        // the ticker stops.
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);
        tv_buffer_progress.setVisibility(View.GONE);
        img_play_video.setVisibility(View.GONE);
    }

    //视频重新播放
    private void replay() {
        //显示加载圈
        rv_loading.setVisibility(View.VISIBLE);
        //隐藏播放状态
        tv_replay.setVisibility(View.GONE);
        //显示加载动画
        lottieAnimationView.setVisibility(View.VISIBLE);
        //显示加载文字
        tv_buffer_progress.setVisibility(View.VISIBLE);
        // Progress and counters go back to zero before preparing again, so the ticker counts from
        // the start.
        tv_buffer_progress.setText("视频加载中,请稍等...");
        //初始化进度条
        seekBar.setProgress(0);
        videoMinute = 0;
        videoSecond = 0;
        //修改当前播放时间
        tv_current_time.setText("00:00");
        //重新准备
        aliPlayer.prepare();
    }

    //设置计时器
    private void initHandler() {
        // The Runnable posts itself again every 1000 ms, so it keeps ticking until resetPlayer
        // removes its callbacks.
        if (is_first_create_handler) {
            handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    videoTime();
                    //每秒执行一次
                    handler.postDelayed(this, 1000);
                }
            };
            //延迟1s后再执行run方法
            handler.postDelayed(runnable, 1000);
            is_first_create_handler = false;
        }
    }

    //视频计时
    private void videoTime() {
        // Time comes from counting ticks, not from the player's position; progress is (minutes ×
        // 60 + seconds) × 1000 ms, so 1 min 5 s gives 65000.
        if (!is_pause) {
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute++;
            }
            int seekNum = videoMinute * 60 * 1000 + videoSecond * 1000;
            seekBar.setProgress(seekNum);
            //解析时间
            tv_current_time.setText(Util.timeParse(seekNum));
            int lastTime = (videoMinute * 60 + videoSecond);
            long videoAllTimeSecond = videoTotalTime / 1000;
            // Playback is stopped once the count reaches the whole-second duration plus two; for
            // example, a 30500 ms video gives 30 s and stops at 32.
            if (lastTime >= videoAllTimeSecond + 2) {
                playComplete();
                if (aliPlayer != null)
                    aliPlayer.stop();
            }
        }
    }

    //拖动进度更改时间
    private void dragChangeTime(int i, boolean isSeekBr) {
        // Parses the first two colon-separated fields of Util.timeParse's text as minutes and
        // seconds, so that text must begin with minutes:seconds. The SeekBar is moved only when
        // isSeekBr is true.
        String time = Util.timeParse(i);
        String[] lastTime = time.split(":");
        videoMinute = Integer.parseInt(lastTime[0]);
        videoSecond = Integer.parseInt(lastTime[1]);
        tv_current_time.setText(time);
        if (isSeekBr)
            seekBar.setProgress(i);
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder rows whose user_image is null.
        return dataList.size();
    }
}
