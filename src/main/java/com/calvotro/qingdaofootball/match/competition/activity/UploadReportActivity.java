/*
 * Lets the user view, add, remove and upload the images of one match report, then posts the final
 * list of image URLs to the server. onCreate reads match_id and key from the intent, builds a
 * three-column grid, requests upload credentials and loads the existing report, which sets
 * max_count and fills data. The shared list data mixes remote URLs, local file paths and an
 * "addImage" entry that the adapter shows as the add tile. Pressing upload sends each local path
 * through UploadHelper and replaces it with the returned URL. Once the success count reaches the
 * total, control passes through successHandler, successRunnable and handler to uploadReport.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.VideoKeyModel;
import com.calvotro.qingdaofootball.match.competition.model.UploadReportModel;
import com.calvotro.qingdaofootball.match.sign.adapter.OtherImageAdapter;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.UploadHelper;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.GlideEngine;
import com.calvotro.qingdaofootball.view.LookBigImageListActivity;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 上传赛事报告
 */

public class UploadReportActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    String match_id;
    String key;
    Button btn_upload;
    LoadingDialog loadingDialog;
    OtherImageAdapter otherImageAdapter;
    /**
     * Default image limit, replaced by the server's max_count in getReport; isAddImage and
     * selectImage both measure against it.
     */
    int max_count = 9;
    /**
     * These three credentials are set only when the request in KeyIdAndKeySecret succeeds, and are
     * passed as they stand to every uploadImage call.
     */
    String AccessKeyId;
    String AccessKeySecret;
    String SecurityToken;
    /**
     * allImageCount is the number of local paths found when upload starts, and uploadImgCount
     * counts successful uploads; the report is posted only when the two are equal.
     */
    int allImageCount;
    int uploadImgCount;
    UploadHelper uploadHelper = new UploadHelper();
    Handler successHandler = new Handler();
    List<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_report);
        initNavigationLayout(getIntent().getStringExtra("title"), 0, "");

        // initData must run before getReport, which reads key and match_id, and initView must run
        // before it too, because the getReport callback uses btn_upload and otherImageAdapter.
        initData();
        initView();
        KeyIdAndKeySecret();
        getReport();
    }

    private void initData() {
        match_id = getIntent().getStringExtra("match_id");
        key = getIntent().getStringExtra("key");
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        otherImageAdapter = new OtherImageAdapter(this, data, new OtherImageAdapter.OnItemClicker() {
            @Override
            public void OnClick(int pos) {
                // The "addImage" tile opens the picker; any other tile opens the full-screen
                // viewer with the position as a string and the whole list, including the
                // "addImage" entry.
                if (data.get(pos).equals("addImage")) {
                    selectImage();
                } else {
                    Intent intent = new Intent(UploadReportActivity.this, LookBigImageListActivity.class);
                    intent.putExtra("position", pos + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("image_url", (Serializable) data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDeleteClick(int pos) {
                // A delete can bring the list under max_count, so isAddImage puts the add tile
                // back; with max_count 9 and nine images, deleting one leaves eight and the tile
                // reappears.
                data.remove(pos);
                isAddImage();
                otherImageAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(otherImageAdapter);

        btn_upload = findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_upload) {
            // The dialog stays up until uploadReport succeeds or an image upload fails.
            loadingDialog.show();
            upload();
        }
    }

    /**
     * Appends "addImage" at the end only when no such entry exists and the list, which then holds
     * images only, is shorter than max_count.
     */
    private void isAddImage() {
        boolean is_add_images = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals("addImage")) {
                is_add_images = true;
                break;
            }
        }
        if (!is_add_images) {
            if (data.size() < max_count) {
                data.add("addImage");
            }
        }
    }

    private void upload() {
        // Counters are reset so that a previous press does not count toward this one.
        allImageCount = 0;
        uploadImgCount = 0;

        for (int i = 0; i < data.size(); i++) {
            // Entries containing "http" count as already uploaded, so only local paths are
            // counted; for a list of one URL, one local path and "addImage", allImageCount is 1.
            if (!data.get(i).equals("addImage") && !data.get(i).contains("http")) {
                allImageCount++;
            }
        }
        // With no local images, for example after only deleting, the report is posted straight
        // away.
        if (allImageCount > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).equals("addImage") && !data.get(i).contains("http")) {
                    // The index is passed so the success callback can overwrite this exact slot
                    // with the remote URL.
                    uploadImage(data.get(i), i);
                }
            }
        } else {
            uploadReport();
        }
    }

    private void selectImage() {
        // Counting the entries other than "addImage" gives the picker's remaining allowance: with
        // max_count 9 and four images, up to five photos can be chosen.
        int have_add_image_count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).equals("addImage")) {
                have_add_image_count++;
            }
        }

        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setVideo(false)
                .setCount(max_count - have_add_image_count)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCameraLocation(0)
                .setFileProviderAuthority("com.calvotro.qingdaofootball.fileprovider").start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // The add tile is removed first so new photos are appended after existing images,
                // and isAddImage then re-adds it at the end if there is still room.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).equals("addImage")) {
                        data.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < photos.size(); i++) {
                    data.add(photos.get(i).path);
                }
                isAddImage();
                otherImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void uploadImage(String url, final int index) {
        String contentType = Util.getImageType(url);
        uploadHelper.uploadImage(this, url, contentType, AccessKeyId, AccessKeySecret, SecurityToken, new UploadHelper.UploadImageSuccessCallBack() {
            @Override
            public void success(String url) {
                // Writing the URL into the same slot means uploadReport later sends remote URLs
                // instead of local paths.
                uploadImgCount++;
                data.set(index, url);
                // Only the last success triggers the report; a failure never advances the count,
                // so for that press the report is not posted and the fail branch only dismisses
                // the dialog and shows a toast.
                if (uploadImgCount == allImageCount) {
                    new Thread(){
                        @Override
                        public void run() {
                            successHandler.post(successRunnable);
                        }
                    }.start();
                }
            }

            @Override
            public void fail() {
                successHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showToast(UploadReportActivity.this, "图片上传失败");
                    }
                });
            }

            @Override
            public void progress(long l, long l1) {

            }
        });
    }

    /**
     * Sends message 1 to handler, whose handleMessage calls uploadReport for any message without
     * checking what.
     */
    Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Loads the credentials without a loading indicator and reads them from the credentials object
     * of the parsed VideoKeyModel.
     */
    private void KeyIdAndKeySecret() {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                VideoKeyModel videoKeyModel = gson.fromJson(s, VideoKeyModel.class);
                AccessKeyId = videoKeyModel.getResult().getCredentials().getAccessKeyId();
                AccessKeySecret = videoKeyModel.getResult().getCredentials().getAccessKeySecret();
                SecurityToken = videoKeyModel.getResult().getCredentials().getSecurityToken();
            }
        }).Get(Interface.v3_api_video_key);
    }

    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            uploadReport();
        }
    };

    //获取赛事上传报告
    private void getReport() {
        // Fetches the report by match_id and report_type key; the response gives max_count and the
        // saved image list, and a non-empty list changes the button text to the save label.
        Map<String, String> params = new HashMap<>();
        params.put("report_type", key);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                UploadReportModel reportModel = new Gson().fromJson(s, UploadReportModel.class);
                max_count = reportModel.getResult().getMax_count();
                data.addAll(reportModel.getResult().getData());
                if (data.size() > 0) {
                    btn_upload.setText("保存");
                }

                // The add tile is offered only while the list is below the server's limit.
                if (data.size() < max_count) {
                    data.add("addImage");
                }

                otherImageAdapter.notifyDataSetChanged();
            }
        }).Get("match/" + match_id + "/report", params);
    }

    //上报赛事报告
    private void uploadReport() {
        // The "addImage" entry is filtered out, and the rest is sent as a JSON array string in
        // file_path; on success the dialog is dismissed, a toast is shown and the screen closes.
        Map<String, String> params = new HashMap<>();
        params.put("report_type", key);
        List<String> file_path = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).equals("addImage")) {
                file_path.add(data.get(i));
            }
        }
        params.put("file_path", JSON.toJSONString(file_path));
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(UploadReportActivity.this, "上传报告成功");
                finish();
            }
        }).Post("match/" + match_id + "/report", params);
    }

}
