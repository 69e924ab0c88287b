/*
 * Shows a grouped, date-ordered list of live broadcasts and the button for starting or resuming
 * the user's own broadcast. The list covers a run of days bounded by startDate and endDate.
 * firstGetLivesList loads from today, pull-to-refresh adds earlier days through
 * dropDownGetLivesList, and load-more adds later days through pullUpGetLivesList; each asks the
 * server for the day just past one bound. Whenever the fragment resumes or is unhidden,
 * live_config reloads the bound room and relabels the start button, and onClick reads that label
 * to pick a flow. Results from the login, registration, settings and broadcast screens come back
 * through onActivityResult and reload the list.
 */
package com.calvotro.qingdaofootball.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.SearchLiveDetailActivity;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.live.adapter.LiveHomePageAdapter;
import com.calvotro.qingdaofootball.live.model.LiveConfigModel;
import com.calvotro.qingdaofootball.live.model.LiveHomePageModel;
import com.calvotro.qingdaofootball.live.model.LivesCheckCodeModel;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.mine.model.MineDetailModel;
import com.calvotro.qingdaofootball.mine.player_register.activity.PlayerRegistrationActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Handles clicks for the search bar and the start button itself through onClick; other views get
 * their own anonymous listeners.
 */
public class LiveFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity captured in onAttach; every network call, dialog and intent in this class uses
     * it as context.
     */
    Activity mActivity;
    RelativeLayout rv_search;
    TextView tv_refresh_live;
    StickyHeaderLayout stickyLayout;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;//加载动画
    //============开始日期结束日期参数===================
    String startDate, endDate;
    LiveHomePageAdapter liveHomePageAdapter;
    /**
     * Groups of broadcasts, each with its items. The adapter is built over this same list, so
     * every load changes it in place (clear, insert at front, append) and then calls
     * notifyDataChanged instead of passing a new list.
     */
    List<LiveHomePageModel.ResultDTO.DataDTO> liveDataList = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;

    TextView tv_start_live;
    /**
     * target_type and live_id are set by live_config and forwarded unchanged to StartLiveActivity;
     * a live_id of "0" or empty means no bound room. real_name keeps the last fetched verification
     * flag, where "1" means verified.
     */
    String target_type, live_id, real_name;
    RelativeLayout rv_live_name;
    TextView tv_live_name;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity, which holds for a fragment attached through a
        // FragmentActivity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        // The flag goes on the host activity's window, so it applies to the whole screen and not
        // only to this fragment's view.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//开启屏幕常亮
        initView(view);//初始化控件
        // Must run after initView because its callbacks use the dialog, adapter and refresh layout
        // created there.
        firstGetLivesList();//第一次进入直播间，获取直播列表数据 loadingDialog.show()

        return view;
    }

    private void initView(View view) {
        //初始化加载进度弹窗
        loadingDialog = new LoadingDialog(mActivity);

        rv_search = view.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(this);
        tv_refresh_live = view.findViewById(R.id.tv_refresh_live);
        tv_refresh_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新列表  loadingDialog.show()
                firstGetLivesList();
            }
        });

        //refreshlayout
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        //设置 Lottie 样式 Header
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        //设置 Lottie 样式 Footer
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // true lets an empty result show the no-more-history toast; the automatic call
                // from firstGetLivesList passes false.
                dropDownGetLivesList(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pullUpGetLivesList();
            }
        });

        //分组头部吸顶
        stickyLayout = view.findViewById(R.id.stickyLayout);
        stickyLayout.setSticky(true);
        //设置 RecyclerView 的触屏监听事件
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏输入法
                Util.hideSoftKeyboard(mActivity);
                // Returning false leaves the event unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //禁用嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        //初始化 RecyclerView 中的数据
        liveHomePageAdapter = new LiveHomePageAdapter(mActivity, liveDataList);
        //子项点击事件监听
        liveHomePageAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                //赛况详情
                Intent intent = new Intent(mActivity, MatchDetailsActivity.class);
                // Live items open the match details screen with a match id of "0" and identify
                // themselves by live_id instead.
                intent.putExtra("match_id", "0");
                // groupPosition and childPosition index liveDataList directly, so they rely on the
                // adapter having been notified after the last change to the list.
                intent.putExtra("live_id", String.valueOf(liveDataList.get(groupPosition).getItems().get(childPosition).getId()));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(liveHomePageAdapter);

        tv_start_live = view.findViewById(R.id.tv_start_live);
        tv_start_live.setOnClickListener(this);
        // The room-name row is visible only while a room is bound; isShowContinueLiveBtn toggles
        // it.
        rv_live_name = view.findViewById(R.id.rv_live_name);
        tv_live_name = view.findViewById(R.id.tv_live_name);
    }

    /**
     * 首次获取直播间列表，此方法进入直播间加载进度框会显示
     */
    private void firstGetLivesList() {
        // The guard avoids a second show when the reload text is tapped while a load is still
        // running.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> param = new HashMap<>();
        // Only start_date is sent, so the server chooses how many days to return and reports the
        // range it covered in start_date and end_date.
        param.put("start_date", nowDate());
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveHomePageModel liveHomePageModel = new Gson().fromJson(result, LiveHomePageModel.class);
                //开始，结束日期
                startDate = liveHomePageModel.getResult().getStart_date();
                endDate = liveHomePageModel.getResult().getEnd_date();
                //最新一屏数据
                liveDataList.clear();
                liveDataList.addAll(liveHomePageModel.getResult().getData());

                //设置 adapter 是否显示数据空占位
                if (liveDataList.size() == 0) {
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    liveHomePageAdapter.showEmptyView(true);
                } else {
                    liveHomePageAdapter.showEmptyView(false);
                    smartRefreshLayout.setEnableRefresh(true);
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // Counts child rows only, group headers excluded; for example, groups holding 1
                // and 2 items give 3.
                int index = 0;//子条目总数量
                for (int i = 0; i < liveDataList.size(); i++) {
                    for (int h = 0; h < liveDataList.get(i).getItems().size(); h++) {
                        index = index + 1;
                    }
                }
                //当前子项数量小于5个，则直接加载历史数据
                if (index < 5) {
                    dropDownGetLivesList(false);
                } else {
                    // Only this branch notifies the adapter here; the other relies on
                    // dropDownGetLivesList to do it.
                    liveHomePageAdapter.notifyDataChanged();
                    recyclerView.scrollToPosition(0);//滚动到顶部
                    //关闭加载动画
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }).Get(Interface.lives_list, param);
    }

    /**
     * 下拉加载历史数据
     */
    private void dropDownGetLivesList(boolean is_show_toast) {
        Map<String, String> param = new HashMap<>();
        //传开始日期的前一天 作为参数
        param.put("end_date", calDate("end", milliseconds(startDate)));
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveHomePageModel liveHomePageModel = new Gson().fromJson(result, LiveHomePageModel.class);
                //开始日期
                startDate = liveHomePageModel.getResult().getStart_date();
                //更新列表
                liveDataList.addAll(0, liveHomePageModel.getResult().getData());
                liveHomePageAdapter.notifyDataChanged();
                smartRefreshLayout.finishRefresh();//收起header

                // An empty page means there is no more history, so pull-to-refresh is switched off
                // until a later load turns it back on; the toast appears only for a user pull.
                if (liveHomePageModel.getResult().getData().size() == 0) {
                    if (is_show_toast) {
                        ToastUtil.showToast(mActivity, "暂无更多历史数据");
                    }
                    smartRefreshLayout.setEnableRefresh(false);
                } else {
                    smartRefreshLayout.setEnableRefresh(true);
                }
                //首次加载：关闭加载动画并平滑滚动到最后一项
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();//关闭加载动画
                    recyclerView.smoothScrollToPosition(liveHomePageAdapter.getItemCount() - 1);//平滑移动到最后一个位置
                } else {
                    //下拉刷新：定位到新增数据之后，保持原来的可视位置
                    if (liveHomePageModel.getResult().getData().size() > 0) {
                        // Counts one row per new group plus one per child, assuming each group
                        // takes one header row above its children, which gives the adapter
                        // position of the row that used to be first. For example, two new groups
                        // with 1 and 2 items give 2 + 3 = 5. Pinning that row to the top keeps the
                        // user's view where it was.
                        int index = 0;
                        for (int i = 0; i < liveHomePageModel.getResult().getData().size(); i++) {
                            index = index + 1;
                            for (int h = 0; h < liveHomePageModel.getResult().getData().get(i).getItems().size(); h++) {
                                index = index + 1;
                            }
                        }
                        scrollToPositionWithOffset(index);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only the header is closed; startDate and the list stay as they were, so the next
                // pull retries the same day.
                smartRefreshLayout.finishRefresh();//收起header
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server-side errors are handled like a network failure; the null throwable is
                // never read.
                onFailure(null);
            }
        }).Get(Interface.lives_list, param);
    }


    /**
     * 滚动到指定位置，使其位于顶部
     */
    private void scrollToPositionWithOffset(int position) {
        // The cast relies on the LinearLayoutManager set in initView; an offset of 0 lines the
        // item's top edge up with the list's top.
        if (recyclerView.getLayoutManager() != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 上拉加载未来数据
     */
    private void pullUpGetLivesList() {
        Map<String, String> param = new HashMap<>();
        //传结束日期的后一天 作为参数
        param.put("start_date", calDate("start", milliseconds(endDate)));
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveHomePageModel liveHomePageModel = new Gson().fromJson(result, LiveHomePageModel.class);
                //结束日期
                endDate = liveHomePageModel.getResult().getEnd_date();
                //更新列表
                liveDataList.addAll(liveHomePageModel.getResult().getData());
                liveHomePageAdapter.notifyDataChanged();
                smartRefreshLayout.finishLoadMore();//收起footer

                // Once load-more is disabled here, only firstGetLivesList turns it back on.
                if (liveHomePageModel.getResult().getData().size() == 0) {
                    ToastUtil.showToast(mActivity, "暂无更多未来数据");
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // endDate stays unchanged, so the next pull retries the same day.
                smartRefreshLayout.finishLoadMore();//收起footer
            }

            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }
        }).Get(Interface.lives_list, param);
    }

    /**
     * 进入界面，获取关联直播间
     */
    private void live_config() {
        //已登录
        if (!Util.isNull(new CacheSharedPreferences(mActivity).getUserID())) {
            // A non-empty stored user id is the only login test used in this class.
            new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    LiveConfigModel liveConfigModel = new Gson().fromJson(result, LiveConfigModel.class);
                    //直播类型
                    target_type = liveConfigModel.getResult().getTarget_type();
                    live_id = liveConfigModel.getResult().getLive_id();//直播间ID，"0" 表示没有关联直播间
                    // The room name is shown only when isShowContinueLiveBtn below makes its row
                    // visible.
                    tv_live_name.setText(liveConfigModel.getResult().getLive_name());
                    isShowContinueLiveBtn(live_id);//根据live_id是否有值 是否显示继续直播
                }
            }).Get(Interface.live_config);
        } else {
            // Logged-out users always get the start label, because "0" is treated as no bound
            // room.
            isShowContinueLiveBtn("0");//根据live_id是否有值 是否显示继续直播
        }
    }

    /**
     * live_id有效时显示继续直播，否则显示发起直播
     */
    private void isShowContinueLiveBtn(String live_id) {
        // The label text set here also serves as state: onClick compares it with the start label
        // to decide whether to run the verification flow, so both strings must stay identical.
        if (Util.isNull(live_id) || live_id.equals("0")) {
            rv_live_name.setVisibility(View.GONE);
            tv_start_live.setText("发起直播");
            tv_start_live.setTextColor(Color.parseColor("#009944"));
            tv_start_live.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.start_live_new_logo, 0, 0);
        } else {
            rv_live_name.setVisibility(View.VISIBLE);
            tv_start_live.setText("继续直播");
            tv_start_live.setTextColor(Color.parseColor("#F84E4E"));
            tv_start_live.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.start_live_red_logo, 0, 0);
        }
    }

    /**
     * 判断实名认证
     */
    private void registration_code() {
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                //赋值
                MineDetailModel mineDetailModel = new Gson().fromJson(result, MineDetailModel.class);
                //1：已认证
                real_name = mineDetailModel.getResult().getReal_name();
                // Only the exact string "1" counts as verified; any other value leads to the
                // prompt offering registration.
                if (real_name.equals("1")) {
                    startLive();
                } else {
                    CustomDialog customDialog = new CustomDialog(mActivity, false, "提示", "完成实名认证后，才可发起直播", "取消", "去实名");
                    customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String content) {
                            Intent intent = new Intent(mActivity, PlayerRegistrationActivity.class);
                            // Request code 100 is shared with the login screen, and
                            // onActivityResult handles both through the same extras.
                            startActivityForResult(intent, 100);
                        }
                    });
                    customDialog.show();
                }
            }
        }).Get(Interface.user_base);
    }

    //============================================发起直播===============================================================
    private void lives_check_code(String code) {
        Map<String, String> params = new HashMap<>();
        // code is the text the user typed into the startLive dialog, sent as it was entered.
        params.put("code", code);
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LivesCheckCodeModel livesCheckCodeModel = new Gson().fromJson(result, LivesCheckCodeModel.class);
                // A count above zero means the code allows broadcasts. The count, the institution
                // details and the code itself go to LiveSettingActivity, and its return under 200
                // reloads the list.
                if (livesCheckCodeModel.getResult().getCount() > 0) {
                    Intent intent = new Intent(mActivity, LiveSettingActivity.class);
                    intent.putExtra("live_id", "0");
                    intent.putExtra("count", String.valueOf(livesCheckCodeModel.getResult().getCount()));
                    intent.putExtra("institution_name", livesCheckCodeModel.getResult().getInstitution_name());
                    intent.putExtra("institution_id", livesCheckCodeModel.getResult().getInstitution_id());
                    intent.putExtra("institution_type", livesCheckCodeModel.getResult().getInstitution_type());
                    intent.putExtra("code", code);//传递权限码
                    intent.putExtra("show_watermark", "1");//直播间水印是否显示
                    startActivityForResult(intent, 200);
                } else {
                    // Otherwise only an information dialog is shown, with the institution name and
                    // the count; both of its listeners are empty.
                    CustomDialog customDialog = new CustomDialog(mActivity, false, "提示", livesCheckCodeModel.getResult().getInstitution_name(), String.valueOf(livesCheckCodeModel.getResult().getCount()), "无法进行直播，请联系负责人购买", "", "知道了");
                    customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String content) {

                        }
                    });
                    customDialog.show();
                }
            }
        }).Post(Interface.lives_check_code, params);
    }

    private void startLive() {
        // Input dialog: the text the user enters arrives in onOkListener as content and is checked
        // by lives_check_code, while cancelling does nothing.
        CustomDialog customDialog = new CustomDialog(mActivity, false, "发起直播", "权限码", "取消", "确定");
        customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
            @Override
            public void onCancelListener() {

            }

            @Override
            public void onOkListener(String content) {
                lives_check_code(content);
            }
        });
        customDialog.show();
    }

    //====================工具===================================================================================================

    /**
     * 获取当前日期
     */
    private String nowDate() {
        // Builds today's date in UTC+8 as yyyy-MM-dd by hand, zero-padding month and day.
        // Calendar.MONTH counts from 0, so a MONTH value of 2 becomes "03" and a day of 7 becomes
        // "07".
        Calendar curDate = Calendar.getInstance();
        curDate.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//设置时区东八区
        String data = "";
        //今天
        int mYear = curDate.get(Calendar.YEAR);
        int mMonth = curDate.get(Calendar.MONTH);
        int mDay = curDate.get(Calendar.DAY_OF_MONTH);
        data = data + mYear + "-";
        if ((mMonth + 1) < 10) {
            data = data + "0" + (mMonth + 1) + "-";
        } else {
            data = data + (mMonth + 1) + "-";
        }
        if (mDay < 10) {
            data = data + "0" + mDay;
        } else {
            data = data + mDay;
        }
        return data;
    }

    //日期转时间戳
    public long milliseconds(String date) {

        // Parses in the device's default time zone, so the result is that day's local midnight; a
        // string that raises ParseException returns 0 instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date dat = null;
        try {
            dat = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long time = dat.getTime();
        return time;
    }

    //时间戳加减一天后转日期
    private String calDate(String flag, long timeStamp) {
        // Moves exactly one calendar day, so month and year ends roll over through Calendar.
        // "start" moves forward and any other flag moves back. Parsing in milliseconds and
        // formatting here both use the default zone, so local midnight maps back to the same day
        // before the shift.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(timeStamp);
        Calendar c = Calendar.getInstance();
        c.setTime(date);// 设置为传入的时间
        if (flag.equals("start")) {
            //当前时间+1
            c.add(Calendar.DATE, 1);// 后一天
        } else {
            //当前时间-1
            c.add(Calendar.DATE, -1);// 前一天
        }
        return simpleDateFormat.format(c.getTime());
    }

    //=================================================================================================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //实名认证、登录
        if (requestCode == 100) {
            // The login screen and PlayerRegistrationActivity both return under 100. is_refresh
            // "yes" reloads the list and is_show "yes" refetches real_name; a missing extra fails
            // the null test and does nothing.
            if (data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                firstGetLivesList();//列表刷新
            }
            //重新获取实名状态
            if (data != null && data.getStringExtra("is_show") != null && data.getStringExtra("is_show").equals("yes")) {
                // Only real_name is updated here; the user must tap the start button again to
                // continue.
                new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        //赋值
                        MineDetailModel mineDetailModel = new Gson().fromJson(result, MineDetailModel.class);
                        //1：已认证
                        real_name = mineDetailModel.getResult().getReal_name();
                    }
                }).Get(Interface.user_base);
            }
        } else if (requestCode == 400) {
            //从直播界面返回，进行刷新
            firstGetLivesList();
        }
        //从直播设置界面返回
        else if (requestCode == 200) {
            // Return from LiveSettingActivity; the list is reloaded from today.
            firstGetLivesList();
        }
    }

    @Override
    public void onClick(View view) {
        // Search opens its own screen. The start button needs a login first, and logged-out users
        // are sent to the login screen under request 100, whose result can reload the list.
        if (view.getId() == R.id.rv_search) {
            startActivity(new Intent(mActivity, SearchLiveDetailActivity.class));
        } else if (view.getId() == R.id.tv_start_live) {
            //已登录
            if (!Util.isNull(new CacheSharedPreferences(mActivity).getUserID())) {
                //发起直播：判断实名状态
                if (tv_start_live.getText().toString().equals("发起直播")) {
                    // The start label means no room is bound, so a new broadcast begins with the
                    // real-name check; any other label skips verification and checks only
                    // permissions before resuming the bound room.
                    registration_code();
                }
                //判断权限
                else if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //已授权
                    Intent intent = new Intent(mActivity, StartLiveActivity.class);
                    // target_type and live_id come from the last live_config response; returning
                    // under 400 reloads the list.
                    intent.putExtra("target_type", target_type);//直播类型
                    intent.putExtra("live_id", live_id);//直播间ID
                    intent.putExtra("is_start_live", "yes");
                    startActivityForResult(intent, 400);
                } else {
                    // 提示开启权限
                    AlertViewDialog alertViewDialog = new AlertViewDialog(mActivity, "温馨提示", "开启直播需要您开启摄像头、录音权限、以及存储权限", "确定", "取消");
                    // Permissions are requested only after the user confirms the explanation; the
                    // outcome arrives in onRequestPermissionsResult, not in onActivityResult, even
                    // though code 100 is reused.
                    alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            // 申请权限，回调中启动StartLiveActivity
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    alertViewDialog.show();

                }
            } else {
                //未登录，跳转登录
                startActivityForResult(new Intent(mActivity, RecommendedLoginActivity.class), 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads neither requestCode nor grantResults; it queries all three permissions again and
        // starts the broadcast only when every one is granted now. This launch uses startActivity,
        // so returning from it does not reach the 400 branch of onActivityResult.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 已经取得权限，启动直播界面
            Intent intent = new Intent(mActivity, StartLiveActivity.class);
            intent.putExtra("target_type", target_type);//直播类型
            intent.putExtra("live_id", live_id);//直播间ID
            intent.putExtra("is_start_live", "yes");
            startActivity(intent);
        } else {
            // 提示用户开启权限
            ToastUtil.showToast(mActivity, "您已禁止开启权限");
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, including after login, so the start button follows
        // the current login state and bound room.
        super.onResume();
        //刷新当前绑定直播间
        live_config();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not fire when a hidden fragment is shown again, so the bound room is
        // refreshed here as well.
        if (!hidden) {
            //刷新当前绑定直播间
            live_config();
        }
    }
}
