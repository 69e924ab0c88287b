package com.calvotro.qingdaofootball.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.mine.activity.CreateTeamActivity;
import com.calvotro.qingdaofootball.mine.activity.EditIdentityInformationActivity;
import com.calvotro.qingdaofootball.mine.activity.FeedbackActivity;
import com.calvotro.qingdaofootball.mine.activity.MineMatchActivity;
import com.calvotro.qingdaofootball.mine.activity.MineScheduleActivity;
import com.calvotro.qingdaofootball.mine.activity.MineVideoActivity;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.mine.activity.ReceiveCommentActivity;
import com.calvotro.qingdaofootball.mine.activity.SetUpActivity;
import com.calvotro.qingdaofootball.mine.activity.TeamListActivity;
import com.calvotro.qingdaofootball.mine.cardview.ViewPagerAdapter;
import com.calvotro.qingdaofootball.mine.model.ConfigureModel;
import com.calvotro.qingdaofootball.mine.model.LoginFailModel;
import com.calvotro.qingdaofootball.mine.model.MineDetailModel;
import com.calvotro.qingdaofootball.mine.player_register.activity.PlayerRegistrationActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.ContactCustomerServiceDialog;
import com.calvotro.qingdaofootball.view.dialog.RegisterSuccessDialog;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the "mine" tab. It shows a logged-out view when no user ID is cached; otherwise it
 * shows profile, verification state and a card pager of teams, and reloads this data when a
 * started screen returns a refresh flag.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Public and static, so this unread badge can be reached without a fragment instance; it holds
     * the view from the most recent initView call.
     */
    public static TextView tv_comment_num;
    Activity mActivity;
    ImageView img_set_up;
    TextView login_register,
            name,
            area,
            tv_real_name_authentication_yes,
            tv_real_name_authentication_no,
            tv_player_number,
            tv_mine_competition,
            tv_mine_video,
            tv_mine_schedule,
            tv_mine_home_page,
            tv_platform_customer_service;
    RelativeLayout no_login_view,
            login_view,
            create_team_click,
            receive_comments_click,
            real_name_information_click,
            feedback_click;
    CircleImageView head_image;
    ViewPager mViewPager;
    List<View> viewList = new ArrayList<>();
    ViewPagerAdapter viewPagerAdapter;
    LayoutInflater inflater;
    CacheSharedPreferences cacheSharedPreferences;
    MineDetailModel model;
    List<String> customerServicePhoneBeen = new ArrayList<>();
    String registration_code, real_name, sentence_competition;
    String customer_service_telephone, customer_service_time;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cast so startActivityForResult targets and dialogs get an Activity; any host that is not
        // an Activity throws ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        customerServicePhoneBeen.add("13000000000");
        cacheSharedPreferences = new CacheSharedPreferences(mActivity);
        // A null or empty cached user ID counts as logged out, so no request is made.
        if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
            mineData(true);
        } else {
            no_login_view.setVisibility(View.VISIBLE);
            login_view.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        img_set_up = view.findViewById(R.id.img_set_up);
        img_set_up.setOnClickListener(this);
        no_login_view = view.findViewById(R.id.no_login_view);
        login_view = view.findViewById(R.id.login_view);
        login_register = view.findViewById(R.id.login_register);
        login_register.setOnClickListener(this);
        create_team_click = view.findViewById(R.id.create_team_click);
        create_team_click.setOnClickListener(this);
        head_image = view.findViewById(R.id.head_image);
        name = view.findViewById(R.id.name);
        area = view.findViewById(R.id.area);
        tv_real_name_authentication_yes = view.findViewById(R.id.tv_real_name_authentication_yes);
        tv_real_name_authentication_no = view.findViewById(R.id.tv_real_name_authentication_no);
        tv_real_name_authentication_no.setOnClickListener(this);
        tv_player_number = view.findViewById(R.id.tv_player_number);
        tv_player_number.setOnClickListener(this);
        mViewPager = view.findViewById(R.id.viewPager);
        // The "create team" card goes in before the adapter is set, so the pager always has one
        // page even before data arrives or while logged out.
        addCreateView(0);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        mViewPager.setAdapter(viewPagerAdapter);
        // Keeps three pages on each side alive; with at most six pages (create card plus five
        // teams) little is re-created while swiping.
        mViewPager.setOffscreenPageLimit(3);
        tv_mine_competition = view.findViewById(R.id.tv_mine_competition);
        tv_mine_competition.setOnClickListener(this);
        tv_mine_video = view.findViewById(R.id.tv_mine_video);
        tv_mine_video.setOnClickListener(this);
        tv_mine_schedule = view.findViewById(R.id.tv_mine_schedule);
        tv_mine_schedule.setOnClickListener(this);
        tv_mine_home_page = view.findViewById(R.id.tv_mine_home_page);
        tv_mine_home_page.setOnClickListener(this);
        receive_comments_click = view.findViewById(R.id.receive_comments_click);
        receive_comments_click.setOnClickListener(this);
        tv_comment_num = view.findViewById(R.id.tv_comment_num);
        tv_comment_num.setTypeface(Util.font(mActivity));
        real_name_information_click = view.findViewById(R.id.real_name_information_click);
        real_name_information_click.setOnClickListener(this);
        feedback_click = view.findViewById(R.id.feedback_click);
        feedback_click.setOnClickListener(this);
        tv_platform_customer_service = view.findViewById(R.id.tv_platform_customer_service);
        tv_platform_customer_service.setOnClickListener(this);
    }

    /**
     * Inflates the "create team" card and appends it to viewList. It also sets the inflater field,
     * which mineData later uses for team cards, so this must run before any team card is inflated.
     */
    private void addCreateView(int team_count) {
        inflater = LayoutInflater.from(mActivity);
        View v_team = inflater.inflate(R.layout.item_create_team_card, null);
        TextView alert_textView = v_team.findViewById(R.id.alert_textView);
        // With zero teams the card shows a prompt to create the first one; otherwise it shows a
        // plain "create team" label.
        if (team_count > 0) {
            alert_textView.setText("创建球队");
        } else {
            alert_textView.setText("没有球队？点击创建一个吧～");
        }
        v_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CreateTeamActivity.class);
                // Request code 300 makes a returned is_refresh "yes" reload the data.
                startActivityForResult(intent, 300);
            }
        });
        viewList.add(v_team);
    }

    /**
     * Loads the user's base data and rebuilds the header and team pager. is_loading only controls
     * the loading indicator; the refresh when the tab is shown again passes false.
     */
    private void mineData(boolean is_loading) {
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        model = gson.fromJson(result, MineDetailModel.class);
                        if (model.getResult().getUnread_message_count() > 0) {
                            // Counts above 99 show the number followed by "+", e.g. 150 shows
                            // "150+"; 1 to 99 show the plain number.
                            if (model.getResult().getUnread_message_count() > 99) {
                                tv_comment_num.setText(String.valueOf(model.getResult().getUnread_message_count() + "+"));
                            } else {
                                tv_comment_num.setText(String.valueOf(model.getResult().getUnread_message_count()));
                            }
                            tv_comment_num.setVisibility(View.VISIBLE);
                            // The tab-bar dot may not exist yet, so it is null-checked; it is
                            // turned on here but not turned off when the count is 0.
                            if (MainActivity.v_red != null) {
                                MainActivity.v_red.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_comment_num.setVisibility(View.GONE);
                        }
                        GlideLoadUtils.getInstance().GlideImage(mActivity,
                                Util.ishttp(model.getResult().getImage()),
                                head_image,
                                R.mipmap.default_player_image,
                                R.mipmap.default_player_image,
                                0);
                        name.setText(model.getResult().getNickname());
                        area.setText(String.valueOf("所在地区：" + (model.getResult().getArea() != null ? model.getResult().getArea() : "暂未填写")));
                        registration_code = model.getResult().getRegistration_code();
                        real_name = model.getResult().getReal_name();
                        sentence_competition = model.getResult().getSentence_competition();
                        no_login_view.setVisibility(View.GONE);
                        login_view.setVisibility(View.VISIBLE);
                        // A registration code takes priority: it hides both verification labels
                        // and shows the code. Without one, real_name "1" shows the verified label,
                        // and any other value, null included, shows the clickable unverified
                        // label.
                        if (registration_code != null && registration_code.length() > 0) {
                            tv_real_name_authentication_yes.setVisibility(View.GONE);
                            tv_real_name_authentication_no.setVisibility(View.GONE);
                            tv_player_number.setVisibility(View.VISIBLE);
                            tv_player_number.setText(registration_code);
                        } else {
                            tv_player_number.setVisibility(View.GONE);
                            if (!Util.isNull(real_name) && real_name.equals("1")) {
                                tv_real_name_authentication_yes.setVisibility(View.VISIBLE);
                                tv_real_name_authentication_no.setVisibility(View.GONE);
                            } else {
                                tv_real_name_authentication_yes.setVisibility(View.GONE);
                                tv_real_name_authentication_no.setVisibility(View.VISIBLE);
                            }
                        }
                        // The pager pages are fully rebuilt each time, so old cards are dropped
                        // first, the create card included.
                        if (viewList.size() > 0) {
                            viewList.clear();
                        }
                        // Order matters: the create card is page 0 and team cards follow it, and
                        // this call also sets the inflater used below.
                        addCreateView(model.getResult().getTeams().getData().size());
                        for (int i = 0; i < model.getResult().getTeams().getData().size(); i++) {
                            // At most five team cards are built, for indices 0 to 4; any further
                            // teams are reached only through "look more".
                            if (i < 5) {
                                View v_team = inflater.inflate(R.layout.item_team_card, null);
                                // The tag stores the index, and the click reads the team from the
                                // model at click time, so the index always refers to the most
                                // recent response.
                                v_team.setTag(i);
                                v_team.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int index = (int) v.getTag();
                                        Intent intent = new Intent(mActivity, TeamHomePageActivity.class);
                                        intent.putExtra("team_id", model.getResult().getTeams().getData().get(index).getTeam_id());
                                        startActivityForResult(intent, 300);
                                    }
                                });
                                RoundedImageView team_logo = v_team.findViewById(R.id.team_logo);
                                TextView team_name = v_team.findViewById(R.id.team_name);
                                TextView team_location = v_team.findViewById(R.id.team_location);
                                RelativeLayout look_more = v_team.findViewById(R.id.look_more);
                                // "Look more" shows on the last card when there are five or fewer
                                // teams, and on the fifth card when there are more. For example, 3
                                // teams puts it on index 2, and 7 teams puts it on index 4.
                                if (i + 1 == model.getResult().getTeams().getData().size()) {
                                    look_more.setVisibility(View.VISIBLE);
                                }
                                if (i == 4) {
                                    look_more.setVisibility(View.VISIBLE);
                                }
                                look_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, TeamListActivity.class);
                                        intent.putExtra("user_id", cacheSharedPreferences.getUserID());
                                        startActivityForResult(intent, 300);
                                    }
                                });
                                GlideLoadUtils.getInstance().GlideImageRound(mActivity,
                                        Util.ishttp(model.getResult().getTeams().getData().get(i).getImage()),
                                        team_logo,
                                        R.mipmap.team_default_image);
                                team_name.setText(model.getResult().getTeams().getData().get(i).getTeam_name());
                                team_location.setText(String.valueOf("所在地区：" + model.getResult().getTeams().getData().get(i).getArea()));
                                viewList.add(v_team);
                            }
                        }
                        // The adapter holds viewList itself, so the changes above take effect only
                        // after this notify.
                        viewPagerAdapter.notifyDataSetChanged();
                        // When at least one team card exists, the pager opens on the first team
                        // instead of the create card.
                        if (viewList.size() > 1) {
                            mViewPager.setCurrentItem(1);
                        }
                    }

                    @Override
                    public void onSuccessMsg(String errno, String result) {
                        super.onSuccessMsg(errno, result);
                        Gson gson = new Gson();
                        LoginFailModel model = gson.fromJson(result, LoginFailModel.class);
                        // 401 means the session is no longer valid: the cookie, token and user ID
                        // are cleared, so every login check in onClick now sends the user to the
                        // login screen.
                        if (model.getErrno() == 401) {
                            cacheSharedPreferences.saveCookie("");
                            cacheSharedPreferences.saveToken("");
                            cacheSharedPreferences.saveUserID("");
                            no_login_view.setVisibility(View.VISIBLE);
                            login_view.setVisibility(View.GONE);
                            real_name = "";
                        }
                    }
                })
                .Get(Interface.user_base);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes: 100 for login, registration or a profile return; 200 for
        // settings, which may log out; 300 for team screens. 100 and 300 both reload only when the
        // extra is_refresh is "yes".
        if (requestCode == 100) {              //登录或实名认证后刷新数据
            if (data != null) {
                if (data.getStringExtra("is_refresh") != null) {
                    if (data.getStringExtra("is_refresh").equals("yes")) {
                        mineData(true);
                    }
                }
            }
        } else if (requestCode == 200) {       //退出登录处理
            if (data != null) {
                if (data.getStringExtra("is_out") != null) {
                    if (data.getStringExtra("is_out").equals("yes")) {
                        tv_comment_num.setVisibility(View.GONE);
                        if (MainActivity.v_red != null) {
                            MainActivity.v_red.setVisibility(View.GONE);
                        }
                        no_login_view.setVisibility(View.VISIBLE);
                        login_view.setVisibility(View.GONE);
                        real_name = "";
                        // Logout empties the pager entirely, including the create card, so it
                        // stays empty until mineData runs again.
                        if (viewList.size() > 0) {
                            viewList.clear();
                        }
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 300) {        //球队信息更新后刷新数据
            if (data != null) {
                if (data.getStringExtra("is_refresh") != null) {
                    if (data.getStringExtra("is_refresh").equals("yes")) {
                        mineData(true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click dispatch by view ID. Most entries require a non-empty cached user ID and otherwise
        // open the login screen with code 100, so a successful login reloads this page.
        if (v.getId() == R.id.img_set_up) {
            //设置
            Intent intent = new Intent(mActivity, SetUpActivity.class);
            startActivityForResult(intent, 200);
        } else if (v.getId() == R.id.login_register) {
            //去登录注册
            Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
            startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.login_view) {
            //页面跳转 - 我的主页
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                Intent intent = new Intent(mActivity, PlayerHomePageActivity.class);
                intent.putExtra("user_id", cacheSharedPreferences.getUserID());
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.tv_real_name_authentication_no) {
            //去进行实名认证
            Intent intent = new Intent(mActivity, PlayerRegistrationActivity.class);
            startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.tv_player_number) {
            //球员编号
            new RegisterSuccessDialog(mActivity, registration_code).show();
        } else if (v.getId() == R.id.create_team_click) {
            //创建球队
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                Intent intent = new Intent(mActivity, CreateTeamActivity.class);
                // Code 300 makes a newly created team show up in the pager on return.
                startActivityForResult(intent, 300);
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.tv_mine_competition) {
            //我的赛事
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                Intent intent = new Intent(mActivity, MineMatchActivity.class);
                intent.putExtra("user_id", cacheSharedPreferences.getUserID());
                // sentence_competition comes from the last successful mineData and may be null if
                // none has completed.
                intent.putExtra("sentence_competition", sentence_competition);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.tv_mine_video) {
            //视频集锦
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                Intent intent = new Intent(mActivity, MineVideoActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.tv_mine_schedule) {
            //我的赛程
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                Intent intent = new Intent(mActivity, MineScheduleActivity.class);
                intent.putExtra("user_id", cacheSharedPreferences.getUserID());
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.tv_mine_home_page) {
            //查看我的个人主页
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                Intent intent = new Intent(mActivity, PlayerHomePageActivity.class);
                intent.putExtra("user_id", cacheSharedPreferences.getUserID());
                startActivityForResult(intent, 100);
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.receive_comments_click) {
            //接收的评论
            if (!Util.isNull(cacheSharedPreferences.getUserID())) {
                // Both unread badges are hidden before the comments screen opens; they stay hidden
                // until the next mineData finds unread messages.
                tv_comment_num.setVisibility(View.GONE);
                if (MainActivity.v_red != null) {
                    MainActivity.v_red.setVisibility(View.GONE);
                }
                Intent intent = new Intent(mActivity, ReceiveCommentActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.real_name_information_click) {
            //实名信息
            if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() > 0) {
                // A verified user (real_name "1") opens the identity editor in type "1"; anyone
                // else is sent to player registration, whose return with code 100 can reload the
                // page.
                if (!Util.isNull(real_name) && real_name.equals("1")) {
                    Intent intent = new Intent(mActivity, EditIdentityInformationActivity.class);
                    intent.putExtra("user_id", cacheSharedPreferences.getUserID());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, PlayerRegistrationActivity.class);
                    startActivityForResult(intent, 100);
                }
            } else {
                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.feedback_click) {
            //意见反馈
            Intent intent = new Intent(mActivity, FeedbackActivity.class);
            startActivity(intent);
        } else {
            //联系客服
            if (!Util.isNull(customer_service_telephone)) {
                new ContactCustomerServiceDialog(mActivity, customer_service_telephone, customer_service_time).show();
            } else {
                new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        ConfigureModel model = gson.fromJson(result, ConfigureModel.class);
                        // If the list of service numbers is empty, the built-in number is used;
                        // only the first entry of the list is ever shown.
                        if (model.getResult().getCustomer_service_phone().size() > 0) {
                            customer_service_telephone = model.getResult().getCustomer_service_phone().get(0);
                        } else {
                            customer_service_telephone = "13000000000";
                        }
                        customer_service_time = model.getResult().getCustomer_service_time();
                        new ContactCustomerServiceDialog(mActivity, customer_service_telephone, customer_service_time).show();
                    }
                }).Get(Interface.api_configure);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the tab becomes visible again, and only for a logged-in user. The reload is
        // silent (no loading indicator), so switching tabs stays quick.
        if (!hidden) {
            if (!Util.isNull(new CacheSharedPreferences(mActivity).getUserID())) {
                mineData(false);
            }
        }
    }
}
