/*
 * Runs the management tab of MatchDetailsActivity: team check-in, match data recording, report
 * upload, starting a live stream, and editing highlights from a downloaded recording. onAttach
 * copies match and live data from the host activity, and initView wires the buttons and a
 * help-page WebView. onClick then takes each action through login, real-name, match-state and
 * permission checks to a permission-code dialog. The server checks the code in
 * team_data_check_code or lives_check_code before the target screen opens, and those screens
 * report back through onActivityResult by request code. The highlight path downloads the recording
 * behind a floating progress window and a timer held in MyApplication, and records the pending
 * download in CacheSharedPreferences so later calls can block on it, open it or delete it.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.activity.ClipActivity;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.OperatingInstructionActivity;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.live.model.LivesCheckCodeModel;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.match.competition.activity.DataRecordActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.PlayerRecordActivity;
import com.calvotro.qingdaofootball.match.competition.activity.UploadReportActivity;
import com.calvotro.qingdaofootball.match.competition.model.MatchContentModel;
import com.calvotro.qingdaofootball.mine.model.MineDetailModel;
import com.calvotro.qingdaofootball.mine.player_register.activity.PlayerRegistrationActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.DownloadUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.DownloadDialog;
import com.calvotro.qingdaofootball.view.dialog.ReportBottomDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectTeamPermissionDialog;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.ali.ThreadUtils;

/**
 * Acts as the click listener for all five buttons, so onClick tells them apart by view id and, for
 * two of them, by their current label. Most state sits in package-private fields that onAttach and
 * the two public setters fill, and that later dialog and network callbacks read.
 */
