/*
 * Builds and submits one of three kinds of post, chosen by the "type" intent extra: a team
 * recruiting players, a player looking for a team, or a same-city match challenge. An "id" extra
 * reopens an existing post for editing. Option grids are backed by lists of maps whose "isSelect"
 * flags drive both the post button's state in isClickPostBtn and the form fields built in postInfo
 * or editInfo. Media lives in image_video_list as either images with an add tile or a single
 * video. Local images are uploaded before the request is sent; a video is uploaded through the VOD
 * client and its playable path is polled every two seconds before sending. The temporary
 * credentials fetched in onCreate serve both the video client and the image uploads.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.ImageVideoAdapter;
import com.calvotro.qingdaofootball.info.adapter.SelectGridItemAdapter;
import com.calvotro.qingdaofootball.info.model.TeamListModel;
import com.calvotro.qingdaofootball.info.model.VideoPathModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.VideoKeyModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.UploadHelper;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.GlideEngine;
import com.calvotro.qingdaofootball.view.LookBigImageListActivity;
import com.calvotro.qingdaofootball.view.LookVideoActivity;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectBeginTime;
import com.calvotro.qingdaofootball.view.dialog.SelectMineTeamDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectRegion;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One activity serves all three post kinds. Every method branches on the type field, so type must
 * be set before initView, setTypeData or isClickPostBtn run.
 */
public class PostRecruitFindTeamActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout linear_kicking_area, linear_match_address, linear_team_name, linear_start_time, linear_position;
    TextView tv_kicking_area, tv_match_address, tv_select_address, tv_select_mine_team, tv_select_start_time, tv_recruitment_position_title, tv_team_level_title, tv_attendance_time_title, tv_contact_information_title, tv_kicker_system_title, tv_post;
    RecyclerView position_recyclerView, human_system_recyclerView, team_level_recyclerView, attendance_time_recyclerView, image_video_recyclerView;
    SelectGridItemAdapter positionAdapter, humanSystemAdapter, levelAdapter, timeAdapter;
    EditText ed_introduce, edit_team_name, edit_contact;
    /**
     * The select* fields hold the match start time and are handed to the time picker as its
     * starting point; initData sets them to the next day at 19:00. pictureCount is how many more
     * images the album picker may return, recomputed by isShowAddImageVideoLogo.
     */
    int selectYear = 0, selectMonth = 0, selectDay = 0, selectHour = -1, selectMinute = -1, pictureCount = 9;
    /**
     * Each label array is turned into a list of maps by initData. The list index, plus one,
     * becomes the "value" sent to the server; human_system is the exception and uses the player
     * counts instead.
     */
    String[] position = {"前锋", "左边锋", "右边锋", "前腰", "左边前卫", "右边前卫", "后腰", "左后卫", "右后卫", "中后卫", "守门员"};
    String[] human_system = {"5人制", "8人制", "11人制"};
    String[] level = {"休闲出汗", "强身健体", "高强对抗"};
    String[] time = {"周中", "周末", "不限"};
    String[] cost = {"AA", "免费"};
    /**
     * Each map holds "title", "value" and "isSelect" ("1" or "0"). In this class only initData and
     * edit write "isSelect"; isClickPostBtn, postInfo and editInfo read it back. For the
     * engagement type, timeList holds the fee options instead of attendance times.
     */
    List<HashMap<String, String>> positionList;
    List<HashMap<String, String>> humanSystemList;
    List<HashMap<String, String>> levelList;
    List<HashMap<String, String>> timeList;
    List<HashMap<String, String>> costList;
    /**
     * Filled by mine_team and handed to SelectMineTeamDialog. If the request has not returned yet,
     * the dialog receives an empty list.
     */
    List<TeamListModel.ResultBean.DataBean> teamList = new ArrayList<>();
    /**
     * Each entry has "type" (a MIME-like string containing "image" or "video"), "url" (a local
     * path or remote URL) and usually "duration". An entry whose url is the literal
     * "addImageVideo" is the add tile rather than real media. Every method that handles the list
     * skips or removes that tile.
     */
    List<Map<String, String>> image_video_list = new ArrayList<>();
    ImageVideoAdapter imageVideoAdapter;
    /**
     * type is "recruit", "find_team" or anything else, which is treated as engagement. A non-empty
     * id means edit mode, so the submit step calls editInfo instead of postInfo. team_id "0" is
     * treated as no linked team.
     */
    String type, regionId, regionName, city_name = "", area_name = "", lat, lng, id, release_type, team_id;
    ACache aCache;
    ImageView img_team_logo;
    LoadingDialog loadingDialog;
    Timer timer;
    UploadHelper uploadHelper;
    ResumableVODUploadCallback callback;
    VODUploadClient uploader;
    /**
     * The first four fields come from KeyIdAndKeySecret and stay null until that request returns.
     * video_id, path and big_thumbnail describe the one attached video and are cleared together
     * whenever the video is removed or replaced.
     */
    String AccessKeyId, AccessKeySecret, SecurityToken, expireTime, video_id, path, big_thumbnail;
    /**
     * True when image_video_list holds a video. This decides whether a post uploads through the
     * VOD client or through uploadImage.
     */
    boolean isVideoType;
    Handler uploadVideoSuccessHandler;
    /**
     * allImageCount is the number of local images queued for upload in one submit. uploadImgCount
     * counts finished uploads, and when the two match the post is sent.
     */
    int uploadImgCount, allImageCount;
    /**
     * Created on the main thread during construction, so posts from the upload callback's worker
     * thread run successRunnable on the main thread.
     */
    Handler successHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each step relies on the one before it. initData builds the lists the adapters in
        // initView wrap. setTypeData relabels views that initView looked up. edit runs last so the
        // stored values it loads overwrite the defaults and the initial button state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_recruit);
        uploadHelper = new UploadHelper();
        initData();
        initView();
        setTypeData();
        mine_team();
        // Starts the credential request early so the uploader and the image keys are ready before
        // the user presses post.
        KeyIdAndKeySecret();
        edit();
    }

    /**
     * Sets the default start time, reads the launch extras, and builds the four option lists with
     * any preselected "value" entries flagged. No views are touched here, which is why it runs
     * before initView.
     */
    private void initData() {
        aCache = ACache.get(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMsg("不可取消");

        Calendar cal = Calendar.getInstance();
        int nYear = cal.get(Calendar.YEAR);
        int nMonth = cal.get(Calendar.MONTH) + 1;
        int nDay = cal.get(Calendar.DAY_OF_MONTH);
        // The default is tomorrow. When today is the month's last day, the date rolls into the
        // next month. Example: nMonth 4, nDay 30, nLastDay 30 gives selectDay 31 > 30, so month 5,
        // day 1. From month 12 it also rolls the year forward and sets month 1.
        int nLastDay = Util.getLastDay(nYear, nMonth);
        selectYear = nYear;
        selectMonth = nMonth;
        selectDay = nDay + 1;
        if (selectDay > nLastDay) {
            selectMonth += 1;
            selectDay = 1;
            if (selectMonth > 12) {
                selectYear += 1;
                selectMonth = 1;
            }
        }
        selectHour = 19;
        selectMinute = 0;

        uploadVideoSuccessHandler = new Handler();

        // type is later dereferenced with equals in many places, so the launching screen must
        // always pass it. id may be absent for a new post.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        // Missing area and region extras fall back to fixed defaults. tv_kicking_area then shows
        // the default name, and the default id is sent as region_id.
        if (!Util.isNull(getIntent().getStringExtra("area"))) {
            regionName = getIntent().getStringExtra("area");
        } else {
            regionName = "全市";
        }
        if (!Util.isNull(getIntent().getStringExtra("region_id"))) {
            regionId = getIntent().getStringExtra("region_id");
        } else {
            regionId = "165";
        }

        positionList = new ArrayList<>();
        humanSystemList = new ArrayList<>();
        levelList = new ArrayList<>();
        timeList = new ArrayList<>();
        costList = new ArrayList<>();

        // These optional extras carry lists of "value" strings. They let the caller preselect
        // options, such as the filters from a list screen.
        Bundle bundle = getIntent().getExtras();

        // Unchecked casts: each extra must be a List of String or null. A null extra simply leaves
        // every option unselected.
        List<String> selected_person_system = (List<String>) bundle.get("humanSystem");
        List<String> selected_level = (List<String>) bundle.get("level");
        List<String> selected_time = (List<String>) bundle.get("time_or_fee");

        // Position values are 1 to 11 in array order. For example, the seventh label gets "7", and
        // that value is what postInfo sends.
        for (int i = 0; i < position.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", position[i]);
            map.put("value", String.valueOf(i + 1));
            map.put("isSelect", "0");
            positionList.add(map);
        }

        // Values are the player counts "5", "8" and "11" rather than indexes. Both preselection
        // and the submitted one_side_count use these strings.
        for (int i = 0; i < human_system.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", human_system[i]);
            if (i == 0) {
                map.put("value", "5");
            } else if (i == 1) {
                map.put("value", "8");
            } else {
                map.put("value", "11");
            }
            map.put("isSelect", "0");
            humanSystemList.add(map);
        }
        // Matches by "value". Unknown values select nothing, and duplicate values set the same
        // flag twice with no further effect.
        if (selected_person_system != null) {
            for (int i = 0; i < selected_person_system.size(); i++) {
                for (int j = 0; j < humanSystemList.size(); j++) {
                    if (selected_person_system.get(i).equals(humanSystemList.get(j).get("value"))) {
                        humanSystemList.get(j).put("isSelect", "1");
                    }
                }
            }
        }

        for (int i = 0; i < level.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", level[i]);
            map.put("value", String.valueOf(i + 1));
            map.put("isSelect", "0");
            levelList.add(map);
        }
        if (selected_level != null) {
            for (int i = 0; i < selected_level.size(); i++) {
                for (int j = 0; j < levelList.size(); j++) {
                    if (selected_level.get(i).equals(levelList.get(j).get("value"))) {
                        levelList.get(j).put("isSelect", "1");
                    }
                }
            }
        }

        // For engagement the third grid lists fees ("1" and "2"); for the other types it lists
        // attendance times ("1" to "3"). The same timeList carries either set, so postInfo later
        // sends it as fee_type or attendance_time accordingly.
        if (type.equals("engagement")) {
            for (int i = 0; i < cost.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", cost[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                timeList.add(map);
            }
        } else {
            for (int i = 0; i < time.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", time[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                timeList.add(map);
            }
        }
        if (selected_time != null) {
            for (int i = 0; i < selected_time.size(); i++) {
                for (int j = 0; j < timeList.size(); j++) {
                    if (selected_time.get(i).equals(timeList.get(j).get("value"))) {
                        timeList.get(j).put("isSelect", "1");
                    }
                }
            }
        }
    }

    /**
     * Looks up and wires every view, builds the adapters over the lists from initData, seeds the
     * media grid with the add tile, and finishes with one isClickPostBtn call so the post button
     * starts in the right state.
     */
    private void initView() {
        linear_kicking_area = findViewById(R.id.linear_kicking_area);
        tv_kicking_area = findViewById(R.id.tv_kicking_area);
        tv_kicking_area.setOnClickListener(this);
        if (!Util.isNull(regionName)) {
            tv_kicking_area.setText(regionName);
        }

        linear_match_address = findViewById(R.id.linear_match_address);
        tv_match_address = findViewById(R.id.tv_match_address);
        tv_select_address = findViewById(R.id.tv_select_address);
        tv_select_address.setOnClickListener(this);

        linear_team_name = findViewById(R.id.linear_team_name);
        img_team_logo = findViewById(R.id.img_team_logo);

        edit_team_name = findViewById(R.id.edit_team_name);
        Util.setEditTextInputSpace(edit_team_name, 20);
        edit_team_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold text marks a filled field. The same pattern is repeated for the contact and
                // introduction fields.
                if (edit_team_name.getText().toString().length() > 0) {
                    edit_team_name.getPaint().setFakeBoldText(true);
                } else {
                    edit_team_name.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_select_mine_team = findViewById(R.id.tv_select_mine_team);
        tv_select_mine_team.setOnClickListener(this);

        linear_start_time = findViewById(R.id.linear_start_time);
        tv_select_start_time = findViewById(R.id.tv_select_start_time);
        tv_select_start_time.setOnClickListener(this);

        linear_position = findViewById(R.id.linear_position);
        tv_recruitment_position_title = findViewById(R.id.tv_recruitment_position_title);
        position_recyclerView = findViewById(R.id.position_recyclerView);
        position_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        positionAdapter = new SelectGridItemAdapter(this, positionList, 3);
        // Every grid tap re-runs isClickPostBtn, so the post button tracks the current selections
        // after the adapter handles the tap.
        positionAdapter.setOnItemClickListener(new SelectGridItemAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                isClickPostBtn();
            }
        });
        position_recyclerView.setAdapter(positionAdapter);

        tv_kicker_system_title = findViewById(R.id.tv_kicker_system_title);
        human_system_recyclerView = findViewById(R.id.human_system_recyclerView);
        human_system_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The third adapter argument differs by post kind for this grid only: 1 for engagement and
        // 0 otherwise. The other grids always pass 1, except the positions grid, which passes 3.
        if (type.equals("engagement")) {
            humanSystemAdapter = new SelectGridItemAdapter(this, humanSystemList, 1);
        } else {
            humanSystemAdapter = new SelectGridItemAdapter(this, humanSystemList, 0);
        }
        humanSystemAdapter.setOnItemClickListener(new SelectGridItemAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                isClickPostBtn();
            }
        });

        human_system_recyclerView.setAdapter(humanSystemAdapter);

        tv_team_level_title = findViewById(R.id.tv_team_level_title);
        team_level_recyclerView = findViewById(R.id.team_level_recyclerView);
        team_level_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        levelAdapter = new SelectGridItemAdapter(this, levelList, 1);
        levelAdapter.setOnItemClickListener(new SelectGridItemAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                isClickPostBtn();
            }
        });
        team_level_recyclerView.setAdapter(levelAdapter);

        tv_attendance_time_title = findViewById(R.id.tv_attendance_time_title);
        attendance_time_recyclerView = findViewById(R.id.attendance_time_recyclerView);
        attendance_time_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        timeAdapter = new SelectGridItemAdapter(this, timeList, 1);
        timeAdapter.setOnItemClickListener(new SelectGridItemAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                isClickPostBtn();
            }
        });
        attendance_time_recyclerView.setAdapter(timeAdapter);

        tv_contact_information_title = findViewById(R.id.tv_contact_information_title);
        edit_contact = findViewById(R.id.edit_contact);
        Util.setEditTextInputSpace(edit_contact, 20);
        edit_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_contact.getText().toString().length() > 0) {
                    edit_contact.getPaint().setFakeBoldText(true);
                } else {
                    edit_contact.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only engagement requires contact text for the button to enable, so the check is
                // re-run on edits only for that type.
                if (type.equals("engagement")) {
                    isClickPostBtn();
                }
            }
        });

        ed_introduce = findViewById(R.id.ed_introduce);
        Util.setEditTextInputSpace(ed_introduce, 100);
        ed_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_introduce.getText().toString().length() > 0) {
                    ed_introduce.getPaint().setFakeBoldText(true);
                } else {
                    ed_introduce.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        image_video_recyclerView = findViewById(R.id.image_video_recyclerView);
        image_video_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid starts with just the add tile. isShowAddImageVideoLogo later keeps that tile at
        // index 0 while images are present.
        Map<String, String> map = new HashMap<>();
        map.put("type", "image/jpeg");
        map.put("url", "addImageVideo");
        map.put("duration", "0");
        image_video_list.add(map);
        imageVideoAdapter = new ImageVideoAdapter(this, image_video_list);
        image_video_recyclerView.setAdapter(imageVideoAdapter);
        imageVideoAdapter.setOnItemClickListener(new ImageVideoAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                // Tapping the add tile opens the album, tapping a video plays its url, and tapping
                // an image opens the gallery of all non-tile urls.
                if (image_video_list.get(position).get("url").equals("addImageVideo")) {
                    selectImageVideo();
                } else {
                    if (image_video_list.get(position).get("type").contains("video")) {
                        Intent intent = new Intent(PostRecruitFindTeamActivity.this, LookVideoActivity.class);
                        intent.putExtra("path", image_video_list.get(position).get("url"));
                        startActivity(intent);
                    } else {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < image_video_list.size(); i++) {
                            if (!image_video_list.get(i).get("url").equals("addImageVideo")) {
                                urls.add(image_video_list.get(i).get("url"));
                            }
                        }
                        Intent intent = new Intent(PostRecruitFindTeamActivity.this, LookBigImageListActivity.class);
                        // The gallery index must skip the add tile. With fewer than nine images
                        // the tile sits at index 0, so position minus one is used. Example: tile
                        // plus three images, tapping index 2 opens image 1. With nine images there
                        // is no tile and the index is used as is.
                        if (urls.size() == 9) {
                            intent.putExtra("position", String.valueOf(position));
                        } else {
                            intent.putExtra("position", String.valueOf(position - 1));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("image_url", (Serializable) urls);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void OnItemClickDelete(int position) {
                // Removing the video clears all video state, so the next post neither uploads nor
                // sends a stale video. The add tile is restored only when the list becomes empty,
                // which returns the grid to its initial state.
                if (image_video_list.get(position).get("type").contains("video")) {
                    image_video_list.remove(position);
                    isVideoType = false;
                    video_id = "";
                    path = "";
                    big_thumbnail = "";
                    if (image_video_list.size() == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "image/jpeg");
                        map.put("url", "addImageVideo");
                        map.put("duration", "0");
                        image_video_list.add(map);
                    }
                    imageVideoAdapter.notifyDataSetChanged();
                } else {
                    // After removing an image, isShowAddImageVideoLogo re-adds the tile if needed
                    // and recomputes pictureCount. Example: deleting one of nine images leaves
                    // eight, the tile returns, and pictureCount becomes 9 - (9 - 1) = 1.
                    image_video_list.remove(position);
                    isShowAddImageVideoLogo(false);
                }
            }
        });

        tv_post = findViewById(R.id.tv_post);

        // Sets the initial disabled or enabled state. edit calls it again after loading stored
        // values.
        isClickPostBtn();
    }

    /**
     * Adjusts the title and visible rows per type. find_team hides the team name row. Engagement
     * shows the start time and match address rows and hides the area and position rows, and
     * relabels the grids for match size, level and fee.
     */
    private void setTypeData() {
        if (type.equals("recruit")) {
            initNavigationLayout("球队招人", 0, "");
        } else if (type.equals("find_team")) {
            initNavigationLayout("球员找队", 0, "");
            tv_recruitment_position_title.setText("*踢球位置（多选，最多可选3个）");
            tv_team_level_title.setText("*意向球队水平（单选）");
            linear_team_name.setVisibility(View.GONE);
            ed_introduce.setHint("写下个人的介绍，找球队的期望（100字）");
        } else {
            initNavigationLayout("同城约战", 0, "");
            linear_start_time.setVisibility(View.VISIBLE);
            linear_match_address.setVisibility(View.VISIBLE);
            linear_kicking_area.setVisibility(View.GONE);
            linear_position.setVisibility(View.GONE);
            tv_recruitment_position_title.setText("");
            tv_kicker_system_title.setText("*比赛人制（单选）");
            tv_team_level_title.setText("*约战水平（单选）");
            tv_attendance_time_title.setText("*踢球费用（单选）");
            tv_contact_information_title.setText("*联系方式");
            ed_introduce.setHint("写下约战的需求，需要注意的事项（100字）");
        }
    }

    /**
     * Enables posting only when the required choices are present. recruit and find_team need at
     * least one selected item in each of the four grids. Engagement needs a size, a level and a
     * fee, a chosen start time and address, and non-blank contact text. Disabling removes the
     * click listener as well as greying the button, so a tap does nothing.
     */
    private void isClickPostBtn() {
        if (type.equals("recruit") || type.equals("find_team")) {
            boolean isSelectPosition = false;
            for (int i = 0; i < positionList.size(); i++) {
                if (Objects.equals(positionList.get(i).get("isSelect"), "1")) {
                    isSelectPosition = true;
                    break;
                }
            }

            boolean isSelectHuman = false;
            for (int i = 0; i < humanSystemList.size(); i++) {
                if (Objects.equals(humanSystemList.get(i).get("isSelect"), "1")) {
                    isSelectHuman = true;
                    break;
                }
            }

            boolean isSelectLevel = false;
            for (int i = 0; i < levelList.size(); i++) {
                if (Objects.equals(levelList.get(i).get("isSelect"), "1")) {
                    isSelectLevel = true;
                    break;
                }
            }

            boolean isSelectTime = false;
            for (int i = 0; i < timeList.size(); i++) {
                if (Objects.equals(timeList.get(i).get("isSelect"), "1")) {
                    isSelectTime = true;
                    break;
                }
            }

            if (!isSelectPosition || !isSelectHuman || !isSelectLevel || !isSelectTime) {
                tv_post.setOnClickListener(null);
                tv_post.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            } else {
                tv_post.setOnClickListener(this);
                tv_post.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            }
        } else {
            boolean isSelectHuman = false;
            for (int i = 0; i < humanSystemList.size(); i++) {
                if (Objects.equals(humanSystemList.get(i).get("isSelect"), "1")) {
                    isSelectHuman = true;
                    break;
                }
            }

            boolean isSelectLevel = false;
            for (int i = 0; i < levelList.size(); i++) {
                if (Objects.equals(levelList.get(i).get("isSelect"), "1")) {
                    isSelectLevel = true;
                    break;
                }
            }

            boolean isSelectTime = false;
            for (int i = 0; i < timeList.size(); i++) {
                if (Objects.equals(timeList.get(i).get("isSelect"), "1")) {
                    isSelectTime = true;
                    break;
                }
            }

            // A picked time or address replaces the label text. The labels still equal these fixed
            // strings only when nothing has been chosen, so that comparison serves as the "not
            // set" test.
            if (tv_select_start_time.getText().toString().equals("选择开始时间") || tv_match_address.getText().toString().equals("选择比赛地址") || !isSelectHuman || !isSelectLevel || !isSelectTime || (edit_contact.getText().toString().trim().length() <= 0)) {
                tv_post.setOnClickListener(null);
                tv_post.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            } else {
                tv_post.setOnClickListener(this);
                tv_post.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            }
        }
    }

    /**
     * Runs only in edit mode and fills the form from intent extras. Unlike initData, these extras
     * hold display titles, so matching is done on "title" rather than "value". Multi-value extras
     * are joined with "、"; for example, two position titles separated by "、" flag the two matching
     * entries. Each affected adapter is notified because the lists are changed in place.
     */
    private void edit() {
        if (!Util.isNull(id)) {
            if (type.equals("recruit")) {
                // The "positions" and "one_side_count" extras must be present in edit mode,
                // because split is called on them directly.
                String[] s = getIntent().getStringExtra("positions").split("、");
                for (int i = 0; i < s.length; i++) {
                    for (int j = 0; j < positionList.size(); j++) {
                        if (s[i].equals(positionList.get(j).get("title"))) {
                            positionList.get(j).put("isSelect", "1");
                        }
                    }
                }
                positionAdapter.notifyDataSetChanged();

                String[] k = getIntent().getStringExtra("one_side_count").split("、");
                for (int i = 0; i < k.length; i++) {
                    for (int j = 0; j < humanSystemList.size(); j++) {
                        if (k[i].equals(humanSystemList.get(j).get("title"))) {
                            humanSystemList.get(j).put("isSelect", "1");
                        }
                    }
                }
                humanSystemAdapter.notifyDataSetChanged();

                for (int i = 0; i < levelList.size(); i++) {
                    if (levelList.get(i).get("title").equals(getIntent().getStringExtra("intensity_level"))) {
                        levelList.get(i).put("isSelect", "1");
                    }
                }
                levelAdapter.notifyDataSetChanged();

                for (int i = 0; i < timeList.size(); i++) {
                    if (timeList.get(i).get("title").equals(getIntent().getStringExtra("attendance_time"))) {
                        timeList.get(i).put("isSelect", "1");
                    }
                }
                timeAdapter.notifyDataSetChanged();

                if (!Util.isNull(getIntent().getStringExtra("team_name"))) {
                    team_id = getIntent().getStringExtra("team_id");
                    edit_team_name.setText(getIntent().getStringExtra("team_name"));
                    edit_team_name.getPaint().setFakeBoldText(true);
                    edit_team_name.setTextColor(Color.BLACK);
                    // A real team id locks the name field and shows the team's logo, just as
                    // picking a team in SelectMineTeamDialog does. With "0" the name stays
                    // editable as free text.
                    if (!team_id.equals("0")) {
                        edit_team_name.setFocusable(false);
                        img_team_logo.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().GlideImage(this, getIntent().getStringExtra("team_image"), img_team_logo, R.mipmap.team_default, R.mipmap.team_default, 4);
                    }
                }
            } else if (type.equals("find_team")) {
                String[] s = getIntent().getStringExtra("positions").split("、");
                for (int i = 0; i < s.length; i++) {
                    for (int j = 0; j < positionList.size(); j++) {
                        if (s[i].equals(positionList.get(j).get("title"))) {
                            positionList.get(j).put("isSelect", "1");
                        }
                    }
                }
                positionAdapter.notifyDataSetChanged();

                String[] k = getIntent().getStringExtra("one_side_count").split("、");
                for (int i = 0; i < k.length; i++) {
                    for (int j = 0; j < humanSystemList.size(); j++) {
                        if (k[i].equals(humanSystemList.get(j).get("title"))) {
                            humanSystemList.get(j).put("isSelect", "1");
                        }
                    }
                }
                humanSystemAdapter.notifyDataSetChanged();

                for (int i = 0; i < levelList.size(); i++) {
                    if (levelList.get(i).get("title").equals(getIntent().getStringExtra("intensity_level"))) {
                        levelList.get(i).put("isSelect", "1");
                    }
                }
                levelAdapter.notifyDataSetChanged();

                for (int i = 0; i < timeList.size(); i++) {
                    if (timeList.get(i).get("title").equals(getIntent().getStringExtra("attendance_time"))) {
                        timeList.get(i).put("isSelect", "1");
                    }
                }
                timeAdapter.notifyDataSetChanged();
            } else {
                // begin_time is expected in the format the picker callback writes: year-month-day,
                // a space, then hour:minute. It is split on the space and then on '-' and ':'. The
                // parsed numbers become the picker's starting point.
                if (!Util.isNull(getIntent().getStringExtra("begin_time"))) {
                    String[] st = getIntent().getStringExtra("begin_time").split(" ");
                    selectYear = Integer.parseInt(st[0].split("-")[0]);
                    selectMonth = Integer.parseInt(st[0].split("-")[1]);
                    selectDay = Integer.parseInt(st[0].split("-")[2]);

                    selectHour = Integer.parseInt(st[1].split(":")[0]);
                    selectMinute = Integer.parseInt(st[1].split(":")[1]);
                }

                // area is expected as city and area separated by a space. With fewer than two
                // parts, both names fall back to the same fixed city name.
                String[] large = getIntent().getStringExtra("area").split(" ");
                if (large.length > 1) {
                    city_name = large[0];
                    area_name = large[1];
                } else {
                    city_name = "青岛";
                    area_name = "青岛";
                }

                lat = getIntent().getStringExtra("latitude");
                lng = getIntent().getStringExtra("longitude");

                tv_select_start_time.setText(getIntent().getStringExtra("begin_time"));
                tv_select_start_time.getPaint().setFakeBoldText(true);
                tv_select_start_time.setTextColor(Color.BLACK);

                tv_match_address.setText(getIntent().getStringExtra("address"));
                tv_match_address.getPaint().setFakeBoldText(true);
                tv_match_address.setTextColor(Color.BLACK);

                String[] k = getIntent().getStringExtra("one_side_count").split("、");
                for (int i = 0; i < k.length; i++) {
                    for (int j = 0; j < humanSystemList.size(); j++) {
                        if (k[i].equals(humanSystemList.get(j).get("title"))) {
                            humanSystemList.get(j).put("isSelect", "1");
                        }
                    }
                }
                humanSystemAdapter.notifyDataSetChanged();

                for (int i = 0; i < levelList.size(); i++) {
                    if (levelList.get(i).get("title").equals(getIntent().getStringExtra("intensity_level"))) {
                        levelList.get(i).put("isSelect", "1");
                    }
                }
                levelAdapter.notifyDataSetChanged();

                for (int i = 0; i < timeList.size(); i++) {
                    if (timeList.get(i).get("title").equals(getIntent().getStringExtra("fee_type"))) {
                        timeList.get(i).put("isSelect", "1");
                    }
                }
                timeAdapter.notifyDataSetChanged();

                if (!Util.isNull(getIntent().getStringExtra("team_name"))) {
                    team_id = getIntent().getStringExtra("team_id");
                    edit_team_name.setText(getIntent().getStringExtra("team_name"));
                    edit_team_name.getPaint().setFakeBoldText(true);
                    edit_team_name.setTextColor(Color.BLACK);
                    if (!team_id.equals("0")) {
                        edit_team_name.setFocusable(false);
                        img_team_logo.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().GlideImage(this, getIntent().getStringExtra("team_image"), img_team_logo, R.mipmap.team_default, R.mipmap.team_default, 4);
                    }
                }
            }

            if (!Util.isNull(getIntent().getStringExtra("contact"))) {
                edit_contact.setText(getIntent().getStringExtra("contact"));
                edit_contact.getPaint().setFakeBoldText(true);
                edit_contact.setTextColor(Color.BLACK);
            }

            if (!Util.isNull(getIntent().getStringExtra("remarks"))) {
                ed_introduce.setText(getIntent().getStringExtra("remarks"));
                ed_introduce.getPaint().setFakeBoldText(true);
                ed_introduce.setTextColor(Color.BLACK);
            }

            // Stored photos are remote, so the submit step treats them as already uploaded. It
            // only uploads urls that lack "http". Their type "image" still matches the "image"
            // filter in postInfo. A fixed processing suffix is appended to each URL.
            List<String> photos = (List<String>) getIntent().getSerializableExtra("photos");
            if (photos.size() > 0) {
                isVideoType = false;
                for (int i = 0; i < photos.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "image");
                    map.put("url", photos.get(i) + "?x-oss-process=style/w800");
                    map.put("duration", "0");
                    image_video_list.add(map);
                }
                // The stored photos are appended after the add tile that initView placed at index
                // 0. The call keeps the tile only while there are nine entries or fewer in total
                // and recomputes pictureCount.
                isShowAddImageVideoLogo(false);
            }

            // A stored video replaces everything, including the tile. video_id is already known,
            // so posting skips the VOD upload. The entry has no "duration" key.
            if (!Util.isNull(getIntent().getStringExtra("video_id"))) {
                isVideoType = true;
                video_id = getIntent().getStringExtra("video_id");
                path = getIntent().getStringExtra("path");
                big_thumbnail = getIntent().getStringExtra("big_thumbnail");
                image_video_list.clear();
                Map<String, String> map = new HashMap<>();
                map.put("type", "video");
                map.put("url", path);
                image_video_list.add(map);

                imageVideoAdapter.notifyDataSetChanged();
            }

            // The button reads as a save action in edit mode. The following check enables it if
            // the loaded values satisfy the rules.
            tv_post.setText("保存");
            isClickPostBtn();
        }
    }

    /**
     * Opens the album picker with camera support. Videos are limited to 20 seconds, and at most
     * pictureCount items can be picked. Picking again always resets the video fields first, so an
     * earlier video is not carried into the next post.
     */
    private void selectImageVideo() {
        EasyPhotos.createAlbum(PostRecruitFindTeamActivity.this, true, false, GlideEngine.getInstance())
                .setPuzzleMenu(false)
                .setVideoMaxSecond(20)
                .setCleanMenu(false)
                .setCameraLocation(0)
                .setFileProviderAuthority("com.calvotro.qingdaofootball.fileprovider")
                .complexSelector(true, 1, pictureCount)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        isVideoType = false;
                        video_id = "";
                        path = "";
                        big_thumbnail = "";

                        for (int i = 0; i < photos.size(); i++) {
                            if (photos.get(i).type.contains("video")) {
                                isVideoType = true;
                            }
                        }

                        // If any picked item is a video, the list, including the tile, is cleared,
                        // so the grid holds only the new pick. pictureCount returns to 9 for the
                        // next image selection. Picked images are otherwise appended after the
                        // existing ones.
                        if (isVideoType) {
                            //视频
                            image_video_list.clear();
                            pictureCount = 9;
                        }

                        for (int i = 0; i < photos.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", photos.get(i).type);
                            map.put("url", photos.get(i).path);
                            map.put("duration", String.valueOf(photos.get(i).duration));
                            image_video_list.add(map);
                        }
                        isShowAddImageVideoLogo(isVideoType);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Keeps the add tile consistent with the media. In video mode it removes the tile and starts
     * thumbnail extraction from the first entry's url. In image mode with nine entries or fewer it
     * ensures a tile at index 0 and sets pictureCount to the remaining free slots. Example: tile
     * plus four images is size 5, so pictureCount = 9 - 4 = 5. Above nine entries it drops the
     * tile.
     */
    private void isShowAddImageVideoLogo(boolean isVideoType) {
        if (isVideoType) {
            for (int i = 0; i < image_video_list.size(); i++) {
                if (image_video_list.get(i).get("url").equals("addImageVideo")) {
                    image_video_list.remove(i);
                } else {
                    getBigThumbnail(image_video_list.get(0).get("url"));
                }
            }
        } else {
            if (image_video_list.size() <= 9) {
                boolean isIncreaseImg = false;
                for (int i = 0; i < image_video_list.size(); i++) {
                    if (image_video_list.get(i).get("url").equals("addImageVideo")) {
                        isIncreaseImg = true;
                        break;
                    }
                }
                if (!isIncreaseImg) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "image/jpeg");
                    map.put("url", "addImageVideo");
                    map.put("duration", "0");
                    image_video_list.add(0, map);
                }
                pictureCount = 9 - (image_video_list.size() - 1);
            } else {
                for (int i = 0; i < image_video_list.size(); i++) {
                    if (image_video_list.get(i).get("url").equals("addImageVideo")) {
                        image_video_list.remove(i);
                    }
                }
            }
        }
        imageVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the area picker, address picker, time picker, team picker and the post button.
     * tv_post reaches here only while isClickPostBtn has attached this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_kicking_area) {
            new SelectRegion(this, regionId, new SelectRegion.SelectRegionCallback() {
                @Override
                public void onResult(String region_id, String region_name) {
                    regionId = region_id;
                    regionName = region_name;
                    tv_kicking_area.setText(regionName);
                }
            }).show();
        } else if (v.getId() == R.id.tv_select_address) {
            // Location permission is requested before opening the address screen. Request code 10
            // pairs with the check in onActivityResult. The current address, coordinates and names
            // are passed so the screen can start from the previous choice.
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                if (granted) {
                    Intent intent = new Intent(this, SelectAddressActivity.class);
                    intent.putExtra("address", tv_match_address.getText().toString());
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("city_name", city_name);
                    intent.putExtra("area_name", area_name);
                    startActivityForResult(intent, 10);
                } else {
                    ToastUtil.showToast(this, "权限已被拒绝,请到设置中打开");
                }
            });
        } else if (v.getId() == R.id.tv_select_start_time) {
            // 防止暴力点击
            if (Util.isFastDoubleClick()) {
                return;
            }
            // The picker starts from the current select* values. Its callback stores the choice,
            // writes it as year-MM-dd HH:mm using addZero (for example, month 5 and minute 0
            // become "05" and "00"), and re-checks the button. edit parses that same format.
            SelectBeginTime selectBeginTime = new SelectBeginTime(this, selectYear, selectMonth, selectDay, selectHour, selectMinute, new SelectBeginTime.SelectBeginTimeListener() {
                @Override
                public void callBackValue(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                    selectYear = year;
                    selectMonth = monthOfYear;
                    selectDay = dayOfMonth;
                    selectHour = hourOfDay;
                    selectMinute = minute;
                    tv_select_start_time.setText(selectYear + "-" + addZero(selectMonth) + "-" + addZero(selectDay) + " " + addZero(selectHour) + ":" + addZero(selectMinute));
                    tv_select_start_time.getPaint().setFakeBoldText(true);
                    tv_select_start_time.setTextColor(Color.BLACK);
                    isClickPostBtn();
                }
            });
            selectBeginTime.show();
        } else if (v.getId() == R.id.tv_select_mine_team) {
            // Picking a team shows its logo, stores its id for team_id and locks the name field,
            // so the submitted name matches the chosen team.
            SelectMineTeamDialog selectMineTeamDialog = new SelectMineTeamDialog(PostRecruitFindTeamActivity.this, "选择我的球队", teamList, new SelectMineTeamDialog.SelectMineTeamDialogListener() {
                @Override
                public void Callback(String teamID, String teamName, String teamLogo) {
                    img_team_logo.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().GlideImage(PostRecruitFindTeamActivity.this, teamLogo, img_team_logo, R.mipmap.team_default, R.mipmap.team_default, 4);
                    team_id = teamID;
                    edit_team_name.setText(teamName);
                    edit_team_name.setFocusable(false);
                }
            });
            selectMineTeamDialog.show();
        } else if (v.getId() == R.id.tv_post) {
            // The dialog stays up until postInfo or editInfo succeeds or an upload failure
            // callback dismisses it.
            loadingDialog.show();
            // Video path. Without a video_id the file is handed to the VOD uploader. The chain
            // onUploadFinished, then videoSuccessRunnable, then getVideoPath sends the request
            // later. An existing video_id, from edit mode, submits immediately.
            if (isVideoType) {
                //视频
                if (Util.isNull(video_id)) {
                    for (int i = 0; i < image_video_list.size(); i++) {
                        uploader.addFile(image_video_list.get(i).get("url"), getVodInfo());
                        uploader.start();
                    }
                } else {
                    if (Util.isNull(id)) {
                        postInfo();
                    } else {
                        editInfo();
                    }
                }
            } else {
                //图片
                allImageCount = 0;
                uploadImgCount = 0;
                loadingDialog.show();
                for (int i = 0; i < image_video_list.size(); i++) {
                    if (!image_video_list.get(i).get("url").equals("addImageVideo") && !image_video_list.get(i).get("url").contains("http")) {
                        allImageCount++;
                    }
                }

                if (allImageCount > 0) {
                    for (int i = 0; i < image_video_list.size(); i++) {
                        if (!image_video_list.get(i).get("url").equals("addImageVideo") && !image_video_list.get(i).get("url").contains("http")) {
                            // The list index is passed along so the finished upload can replace
                            // that entry's local path with the remote URL in place.
                            uploadImage(image_video_list.get(i).get("url"), i);
                        }
                    }
                } else {
                    if (Util.isNull(id)) {
                        postInfo();
                    } else {
                        editInfo();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when the address screen is left without choosing, keeps the
        // previous address state.
        if (data != null) {
            if (requestCode == 10) {
                city_name = data.getStringExtra("city_name");
                area_name = data.getStringExtra("area_name");
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                tv_match_address.setText(data.getStringExtra("address"));
                tv_match_address.getPaint().setFakeBoldText(true);
                tv_match_address.setTextColor(Color.BLACK);
                isClickPostBtn();
            }
        }
    }

    /**
     * Builds the form for a new post and sends it to "recruit" or "engagement". Single-choice
     * grids send the value of the last selected entry, or "" if none. Multi-choice grids are sent
     * as JSON arrays. Example: positions 1 and 7 selected gives ["1","7"]. Only image entries go
     * into photos, and by this point they hold remote URLs. On success it returns result code 10
     * with is_refresh "yes" and closes.
     */
    private void postInfo() {
        String url;
        // release_type is "0" for recruit and "1" for find_team. For engagement the field is never
        // assigned, so it is left out of the form.
        if (type.equals("recruit")) {
            release_type = "0";
            url = "recruit";
        } else if (type.equals("find_team")) {
            release_type = "1";
            url = "recruit";
        } else {
            url = "engagement";
        }

        Map<String, String> map = new HashMap<>();
        if (!Util.isNull(release_type)) {
            map.put("release_type", release_type);
        }

        List<String> one_side_count_list = new ArrayList<>();
        String one_side_count = "";
        for (int i = 0; i < humanSystemList.size(); i++) {
            if (Objects.equals(humanSystemList.get(i).get("isSelect"), "1")) {
                if (type.equals("engagement")) {
                    one_side_count = humanSystemList.get(i).get("value");
                } else {
                    one_side_count_list.add(humanSystemList.get(i).get("value"));
                }
            }
        }

        String level_list = "";
        for (int i = 0; i < levelList.size(); i++) {
            if (Objects.equals(levelList.get(i).get("isSelect"), "1")) {
                level_list = levelList.get(i).get("value");
            }
        }

        String time_list = "";
        String fee_list = "";
        for (int i = 0; i < timeList.size(); i++) {
            if (Objects.equals(timeList.get(i).get("isSelect"), "1")) {
                if (type.equals("engagement")) {
                    fee_list = timeList.get(i).get("value");
                } else {
                    time_list = timeList.get(i).get("value");
                }
            }
        }

        if (type.equals("engagement")) {
            map.put("begin_time", tv_select_start_time.getText().toString());
            map.put("address", tv_match_address.getText().toString());
            map.put("city_name", city_name);
            map.put("area_name", area_name);
            map.put("latitude", lat);
            map.put("longitude", lng);
            map.put("one_side_count", one_side_count);
            map.put("fee_type", fee_list);
        } else {
            map.put("region_id", regionId);

            List<String> positionList1 = new ArrayList<>();
            for (int i = 0; i < positionList.size(); i++) {
                if (Objects.equals(positionList.get(i).get("isSelect"), "1")) {
                    positionList1.add(positionList.get(i).get("value"));
                }
            }
            map.put("positions", JSON.toJSONString(positionList1));
            map.put("one_side_count", JSON.toJSONString(one_side_count_list));
            map.put("attendance_time", time_list);
        }
        map.put("intensity_level", level_list);
        if (edit_contact.getText().toString().length() > 0) {
            map.put("contact", edit_contact.getText().toString());
        }
        // A team id of "0" or null is not sent, so a free-text team is submitted by name only.
        if (team_id != null && !team_id.equals("0")) {
            map.put("team_id", team_id);
        }
        if (edit_team_name.getText().toString().length() > 0) {
            map.put("team_name", edit_team_name.getText().toString());
        }
        if (ed_introduce.getText().toString().length() > 0) {
            map.put("remarks", ed_introduce.getText().toString());
        }
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < image_video_list.size(); i++) {
            if (!image_video_list.get(i).get("url").contains("addImageVideo") && image_video_list.get(i).get("type").contains("image")) {
                photos.add(image_video_list.get(i).get("url"));
            }
        }
        if (photos.size() > 0) {
            map.put("photos", JSON.toJSONString(photos));
        }
        // The video is sent as one JSON object. path comes from getVideoPath and big_thumbnail
        // from the cover upload. duration is always "0".
        if (!Util.isNull(video_id)) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("video_id", video_id);
            map1.put("path", path);
            map1.put("big_thumbnail", big_thumbnail);
            map1.put("duration", "0");
            map.put("video", JSON.toJSONString(map1));
        }
        new NetWorkUtils(PostRecruitFindTeamActivity.this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(10, intent);
                finish();
            }
        }).Post(url, map);
    }

    /**
     * Mirrors postInfo for an existing post. The URL ends with the post id, and the form carries
     * _method PUT while still being sent through Post. Field rules match postInfo, so a change to
     * one usually needs the same change in the other.
     */
    private void editInfo() {
        String url;
        if (type.equals("recruit")) {
            release_type = "0";
            url = "recruit/" + id;
        } else if (type.equals("find_team")) {
            release_type = "1";
            url = "recruit/" + id;
        } else {
            url = "engagement/" + id;
        }

        Map<String, String> map = new HashMap<>();
        map.put("_method", "PUT");
        if (!Util.isNull(release_type)) {
            map.put("release_type", release_type);
        }

        List<String> one_side_count_list = new ArrayList<>();
        String one_side_count = "";
        for (int i = 0; i < humanSystemList.size(); i++) {
            if (Objects.equals(humanSystemList.get(i).get("isSelect"), "1")) {
                if (type.equals("engagement")) {
                    one_side_count = humanSystemList.get(i).get("value");
                } else {
                    one_side_count_list.add(humanSystemList.get(i).get("value"));
                }
            }
        }

        String level_list = "";
        for (int i = 0; i < levelList.size(); i++) {
            if (Objects.equals(levelList.get(i).get("isSelect"), "1")) {
                level_list = levelList.get(i).get("value");
            }
        }

        String time_list = "";
        String fee_list = "";
        for (int i = 0; i < timeList.size(); i++) {
            if (Objects.equals(timeList.get(i).get("isSelect"), "1")) {
                if (type.equals("engagement")) {
                    fee_list = timeList.get(i).get("value");
                } else {
                    time_list = timeList.get(i).get("value");
                }
            }
        }

        if (type.equals("engagement")) {
            map.put("begin_time", tv_select_start_time.getText().toString());
            map.put("address", tv_match_address.getText().toString());
            map.put("city_name", city_name);
            map.put("area_name", area_name);
            map.put("latitude", lat);
            map.put("longitude", lng);
            map.put("one_side_count", one_side_count);
            map.put("fee_type", fee_list);
        } else {
            map.put("region_id", regionId);

            List<String> positionList1 = new ArrayList<>();
            for (int i = 0; i < positionList.size(); i++) {
                if (Objects.equals(positionList.get(i).get("isSelect"), "1")) {
                    positionList1.add(positionList.get(i).get("value"));
                }
            }
            map.put("positions", JSON.toJSONString(positionList1));
            map.put("one_side_count", JSON.toJSONString(one_side_count_list));
            map.put("attendance_time", time_list);
        }
        map.put("intensity_level", level_list);
        if (edit_contact.getText().toString().length() > 0) {
            map.put("contact", edit_contact.getText().toString());
        }
        if (team_id != null && !team_id.equals("0")) {
            map.put("team_id", team_id);
        }
        if (edit_team_name.getText().toString().length() > 0) {
            map.put("team_name", edit_team_name.getText().toString());
        }
        if (ed_introduce.getText().toString().length() > 0) {
            map.put("remarks", ed_introduce.getText().toString());
        }
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < image_video_list.size(); i++) {
            if (!image_video_list.get(i).get("url").contains("addImageVideo") && image_video_list.get(i).get("type").contains("image")) {
                photos.add(image_video_list.get(i).get("url"));
            }
        }
        if (photos.size() > 0) {
            map.put("photos", JSON.toJSONString(photos));
        }
        if (!Util.isNull(video_id)) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("video_id", video_id);
            map1.put("path", path);
            map1.put("duration", "0");
            map1.put("big_thumbnail", big_thumbnail);
            map.put("video", JSON.toJSONString(map1));
        }
        new NetWorkUtils(PostRecruitFindTeamActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(10, intent);
                finish();
            }
        }).Post(url, map);
    }

    /**
     * Fetches temporary upload credentials at startup and keeps all four values. It then builds
     * the VOD client in uploadVideo, so uploader and the image keys exist only after this request
     * returns.
     */
    private void KeyIdAndKeySecret() {
        new NetWorkUtils(PostRecruitFindTeamActivity.this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                VideoKeyModel model = new Gson().fromJson(result, VideoKeyModel.class);
                AccessKeyId = model.getResult().getCredentials().getAccessKeyId();
                AccessKeySecret = model.getResult().getCredentials().getAccessKeySecret();
                SecurityToken = model.getResult().getCredentials().getSecurityToken();
                expireTime = model.getResult().getCredentials().getExpiration();
                uploadVideo();
            }
        }).Get(Interface.v3_api_video_key);
    }

    /**
     * Creates the VOD client with the stored temporary credentials. Its callbacks arrive off the
     * main thread, so success and failure hop to the UI thread before touching views or handlers.
     */
    private void uploadVideo() {
        //创建上传对象
        uploader = new VODUploadClientImpl(getApplicationContext());
        callback = new ResumableVODUploadCallback() {
            @Override
            public void onUploadFinished(UploadFileInfo uploadFileInfo, final VodUploadResult vodUploadResult) {
                super.onUploadFinished(uploadFileInfo, vodUploadResult);
                // The uploader is stopped after the first finished file and the returned video id
                // is kept. Polling then starts, because the playable path is fetched separately in
                // getVideoPath.
                uploader.stop();
                video_id = vodUploadResult.getVideoid();//视频上传ID
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadVideoSuccessHandler.post(videoSuccessRunnable);
                    }
                });
            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                super.onUploadFailed(uploadFileInfo, code, message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog is dismissed so the user can retry. video_id stays
                        // empty, so the next tap uploads again.
                        loadingDialog.dismiss();
                        ToastUtil.showToast(PostRecruitFindTeamActivity.this, "视频上传失败");
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, final long uploadedSize, final long totalSize) {
                super.onUploadProgress(uploadFileInfo, uploadedSize, totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                super.onUploadStarted(uploadFileInfo);
            }
        };

        //上传初始化
        //STS 临时 token 上传
        uploader.init(AccessKeyId, AccessKeySecret, SecurityToken, expireTime, callback);
        // Parts of 1 * 1024 * 1024 = 1,048,576 bytes.
        uploader.setPartSize(1 * 1024 * 1024);// 分片上传大小（单位：byte）
    }

    /**
     * Gives each upload a fixed title and description; the post itself does not use them.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("视频标题");
        vodInfo.setDesc("视频描述");
        return vodInfo;
    }

    /**
     * Starts polling immediately and then every 2000 ms. The TimerTask runs on the timer's own
     * thread, so it only sends a message and leaves the network call to videoHandler1 on the main
     * thread.
     */
    Runnable videoSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    videoHandler1.sendMessage(msg);
                }
            }, 0, 2000);
        }
    };

    /**
     * Built during construction on the main thread, so handleMessage runs there. onDestroy clears
     * its queued messages.
     */
    private Handler videoHandler1 = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                getVideoPath(video_id);
            }
        }
    };

    /**
     * Asks the server for the uploaded video's playable path. The first response with a non-empty
     * path while path is still empty cancels the timer, stores the path and sends the post.
     * Checking that path is empty keeps later in-flight responses from submitting a second time.
     */
    private void getVideoPath(String vid) {
        Map<String, String> map = new HashMap<>();
        map.put("vid", vid);
        new NetWorkUtils(PostRecruitFindTeamActivity.this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                VideoPathModel model = new Gson().fromJson(result, VideoPathModel.class);
                if (!Util.isNull(model.getResult().getPath()) && Util.isNull(path)) {
                    timer.cancel();
                    path = model.getResult().getPath();
                    if (Util.isNull(id)) {
                        postInfo();
                    } else {
                        editInfo();
                    }
                }
            }
        }).Post("api/get_video_path", map);
    }

    /**
     * Extracts the frame nearest one microsecond in, at a sync frame, from a local video file.
     * Remote paths, as in edit mode, fail the file check and keep the big_thumbnail loaded from
     * the intent. The frame is compressed with Luban and uploaded with position -1, so the result
     * goes to big_thumbnail instead of the list.
     */
    private void getBigThumbnail(String path) {
        if (Util.fileIsExists(path)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            Bitmap bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                Luban.with(PostRecruitFindTeamActivity.this).load(saveBitmapFile(bitmap)).ignoreBy(100).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImage(file.getAbsolutePath(), -1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        }
    }

    /**
     * Writes into one fixed cache file, so each call overwrites the previous cover. The file is
     * returned even when writing throws.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), "cover_path.png");
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Uploads one file using the shared temporary credentials. The local type is the image format
     * from Util.getImageType and shadows the activity's type field. Position -1 marks the video
     * cover. Any other position is a list index whose url is replaced with the remote URL.
     */
    public void uploadImage(String filePath, int position) {
        String type = Util.getImageType(filePath);
        uploadHelper.uploadImage(this, filePath, type, AccessKeyId, AccessKeySecret, SecurityToken, new UploadHelper.UploadImageSuccessCallBack() {
            @Override
            public void success(String uploadImageUrl) {
                if (position == -1) {
                    //封面
                    big_thumbnail = uploadImageUrl;
                } else {
                    uploadImgCount++;
                    image_video_list.get(position).put("url", uploadImageUrl);
                    // The post is sent only when every counted upload has succeeded. Example:
                    // three local images give allImageCount 3, and the third success triggers it.
                    // A failed upload never increments the count, so nothing is sent.
                    if (uploadImgCount == allImageCount) {
                        new Thread() {
                            @Override
                            public void run() {
                                successHandler.post(successRunnable);
                            }
                        }.start();
                    }
                }
            }

            @Override
            public void fail() {
                // Cover failures are silent and leave big_thumbnail as it was. Image failures
                // dismiss the dialog and show a toast so the user can tap post again.
                if (position != -1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(PostRecruitFindTeamActivity.this, "图片上传失败");
                        }
                    });
                }
            }

            @Override
            public void progress(long p, long z) {
            }
        });
    }

    /**
     * Forwards the completion to handler as message 1, which chooses between postInfo and editInfo
     * by whether id is set.
     */
    Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (Util.isNull(id)) {
                    postInfo();
                } else {
                    editInfo();
                }
            }
        }
    };

    /**
     * Loads the first 20 teams of the logged-in user (start 0, count 20) for the team picker. It
     * is skipped for find_team, whose team name row is hidden. Results are appended, so teamList
     * only grows.
     */
    private void mine_team() {
        if (!type.equals("find_team")) {
            Map<String, String> map = new HashMap<>();
            map.put("start", "0");
            map.put("count", "20");
            new NetWorkUtils(PostRecruitFindTeamActivity.this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    TeamListModel model = new Gson().fromJson(result, TeamListModel.class);
                    teamList.addAll(model.getResult().getData());
                }
            }).Get(Interface.user + (new CacheSharedPreferences(this).getUserID()) + "/teams", map);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling timer and drops queued poll messages, so no path request or post
        // starts after the activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        videoHandler1.removeCallbacksAndMessages(null);
    }

    /**
     * Pads values under 10 to two digits for the start time text. Examples: 7 gives "07", 12 gives
     * "12".
     */
    private String addZero(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }
}