public class ManageFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach. Every dialog, network helper and cache access uses it as the
     * context, and it is cast back to MatchDetailsActivity whenever the fragment calls the host.
     */
    private Activity mActivity;
    String match_id, home_team_image_url, away_team_image_url, home_team_id, away_team_id;
    /**
     * is_check_team_staff equal to "1" adds the staff check-in choice in team_data_check_code;
     * live_step is passed unchanged to DataRecordActivity.
     */
    String is_check_team_staff, live_step;
    /**
     * Gates used below. step above 4 stops check-in and data recording, step below 4 asks to start
     * the match first, and exactly 4 opens data recording directly. can_live equal to 1 allows
     * starting a live stream. state 3 is treated as a stream in progress. target_type 2 blocks
     * highlight editing.
     */
    int step, can_live, state, target_type;

    /**
     * The labels of the first two views also choose the action: onClick compares their text, and
     * initView relabels them when match_id is "0".
     */
    TextView tv_team_check_in, tv_data_record, tv_report, tv_start_live, tv_edit_collection;

    WebView webView;
    /**
     * URL loaded into the help WebView at the end of initView.
     */
    String live_help;

    /**
     * Values forwarded to LiveSettingActivity when a live stream is started. live_id is also used
     * to name the local recording file and to match it against the cached download.
     */
    String live_id, video_file_url, home_short_name, away_short_name, home_clothes_color, away_clothes_color, competition_name, round_name,
            live_name, competition_id, live_model, show_watermark, highlights_file_url;
    /**
     * Report choices handed to ReportBottomDialog; the key and title of the chosen item go on to
     * UploadReportActivity.
     */
    List<MatchContentModel.ResultBean.report_options> reportOptionsList;
    /**
     * Recording size in megabytes. It is shown as "M" in the dialogs and compared against free
     * space in megabytes before a download.
     */
    float video_file_size;

    String home_team_name, away_team_name;
    /**
     * Dialog title and message shared by teamCheckIn and dataRecord. Each call overwrites them
     * before building its dialog.
     */
    String title, content;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment must be attached to a MatchDetailsActivity. The cast below throws
        // ClassCastException for any other host, and later callbacks repeat the same cast on
        // mActivity.
        mActivity = (Activity) context;
        MatchDetailsActivity matchDetailsActivity = (MatchDetailsActivity) context;
        // Snapshot of the host's match data at attach time. Later changes reach this fragment only
        // through setMatchLiveData and setActivityLiveData.
        match_id = matchDetailsActivity.getMatch_id();
        live_id = matchDetailsActivity.getLive_id();
        is_check_team_staff = matchDetailsActivity.getIs_check_team_staff();
        step = matchDetailsActivity.getStep();
        live_step = matchDetailsActivity.getLive_step();
        state = matchDetailsActivity.getState();
        can_live = matchDetailsActivity.getCan_live();
        video_file_url = matchDetailsActivity.getVideo_file_url();
        highlights_file_url = matchDetailsActivity.getHighlights_file_url();
        target_type = matchDetailsActivity.getTarget_type();
        home_short_name = matchDetailsActivity.getHome_Short_Name();
        away_short_name = matchDetailsActivity.getAway_Short_Name();
        home_clothes_color = matchDetailsActivity.getHome_clothes_color();
        away_clothes_color = matchDetailsActivity.getAway_clothes_color();
        live_name = matchDetailsActivity.getLive_name();
        competition_id = matchDetailsActivity.getCompetition_id();
        competition_name = matchDetailsActivity.getCompetition_name();
        round_name = matchDetailsActivity.getRound_name();
        video_file_size = matchDetailsActivity.getVideo_file_size();
        home_team_name = matchDetailsActivity.getHome_Team_Name();
        away_team_name = matchDetailsActivity.getAway_Team_Name();
        home_team_id = matchDetailsActivity.getHome_Team_Id();
        away_team_id = matchDetailsActivity.getAway_Team_ID();
        home_team_image_url = matchDetailsActivity.getHome_team_image_url();
        away_team_image_url = matchDetailsActivity.getAway_team_image_url();
        live_help = matchDetailsActivity.getLive_help();
        live_model = matchDetailsActivity.getLive_model();
        show_watermark = matchDetailsActivity.getShow_watermark();
        reportOptionsList = matchDetailsActivity.getReportOptionsList();
    }

    @Override
    protected int getResId() {
        // Layout that LazyFragment inflates for this tab.
        return R.layout.fragment_match_manage;
    }


    @Override
    protected void onRealViewLoaded(@NonNull View view) {
        // Buttons and the WebView are set up only when LazyFragment reports the real view as
        // loaded, so fields set in onAttach are already in place for initView.
        initView(view);
    }

    /**
     * Refreshes the match-side fields later sent to LiveSettingActivity. It changes no view, so
     * the button labels chosen in initView from the earlier match_id stay as they were.
     */
    @SuppressLint("SetTextI18n")
    public void setMatchLiveData(String home_name, String away_name, String home_clothes, String away_clothes,
                                 String modle, int target_type_, String match_id_, String competition_id_, String competition_name_, String round_name_) {
        this.home_short_name = home_name;
        this.away_short_name = away_name;
        this.home_clothes_color = home_clothes;
        this.away_clothes_color = away_clothes;
        this.live_model = modle;
        this.target_type = target_type_;
        this.match_id = match_id_;
        this.competition_id = competition_id_;
        this.competition_name = competition_name_;
        this.round_name = round_name_;
    }

    /**
     * Variant for activity-type streams. It leaves team short names and kit colours untouched, so
     * those keep their earlier values.
     */
    public void setActivityLiveData(String live_name_, String modle, int target_type_, String match_id_, String competition_id_, String competition_name_) {
        this.live_name = live_name_;
        this.live_model = modle;
        this.target_type = target_type_;
        this.match_id = match_id_;
        this.competition_id = competition_id_;
        this.competition_name = competition_name_;
    }

    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    private void initView(View view) {
        tv_team_check_in = view.findViewById(R.id.tv_team_check_in);
        tv_team_check_in.setOnClickListener(this);
        tv_data_record = view.findViewById(R.id.tv_data_record);
        tv_data_record.setOnClickListener(this);
        tv_report = view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        tv_start_live = view.findViewById(R.id.tv_start_live);
        tv_start_live.setOnClickListener(this);
        tv_edit_collection = view.findViewById(R.id.tv_edit_collection);
        tv_edit_collection.setOnClickListener(this);

        // match_id must be non-null here. With "0" the first two buttons become start-live and
        // edit-highlights, and the other three are hidden. Because onClick reads these labels, "0"
        // switches both buttons to the live and clip actions.
        if (match_id.equals("0")) {
            tv_team_check_in.setText("发起直播");
            tv_team_check_in.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.start_live_logo, 0, 0);
            tv_data_record.setText("编辑集锦");
            tv_data_record.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.edit_collection_logo, 0, 0);
            tv_report.setVisibility(View.INVISIBLE);
            tv_start_live.setVisibility(View.INVISIBLE);
            tv_edit_collection.setVisibility(View.INVISIBLE);
        }

        webView = view.findViewById(R.id.webView);
        // Wide-viewport, overview-mode and zoom settings let the help page fit the tab width.
        // setDisplayZoomControls(false) keeps pinch zoom but hides the on-screen zoom buttons.
        WebSettings settings = webView.getSettings();
        //设置webview可执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Every link opens in OperatingInstructionActivity instead of loading in
                    // place; returning true keeps the help page showing. A link without "title"
                    // gets an empty title. The title is everything after its first occurrence with
                    // "title=" removed, then URL-decoded, so later parameters stay in it:
                    // "?title=Help&x=1" gives "Help&x=1".
                    int index = url.indexOf("title");
                    String title = index >= 0 ? URLDecoder.decode(url.substring(index).replace("title=", ""), "utf-8") : "";
                    Intent intent = new Intent(mActivity, OperatingInstructionActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        // Loaded after the client is set, so every link tapped on the help page goes through
        // shouldOverrideUrlLoading above.
        webView.loadUrl(live_help);
    }

    @Override
    public void onClick(View v) {
        // Two of the five buttons act by label. With the check-in label the first button does team
        // check-in, and with any other label it starts a live stream. The second button does data
        // recording or highlight editing in the same way.
        if (v.getId() == R.id.tv_team_check_in) {
            if (tv_team_check_in.getText().toString().equals("球队检录")) {
                teamCheckIn();
            } else {
                startLiveBroadcast();
            }
        } else if (v.getId() == R.id.tv_data_record) {
            if (tv_data_record.getText().toString().equals("数据记录")) {
                dataRecord();
            } else {
                editCollection();
            }
        } else if (v.getId() == R.id.tv_report) {
            uploadReport();
        } else if (v.getId() == R.id.tv_start_live) {
            startLiveBroadcast();
        } else if (v.getId() == R.id.tv_edit_collection) {
            editCollection();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns from login or real-name registration. A refresh without "is_show"
        // asks the host to reload after login.
        if (requestCode == 100) {
            if (data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")
                    && data.getStringExtra("is_show") == null) {
                if (mActivity != null) {
                    ((MatchDetailsActivity) mActivity).loginSuccessCallback();
                }
            }
            // After registration reports "is_show" yes, real_name is fetched again, so the next
            // uploadReport can skip its own fetch when the value is "1".
            if (data != null && data.getStringExtra("is_show") != null && data.getStringExtra("is_show").equals("yes")) {
                new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        MineDetailModel model = new Gson().fromJson(json, MineDetailModel.class);
                        real_name = model.getResult().getReal_name();
                    }
                }).Get(Interface.user_base);
            }
        } else if (requestCode == 200) {
            // Request 200 returns from DataRecordActivity; a change flag makes the host refresh
            // its check-in and record data.
            if (data != null && data.getStringExtra("is_change") != null && data.getStringExtra("is_change").equals("yes")) {
                if (mActivity != null) {
                    ((MatchDetailsActivity) mActivity).teamCheckInRecordDataCallback();
                }
            }
        } else if (requestCode == 300) {
            // Request 300 returns from ClipActivity; a refresh flag only shows a toast that the
            // clip is being generated.
            if (data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                ToastUtil.showToast(mActivity, "视频剪辑生成中，请耐心等候...");
            }
        } else if (requestCode == 400) {
            // Request 400 returns from the live screens. A live_id other than null or "0" goes
            // back to the host, and otherwise the host's no-argument callback runs.
            if (data != null && data.getStringExtra("live_id") != null && !data.getStringExtra("live_id").equals("0")) {
                if (mActivity != null) {
                    ((MatchDetailsActivity) mActivity).startLiveCallback(data.getStringExtra("live_id"));
                }
            } else {
                if (mActivity != null) {
                    ((MatchDetailsActivity) mActivity).startLiveCallback();
                }
            }

        } else if (requestCode == 500) {
            // Request 500 returns from the overlay-permission settings page opened in download().
            // The toast only reports the outcome on Android M and later, and the download starts
            // in every case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(mActivity)) {
                    ToastUtil.showToast(mActivity, "权限开启成功");
                } else {
                    ToastUtil.showToast(mActivity, "权限开启失败,可到通知栏查看下载进度");
                }
            }
            startDownload();
        }
    }

    /**
     * Needs login and real-name status "1". A cached "1" opens the report picker at once.
     * Otherwise user_base is fetched, real_name is updated, and the picker or a registration
     * prompt follows. Not being logged in opens login with request 100.
     */
    private void uploadReport() {
        if (isLogin()) {
            if (!Util.isNull(real_name) && real_name.equals("1")) {
                report();
            } else {
                new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        MineDetailModel model = new Gson().fromJson(json, MineDetailModel.class);
                        real_name = model.getResult().getReal_name();
                        if (real_name.equals("1")) {
                            report();
                        } else {
                            if (!Util.isDestroy(mActivity)) {
                                CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                                        "完成实名认证后，才可上传报告", "取消", "去实名");
                                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                    @Override
                                    public void onOkListener(String pwd) {
                                        Intent intent = new Intent(mActivity, PlayerRegistrationActivity.class);
                                        // Registration returns through request 100, where an
                                        // "is_show" result refreshes real_name.
                                        startActivityForResult(intent, 100);
                                    }

                                    @Override
                                    public void onCancelListener() {

                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                }).Get(Interface.user_base);
            }
        } else {
            startActivityForResult(new Intent(mActivity, RecommendedLoginActivity.class), 100);
        }
    }

    /**
     * Two steps. The bottom sheet picks a report option, then a code dialog collects the
     * permission code. The option's key and title travel with the code to team_data_check_code.
     */
    private void report() {
        if (!Util.isDestroy(mActivity)) {
            ReportBottomDialog dialog = new ReportBottomDialog(mActivity, reportOptionsList, new ReportBottomDialog.OnItemClickLister() {
                @Override
                public void OnItemClick(String key, String title) {
                    CustomDialog dialog_bottom = new CustomDialog(mActivity, false, "上传报告",
                            "权限码", "取消", "确定");
                    dialog_bottom.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onOkListener(String code_1) {
                            // code_1 is the text entered in the dialog. The server checks it
                            // before UploadReportActivity opens.
                            team_data_check_code("上传报告", code_1, key, title);
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                    dialog_bottom.show();
                }
            });
            dialog.show();

        }
    }

    private void teamCheckIn() {
        if (isLogin()) {
            // Once step passes 4 the dialog becomes a plain notice that the match is over, and the
            // OK handler below ignores it.
            if (step > 4) {
                title = "提示";
                content = "比赛已结束，无法进行球队检录";
            } else {
                title = "球队检录";
                content = "权限码";
            }
            CustomDialog dialog_bottom = new CustomDialog(mActivity, false, title,
                    content, "取消", "确定");
            dialog_bottom.setClickListener(new CustomDialog.CustomDialogLister() {
                @Override
                public void onOkListener(String code_1) {
                    // step is read again when OK is pressed, so only the code-entry form of the
                    // dialog sends a code.
                    if (step <= 4) {
                        team_data_check_code("球队检录", code_1, "", "");
                    }
                }

                @Override
                public void onCancelListener() {

                }
            });
            dialog_bottom.show();
        } else {
            startActivityForResult(new Intent(mActivity, RecommendedLoginActivity.class), 100);
        }
    }

    private void dataRecord() {
        if (isLogin()) {
            // Same rule as teamCheckIn: above step 4 only a notice is shown. team_data_check_code
            // then chooses between asking to start the match (step below 4) and opening the record
            // screen (step 4).
            if (step > 4) {
                title = "提示";
                content = "比赛已结束，无法进行数据记录";
            } else {
                title = "数据记录";
                content = "权限码";
            }
            CustomDialog dialog_bottom = new CustomDialog(mActivity, false, title,
                    content, "取消", "确定");
            dialog_bottom.setClickListener(new CustomDialog.CustomDialogLister() {
                @Override
                public void onOkListener(String code_1) {
                    if (step <= 4) {
                        team_data_check_code("数据记录", code_1, "", "");
                    }
                }

                @Override
                public void onCancelListener() {

                }
            });
            dialog_bottom.show();
        } else {
            startActivityForResult(new Intent(mActivity, RecommendedLoginActivity.class), 100);
        }
    }

    /**
     * Live model "3" stops here with a notice that the match uses external stream pull. Otherwise
     * both camera and microphone must be granted before startLive runs. If either is missing, an
     * explanation leads to a request that onRequestPermissionsResult handles as 100.
     */
    private void startLiveBroadcast() {
        if (!Util.isNull(live_model) && live_model.equals("3")) {
            CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                    "该场为外接拉流模式，不可发起直播或修改", "", "知道了");
            dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                @Override
                public void onOkListener(String pwd) {
                }

                @Override
                public void onCancelListener() {
                }
            });
            dialog.show();
        } else {
            int CameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            int RecordAudioPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
            if (CameraPermission != PackageManager.PERMISSION_GRANTED || RecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                AlertViewDialog dialog = new AlertViewDialog(mActivity, "温馨提示",
                        "开启直播需要您开启摄像机和录音权限", "确定", "取消");
                dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        // Request code 100 here is a permission request, separate from activity
                        // request 100 in onActivityResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
                dialog.show();
            } else {
                startLive();
            }
        }
    }

    /**
     * Login comes first. A positive cached reference means a downloaded recording is still waiting
     * to be edited or deleted, and that blocks a new stream. Only with none pending does
     * registration_code check real-name status and live state.
     */
    private void startLive() {
        if (isLogin()) {
            long reference_time = new CacheSharedPreferences(mActivity).getReference();
            if (reference_time > 0) {
                CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                        "你还有未处理的录像，请先处理后再发起直播", "", "确定");
                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onOkListener(String pwd) {
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
                dialog.show();
            } else {
                registration_code();
            }
        } else {
            startActivityForResult(new Intent(mActivity, RecommendedLoginActivity.class), 100);
        }
    }

    private void editCollection() {
        if (isLogin()) {
            // A non-empty cached live-break ID means a stream was left unfinished, and editing
            // stays blocked until it is dealt with. The cached value must not be null, since
            // length() is called on it.
            String live_id_cc = new CacheSharedPreferences(mActivity).getLiveBreak();
            if (live_id_cc.length() > 0) {
                CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                        "你还有未结束的直播，请先处理后再编辑集锦", "", "确定");
                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onOkListener(String pwd) {
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
                dialog.show();
            } else {
                // Checks run in a fixed order, and the first that applies shows its notice:
                // unfinished stream, activity-type target (2), stream in progress (state 3), no
                // recording URL. Only after all of them is a permission code asked for.
                if (target_type == 2) {
                    CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                            "活动类型直播不可剪辑", "取消", "确定");
                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onOkListener(String pwd) {

                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                    dialog.show();
                } else {
                    if (state == 3) {
                        CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                                "直播正在进行中，无法编辑集锦", "取消", "确定");
                        dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                            @Override
                            public void onOkListener(String pwd) {
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        dialog.show();
                    } else {
                        if (Util.isNull(video_file_url)) {
                            CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                                    "暂无录像，无法编辑视频", "取消", "确定");
                            dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                @Override
                                public void onOkListener(String pwd) {
                                }

                                @Override
                                public void onCancelListener() {

                                }
                            });
                            dialog.show();
                        } else {
                            String live_id_c = new CacheSharedPreferences(mActivity).getLiveID();
                            long reference = new CacheSharedPreferences(mActivity).getReference();
                            // A positive reference means a download is pending. If it belongs to a
                            // different live_id, the user must handle that one first. If it is
                            // this match's, the code dialog opens as usual.
                            if (reference > 0) {
                                if (!live_id_c.equals(live_id)) {
                                    CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                                            new CacheSharedPreferences(mActivity).getVideoName() +
                                                    "\n录像已下载完成，请先处理本次下载任务", "", "知道了");
                                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                        @Override
                                        public void onOkListener(String pwd) {
                                        }

                                        @Override
                                        public void onCancelListener() {

                                        }
                                    });
                                    dialog.show();
                                } else {
                                    CustomDialog dialog = new CustomDialog(mActivity, false, "编辑集锦",
                                            "权限码", "取消", "确定");
                                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                        @Override
                                        public void onOkListener(String code) {
                                            lives_check_code("编辑集锦", code);
                                        }

                                        @Override
                                        public void onCancelListener() {

                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                CustomDialog dialog = new CustomDialog(mActivity, false, "编辑集锦",
                                        "权限码", "取消", "确定");
                                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                    @Override
                                    public void onOkListener(String code) {
                                        lives_check_code("编辑集锦", code);
                                    }

                                    @Override
                                    public void onCancelListener() {
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                }
            }
        } else {
            startActivityForResult(new Intent(mActivity, RecommendedLoginActivity.class), 100);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission request 100 comes from startLiveBroadcast. The grant state is read again
        // rather than taken from grantResults, and a refusal of either permission offers the app's
        // settings page.
        if (requestCode == 100) {
            int CameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            int RecordAudioPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
            if (CameraPermission != PackageManager.PERMISSION_GRANTED || RecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                        "您已禁止启用摄像机、录音权限", "取消", "去开启");
                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onOkListener(String pwd) {
                        gotoAppDetailIntent(mActivity);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                dialog.show();
            } else {
                startLive();
            }
        } else if (requestCode == 200) {
            // Permission request 200 comes from downloadVideoAlert. Once both storage permissions
            // are granted, the same free-space and Wi-Fi checks as in that dialog run here.
            int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED || READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                        "您已禁止启用储存权限", "取消", "去开启");
                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onOkListener(String pwd) {
                        gotoAppDetailIntent(mActivity);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                dialog.show();
            } else {
                DecimalFormat df = new DecimalFormat("###.0");
                // Free bytes are divided by 1024 twice with long division, so the fraction is
                // dropped before formatting. For example 2,147,483,648 bytes gives 2048, formatted
                // "2048.0". A video_file_size of 2100.5 then triggers the insufficient-space
                // alert.
                float size = Float.parseFloat(df.format(getAvailableInternalMemorySize() / 1024 / 1024));
                if (video_file_size > size) {
                    showInsufficientMemoryAlert();
                } else {
                    if (Util.isWifi(mActivity)) {
                        download();
                    } else {
                        isWifiAlert();
                    }
                }
            }
        }
    }

    /**
     * Opens the system details page for this app by package URI, where the user can grant the
     * refused permissions by hand.
     */
    private void gotoAppDetailIntent(Activity context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Posts the match start to the server, then opens DataRecordActivity with request 200, the
     * same target as a step-4 data record. Public, so the host can call it as well.
     */
    public void startMatch() {
        new NetWorkUtils(mActivity).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                Intent intent = new Intent(mActivity, DataRecordActivity.class);
                intent.putExtra("match_id", match_id);
                intent.putExtra("live_step", live_step);
                startActivityForResult(intent, 200);
            }
        }).Post("match/" + match_id + "/start");
    }

    /**
     * Fetches user_base to refresh real_name, and starting a stream requires "1". With can_live 1
     * and state 3 the running stream is resumed in StartLiveActivity without a code. With can_live
     * 1 and any other state, a code dialog leads to lives_check_code. Otherwise a notice explains
     * why starting is refused.
     */
    private void registration_code() {
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                MineDetailModel model = new Gson().fromJson(json, MineDetailModel.class);
                real_name = model.getResult().getReal_name();
                if (real_name.equals("1")) {
                    if (can_live == 1) {
                        if (state == 3) {
                            // The host's long connection is closed before the live screen opens;
                            // the live screen's result comes back as request 400.
                            if (mActivity != null) {
                                ((MatchDetailsActivity) mActivity).closeLongConnection();
                            }
                            Intent intent = new Intent(mActivity, StartLiveActivity.class);
                            intent.putExtra("target_type", String.valueOf(target_type));
                            intent.putExtra("live_id", live_id);
                            intent.putExtra("is_start_live", "yes");
                            startActivityForResult(intent, 400);
                        } else {
                            CustomDialog dialog = new CustomDialog(mActivity, false, "发起直播",
                                    "权限码", "取消", "确定");
                            dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                                @Override
                                public void onOkListener(String code) {
                                    lives_check_code("发起直播", code);
                                }

                                @Override
                                public void onCancelListener() {
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        String tips;
                        // The refusal text depends on state: 0 means another stream of this user
                        // is running, 3 means this stream is already live, and any other value
                        // means it has ended.
                        if (state == 0) {
                            tips = "你正在进行其他直播，无法发起直播";
                        } else if (state == 3) {
                            tips = "直播正在进行中，无法发起直播";
                        } else {
                            tips = "直播已结束，无法发起直播";
                        }
                        CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                                tips, "取消", "确定");
                        dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                            @Override
                            public void onOkListener(String pwd) {
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                            "完成实名认证后，才可发起直播", "取消", "去实名");
                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onOkListener(String pwd) {
                            Intent intent = new Intent(mActivity, PlayerRegistrationActivity.class);
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                    dialog.show();
                }
            }
        }).Get(Interface.user_base);
    }


    /**
     * Posts the entered code to match/{match_id}/check_code, and the success callback branches on
     * the action label. key and title are used only for report upload. The last branch is team
     * check-in.
     */
    private void team_data_check_code(final String type, final String code, String key, String title) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                if (type.equals("数据记录")) {
                    // Below step 4 the match has not started, so the user confirms and startMatch
                    // posts the start before opening the record screen. At step 4 the screen opens
                    // directly. step is not checked above 4 here, because the callers filter that
                    // out.
                    if (step < 4) {
                        CustomDialog customDialog = new CustomDialog(mActivity, false, "提示",
                                "是否开始记录本场比赛数据？", "取消", "确定");
                        customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                            @Override
                            public void onOkListener(String code) {
                                startMatch();
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        customDialog.show();
                    } else if (step == 4) {
                        Intent intent = new Intent(mActivity, DataRecordActivity.class);
                        intent.putExtra("match_id", match_id);
                        intent.putExtra("live_step", live_step);
                        startActivityForResult(intent, 200);
                    }
                } else if (type.equals("上传报告")) {
                    Intent intent = new Intent(mActivity, UploadReportActivity.class);
                    intent.putExtra("match_id", match_id);
                    intent.putExtra("key", key);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    // Staff check-in is offered only when is_check_team_staff is "1". Each choice
                    // opens PlayerRecordActivity with both teams' data and the verified code as
                    // auth_code.
                    if (is_check_team_staff != null && is_check_team_staff.equals("1")) {
                        List<String> list = new ArrayList<>();
                        list.add("球员检录");
                        list.add("管理人员检录");
                        SelectTeamPermissionDialog permissionDialog = new SelectTeamPermissionDialog(mActivity, new SelectTeamPermissionDialog.SelectTeamPermissionCallBack() {
                            @Override
                            public void TeamPermissionResult(String type) {
                                if (type.equals("球员检录")) {
                                    Intent intent = new Intent(mActivity, PlayerRecordActivity.class);
                                    intent.putExtra("type", "球员检录");
                                    intent.putExtra("match_id", match_id);
                                    intent.putExtra("home_name", home_team_name);
                                    intent.putExtra("away_name", away_team_name);
                                    intent.putExtra("home_team_id", home_team_id);
                                    intent.putExtra("away_team_id", away_team_id);
                                    intent.putExtra("home_team_image", home_team_image_url);
                                    intent.putExtra("away_team_image", away_team_image_url);
                                    intent.putExtra("auth_code", code);
                                    startActivity(intent);
                                } else if (type.equals("管理人员检录")) {
                                    Intent intent = new Intent(mActivity, PlayerRecordActivity.class);
                                    intent.putExtra("type", "管理人员检录");
                                    intent.putExtra("match_id", match_id);
                                    intent.putExtra("home_name", home_team_name);
                                    intent.putExtra("away_name", away_team_name);
                                    intent.putExtra("home_team_id", home_team_id);
                                    intent.putExtra("away_team_id", away_team_id);
                                    intent.putExtra("home_team_image", home_team_image_url);
                                    intent.putExtra("away_team_image", away_team_image_url);
                                    intent.putExtra("auth_code", code);
                                    startActivity(intent);
                                }
                            }
                        }, list);
                        permissionDialog.show();
                    } else {
                        // With only the player option listed, the chosen type is not checked and
                        // player check-in always opens.
                        List<String> list = new ArrayList<>();
                        list.add("球员检录");
                        SelectTeamPermissionDialog permissionDialog = new SelectTeamPermissionDialog(mActivity, new SelectTeamPermissionDialog.SelectTeamPermissionCallBack() {
                            @Override
                            public void TeamPermissionResult(String type) {
                                Intent intent = new Intent(mActivity, PlayerRecordActivity.class);
                                intent.putExtra("type", "球员检录");
                                intent.putExtra("match_id", match_id);
                                intent.putExtra("home_name", home_team_name);
                                intent.putExtra("away_name", away_team_name);
                                intent.putExtra("home_team_id", home_team_id);
                                intent.putExtra("away_team_id", away_team_id);
                                intent.putExtra("home_team_image", home_team_image_url);
                                intent.putExtra("away_team_image", away_team_image_url);
                                intent.putExtra("auth_code", code);
                                startActivity(intent);
                            }
                        }, list);
                        permissionDialog.show();
                    }
                }
            }
        }).Post("match/" + match_id + "/check_code", map);
    }

    /**
     * Cached real-name status. uploadReport trusts a value of "1" without a network call, and
     * registration_code, uploadReport and onActivityResult overwrite it from user_base.
     */
    String real_name;

    /**
     * Posts the code to the live check endpoint. live_id is added only when it is set and not "0",
     * so a new stream is checked by code alone. The response body is parsed before branching and
     * read only by the start-live branch.
     */
    private void lives_check_code(String type, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        if (live_id != null && !live_id.equals("0")) {
            map.put("live_id", live_id);
        }
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                LivesCheckCodeModel model = new Gson().fromJson(json, LivesCheckCodeModel.class);
                if (type.equals("编辑集锦")) {
                    // The recording path is rebuilt from live_id in the same form startDownload
                    // writes to. If the file is already there, ClipActivity opens with request 300
                    // and no download is needed.
                    downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/青岛足球/QingDaoFootball_" + live_id + ".mp4";
                    File file = new File(downloadPath);
                    if (file.exists() && file.isFile()) {
                        Intent intent = new Intent(mActivity, ClipActivity.class);
                        intent.putExtra("live_id", live_id);
                        intent.putExtra("video_url", downloadPath);
                        startActivityForResult(intent, 300);
                    } else {
                        downloadVideoAlert();
                    }
                } else if (type.equals("发起直播")) {
                    ((MatchDetailsActivity) mActivity).closeLongConnection();
                    // The host's long connection is closed just above. The code check's
                    // institution details and count pass along with the match fields and the code
                    // itself, and the result returns as request 400.
                    Intent intent = new Intent(mActivity, LiveSettingActivity.class);
                    intent.putExtra("from", "manage");
                    intent.putExtra("live_id", live_id);
                    intent.putExtra("institution_name", model.getResult().getInstitution_name());
                    intent.putExtra("institution_id", model.getResult().getInstitution_id());
                    intent.putExtra("institution_type", model.getResult().getInstitution_type());
                    intent.putExtra("count", String.valueOf(model.getResult().getCount()));
                    intent.putExtra("code", code);
                    intent.putExtra("target_type", String.valueOf(target_type));
                    intent.putExtra("competition_name", competition_name);
                    intent.putExtra("round_name", round_name);
                    intent.putExtra("match_id", match_id);
                    intent.putExtra("live_name", live_name);
                    intent.putExtra("competition_id", competition_id);
                    intent.putExtra("home_short_name", home_short_name);
                    intent.putExtra("away_short_name", away_short_name);
                    intent.putExtra("home_clothes_color", home_clothes_color);
                    intent.putExtra("away_clothes_color", away_clothes_color);
                    intent.putExtra("live_model", live_model);
                    intent.putExtra("show_watermark", show_watermark);
                    startActivityForResult(intent, 400);
                }
            }
        }).Post(Interface.lives_check_code, map);
    }

    /**
     * Asks to download the recording before editing. On confirm, a missing storage permission is
     * requested with code 200, and onRequestPermissionsResult repeats the checks below once both
     * are granted. With both present, free space and Wi-Fi are checked before download.
     */
    private void downloadVideoAlert() {
        DownloadDialog dialog = new DownloadDialog(mActivity,
                "编辑集锦前，需下载录像\n录像大小：" + video_file_size + "M");
        dialog.setClickListener(new DownloadDialog.DownloadDialogLister() {
            @Override
            public void onOkListener() {
                int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED || READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                } else {
                    // Same megabyte comparison as in onRequestPermissionsResult: whole free
                    // megabytes against video_file_size.
                    DecimalFormat df = new DecimalFormat("###.0");
                    float size = Float.parseFloat(df.format(getAvailableInternalMemorySize() / 1024 / 1024));
                    if (video_file_size > size) {
                        showInsufficientMemoryAlert();
                    } else {
                        if (Util.isWifi(mActivity)) {
                            download();
                        } else {
                            isWifiAlert();
                        }
                    }
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
        dialog.show();
    }

    /**
     * Local path of this match's recording, set by lives_check_code.
     */
    String downloadPath;
    /**
     * Written to the cache as the reference when a download starts. Any value above zero makes
     * startLive and editCollection treat a recording as pending, and a failed download or
     * deleteVideo writes 0 back.
     */
    long reference = 729501;

    private void showInsufficientMemoryAlert() {
        CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                "手机可用空间不足，无法下载", "", "确定");
        dialog.setClickListener(new CustomDialog.CustomDialogLister() {
            @Override
            public void onOkListener(String pwd) {
            }

            @Override
            public void onCancelListener() {

            }
        });
        dialog.show();
    }

    /**
     * Mobile-data confirmation. OK goes on to download; cancel leaves nothing started.
     */
    private void isWifiAlert() {
        CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                "当前为非WiFi环境，是否使用流量进行下载？", "取消", "确定");
        dialog.setClickListener(new CustomDialog.CustomDialogLister() {
            @Override
            public void onOkListener(String pwd) {
                download();
            }

            @Override
            public void onCancelListener() {

            }
        });
        dialog.show();
    }

    /**
     * From Android M on, the draw-over-apps permission is needed to show the progress float
     * window. Without it the user may open the settings page (request 500, which starts the
     * download on return) or cancel, which starts the download at once and shows a toast.
     */
    private void download() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mActivity)) {
                CustomDialog dialog = new CustomDialog(mActivity, false, "提示",
                        "打开浮窗权限可实时查看下载进度", "取消", "去打开");
                dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onOkListener(String pwd) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + mActivity.getPackageName()));
                        startActivityForResult(intent, 500);
                    }

                    @Override
                    public void onCancelListener() {
                        startDownload();
                        ToastUtil.showToast(mActivity, "权限开启失败,暂无法查看");
                    }
                });
                dialog.show();
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }

    /**
     * Shows the float window at zero, saves the pending-download state to the cache, starts the
     * download into the app folder on external storage, and starts a one-second timer that
     * refreshes the float window.
     */
    private void startDownload() {
        MyApplication.floatWindow.showFloatWindow();
        MyApplication.floatWindow.updateText(0, "0", "0");

        // The cache is written before the download runs, so startLive and editCollection already
        // see it as pending. A failure resets only the reference, and deleteVideo clears
        // everything.
        new CacheSharedPreferences(mActivity).saveReference(reference);
        new CacheSharedPreferences(mActivity).saveVideoName(home_short_name + " VS " + away_short_name);
        new CacheSharedPreferences(mActivity).saveLiveID(live_id);
        new CacheSharedPreferences(mActivity).saveVideo_file_url(video_file_url);
        new CacheSharedPreferences(mActivity).saveVideo_file_size(video_file_size);
        // File name is "/QingDaoFootball_" plus live_id plus ".mp4" in that folder.
        // lives_check_code, the failure handler and downloadComplete rebuild the same path.
        DownloadUtil.get().download(video_file_url,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/青岛足球",
                "/QingDaoFootball_" + live_id + ".mp4",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Listener callbacks are posted to the UI thread before touching the float
                        // window, the dialogs or these fields.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadComplete();
                                show();
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress, long size) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The timer below reads these to refresh the float window
                                downloadSize = size;
                                Progress = progress;
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the float window is hidden, the shared timer is
                                // stopped, the partial file is deleted and the reference is reset
                                // to 0. That lifts the pending state that would otherwise block
                                // startLive and editCollection.
                                MyApplication.floatWindow.hideFloatWindow();
                                if (MyApplication.timer != null) {
                                    MyApplication.timer.cancel();
                                }
                                Util.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/青岛足球/QingDaoFootball_" + live_id + ".mp4");
                                new CacheSharedPreferences(MyApplication.getAppContext()).saveReference(0);
                                ToastUtil.showToast(mActivity, "下载失败，请重新下载");
                            }
                        });
                    }
                });
        // Held in MyApplication, so downloadComplete and the failure handler can cancel it, and it
        // keeps running after this screen goes away. Any earlier timer in that field is
        // overwritten, not cancelled.
        MyApplication.timer = new Timer();
        // Starts one second after start and then runs every second. Each tick hops to the UI
        // thread and shows progress, downloaded MB out of the total, and the speed from
        // showNetSpeed.
        MyApplication.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.floatWindow.updateText(Progress, Util.byteToMB(downloadSize) + "/" + video_file_size + "M",
                                showNetSpeed());
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Latest progress from onDownloading. It is written and read only on the UI thread, through
     * the posted runnables.
     */
    long downloadSize = 0;
    int Progress = 0;

    /**
     * Stops the progress timer, lets the float window show its finished state, and caches the file
     * path that the later clip step (lives_check_code with only a code) reads.
     */
    private void downloadComplete() {
        MyApplication.floatWindow.refreshState();
        if (MyApplication.timer != null) {
            MyApplication.timer.cancel();
        }

        new CacheSharedPreferences(mActivity).saveDownloadPath(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/青岛足球/QingDaoFootball_" + live_id + ".mp4");
    }

    /**
     * Previous byte count and time for showNetSpeed. They start at 0, so the first tick measures
     * against the epoch and the total received since boot.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * Speed is new bytes times 1000 divided by elapsed milliseconds, which is bytes per second.
     * For example 2048 bytes over 1000 ms is 2048, above 1024, so the result is "2.00M/S". 512
     * bytes over 500 ms is 1024, not above 1024, so the result is "1024K/S". A zero or negative
     * byte delta gives "0K/S".
     */
    private String showNetSpeed() {
        long nowTotalRxBytes = Util.getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long speed = 0;
        if ((nowTotalRxBytes - lastTotalRxBytes) * 1000 > 0) {
            speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        }
        // Both samples move forward on every call, so each tick measures only the second since the
        // previous one.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        if (speed > (1024)) {
            return String.format(Locale.CHINA, "%.2f", speed / (double) 1024) + "M/S";
        } else {
            return speed + "K/S";
        }
    }

    /**
     * Logged in means a cached user ID that Util.isNull does not reject. Every action that needs
     * login sends the user to the login screen with request 100 instead.
     */
    private boolean isLogin() {
        String user_id = new CacheSharedPreferences(mActivity).getUserID();
        return !Util.isNull(user_id);
    }

    /**
     * Free bytes on the data partition: available blocks times block size. For example 1,000,000
     * blocks of 4096 bytes gives 4,096,000,000.
     */
    private long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private void show() {
        // The dialog is kept in MyApplication and, when the draw-over-apps permission is granted,
        // given an overlay window type, so it can appear when the download finishes even if this
        // screen is gone. TYPE_APPLICATION_OVERLAY is used
        // from Android O and TYPE_SYSTEM_ALERT before it. Both window types depend on the
        // draw-over-apps permission asked for in download().
        MyApplication.downLoadCustomDialog = new CustomDialog(mActivity, false, "提示",
                new CacheSharedPreferences(mActivity).getVideoName() +
                        "\n录像已下载完成，是否去编辑集锦", "删除录像", "编辑集锦");
        MyApplication.downLoadCustomDialog.setClickListener(new CustomDialog.CustomDialogLister() {
            @Override
            public void onOkListener(String pwd) {
                code();
            }

            @Override
            public void onCancelListener() {
                showDelete();
            }
        });
        if (MyApplication.downLoadCustomDialog.getWindow() != null && canDrawOverlay()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        // The dialog is shown if it can draw over other apps, or if the activity is still alive to
        // host it.
        if (canDrawOverlay() || !Util.isDestroy(mActivity)) {
            MyApplication.downLoadCustomDialog.show();
        }
    }

    /**
     * Before Android M overlay drawing is granted at install, so only M and later ask Settings.
     */
    private boolean canDrawOverlay() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(MyApplication.getAppContext());
    }

    /**
     * Replaces the finished dialog in MyApplication with a code prompt and gives it the same
     * overlay window type. Its OK goes to the code-only lives_check_code, which reads the live ID
     * and path from the cache rather than from this fragment's fields.
     */
    private void code() {
        MyApplication.downLoadCustomDialog = new CustomDialog(mActivity, false, "编辑集锦",
                "权限码", "取消", "确定");
        MyApplication.downLoadCustomDialog.setClickListener(new CustomDialog.CustomDialogLister() {
            @Override
            public void onOkListener(String code) {
                lives_check_code(code);
            }

            @Override
            public void onCancelListener() {
            }
        });
        if (MyApplication.downLoadCustomDialog.getWindow() != null && canDrawOverlay()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        MyApplication.downLoadCustomDialog.show();
    }

    /**
     * Checks the code for the cached live ID and opens ClipActivity with the cached path. While
     * the fragment is added, the request 300 result comes back to onActivityResult. Otherwise the
     * application context is used, and no result returns.
     */
    private void lives_check_code(String code) {
        if (isAdded()) {
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            map.put("live_id", new CacheSharedPreferences(mActivity).getLiveID());
            new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String json) {
                    Intent intent = new Intent(mActivity, ClipActivity.class);
                    intent.putExtra("live_id", new CacheSharedPreferences(mActivity).getLiveID());
                    intent.putExtra("video_url", new CacheSharedPreferences(mActivity).getDownloadPath());
                    startActivityForResult(intent, 300);
                }
            }).Post(Interface.lives_check_code, map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            map.put("live_id", new CacheSharedPreferences(MyApplication.getAppContext()).getLiveID());
            new NetWorkUtils(MyApplication.getAppContext()).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String json) {
                    Intent intent = new Intent(MyApplication.getAppContext(), ClipActivity.class);
                    // Starting an activity from the application context, outside any activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("live_id", new CacheSharedPreferences(MyApplication.getAppContext()).getLiveID());
                    intent.putExtra("video_url", new CacheSharedPreferences(MyApplication.getAppContext()).getDownloadPath());
                    MyApplication.getAppContext().startActivity(intent);
                }
            }).Post(Interface.lives_check_code, map);
        }
    }

    /**
     * Delete confirmation, kept in MyApplication and given the overlay window type like the other
     * post-download dialogs.
     */
    private void showDelete() {
        MyApplication.downLoadCustomDialog = new CustomDialog(mActivity, false, "提示",
                "是否删除录像", "取消", "确定");
        MyApplication.downLoadCustomDialog.setClickListener(new CustomDialog.CustomDialogLister() {
            @Override
            public void onOkListener(String pwd) {
                deleteVideo();
            }

            @Override
            public void onCancelListener() {

            }
        });
        if (MyApplication.downLoadCustomDialog.getWindow() != null && canDrawOverlay()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        MyApplication.downLoadCustomDialog.show();
    }

    /**
     * Clears every cached download entry. A reference of 0 and an empty live ID let startLive and
     * editCollection go ahead again. Then the float window is hidden and Util.deteleDownLoad runs.
     */
    private void deleteVideo() {
        new CacheSharedPreferences(mActivity).saveReference(0);
        new CacheSharedPreferences(mActivity).saveVideoName("");
        new CacheSharedPreferences(mActivity).saveLiveID("");
        new CacheSharedPreferences(mActivity).saveDownloadPath("");
        new CacheSharedPreferences(mActivity).saveVideo_file_url("");
        new CacheSharedPreferences(mActivity).saveVideo_file_size(0);
        MyApplication.floatWindow.hideFloatWindow();
        Util.deteleDownLoad(mActivity);
    }
}
