/*
 * Lets a user finish their profile (avatar, nickname and region) and save it for the user_id
 * passed in the intent. The current profile is loaded on open. An avatar goes camera or gallery,
 * then crop, then upload to the temporary image endpoint, whose tmp_path replaces the image value.
 * Saving posts the image, nickname and region and closes with result 100 and is_refresh "yes".
 * uploading_count and save_after_upload tie the two together: a save tapped while uploads are
 * pending is held and sent by uploadAnswered once the last one answers.
 */
package com.calvotro.qingdaofootball.login.register.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.register.model.BaseInfoModel;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.SelectPhotoCameraDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectRegion;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ImprovingDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * take_photo_uri is set in Camera and read for request 100; crop_photo_uri is set in cropImage
     * and read for request 300.
     */
    Uri take_photo_uri, crop_photo_uri;
    ImageView nav_left_image;
    TextView nav_right_text;
    CircleImageView user_image;
    EditText ed_name;
    TextView area;
    ImageView area_logo;
    Button go_app;
    /**
     * regionId and regionName start as these defaults until userInfo answers or a region is
     * picked; image stays null until then or until an upload succeeds.
     */
    String user_id, regionId = "165", regionName = "青岛市", image;
    // Uploads that have not answered yet, and whether a save waits for them.
    int uploading_count;
    boolean save_after_upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improving_data);
        initNavigationLayout("完善资料", 0, "");
        initData();
        initView();
        // Runs after initView because its callback writes into ed_name, area and user_image.
        userInfo();
    }

    private void initData() {
        user_id = getIntent().getStringExtra("user_id");
    }

    private void initView() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);

        user_image = findViewById(R.id.user_image);
        user_image.setOnClickListener(this);

        ed_name = findViewById(R.id.name);
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty name attaches the save listener to go_app and turns it green;
                // clearing the field detaches it and turns it grey. go_app is assigned later in
                // initView, which is fine because the watcher only fires on later edits, such as
                // the setText in userInfo.
                if (ed_name.getText().toString().length() > 0) {
                    ed_name.getPaint().setFakeBoldText(true);
                    go_app.setOnClickListener(ImprovingDataActivity.this);
                    go_app.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);

                } else {
                    ed_name.getPaint().setFakeBoldText(false);
                    go_app.setOnClickListener(null);
                    go_app.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        area = findViewById(R.id.area);
        area.setOnClickListener(this);

        area_logo = findViewById(R.id.area_logo);

        go_app = findViewById(R.id.go_app);
        go_app.setOnClickListener(this);


    }

    /***
     * 获取用户基本信息
     */
    private void userInfo() {
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseInfoModel baseInfoModel = new Gson().fromJson(result, BaseInfoModel.class);
                // The same default image is passed as placeholder and as error image.
                GlideLoadUtils.getInstance().GlideImage(ImprovingDataActivity.this, Util.ishttp(baseInfoModel.getResult().getImage()), user_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);

                // Server values replace the defaults, so a save without a new avatar or region
                // sends what the server already has.
                image = baseInfoModel.getResult().getImage();
                regionId = baseInfoModel.getResult().getRegion_id();
                regionName = baseInfoModel.getResult().getArea();

                //显示基本信息
                ed_name.setText(baseInfoModel.getResult().getNickname());
                area.setText(regionName);
                area.getPaint().setFakeBoldText(true);
                area.setTextColor(Color.parseColor("#222222"));

            }
        }).Get(Interface.user_base_info + user_id + "/base_info");
    }

    private void upload_image(String image_url) {
        // The map stays empty; only the file part is sent, under the field name "image".
        HashMap<String, RequestBody> map = new HashMap<>();
        // Counted before the request starts so a save tapped while it is in flight waits. For
        // example, after two crops the count is 2 and a save sets save_after_upload; the first
        // answer brings it to 1 and nothing is sent, the second brings it to 0 and modifyInfo
        // runs.
        uploading_count++;
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImageModel uploadImageModel = new Gson().fromJson(result, UploadImageModel.class);
                // Only errno 0 changes image; any other value keeps the previous image for the
                // next save.
                if (uploadImageModel.getErrno() == 0) {
                    image = uploadImageModel.getResult().getTmp_path();
                }
                Util.DelFilePhoto();
                // Each of the four callbacks overridden here ends with one uploadAnswered call, so
                // every started upload lowers the count once.
                uploadAnswered();
            }

            @Override
            public void onErrno(String errno, String result) {
                uploadAnswered();
            }

            @Override
            public void onFailure(Throwable throwable) {
                uploadAnswered();
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                uploadAnswered();
            }
        }).UploadImage(Interface.tempImage, map, "image", new File(image_url));
    }

    // A failed upload counts as answered too, so a waiting save still goes out with the previous
    // image.
    private void uploadAnswered() {
        uploading_count--;
        if (uploading_count == 0 && save_after_upload) {
            // The flag is cleared before modifyInfo so one held save is sent only once.
            save_after_upload = false;
            modifyInfo();
        }
    }

    /**
     * 修改用户基本信息
     */
    public void modifyInfo() {
        // While uploads are pending the save is only recorded; uploadAnswered calls this method
        // again when the count reaches zero.
        if (uploading_count > 0) {
            save_after_upload = true;
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The request is sent with Post, and this _method field carries PUT.
        map.put("_method", "PUT");
        // This is the value once every pending upload has answered. A save tapped earlier waits
        // for them.
        map.put("image", image);
        map.put("nickname", ed_name.getText().toString());
        // Either the default, the value from userInfo, or the last pick from SelectRegion.
        map.put("region_id", regionId);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Same contract as the login screens: code 100 with is_refresh "yes" tells the
                // caller to refresh.
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(100, intent);
                finish();
            }
        }).Post(Interface.user_info + user_id, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_image:
                finish();
                break;

            case R.id.user_image:
                SelectPhotoCameraDialog photoCameraDialog = new SelectPhotoCameraDialog(this);
                photoCameraDialog.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        // Without the three permissions a request goes out with code 3 for camera
                        // or 4 for gallery, and permissionListener.onSucceed resumes with Camera
                        // or Photo.
                        if (AndPermission.hasPermission(ImprovingDataActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera();
                        } else {
                            AndPermission.with(ImprovingDataActivity.this).requestCode(3).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                                    send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(ImprovingDataActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo();
                        } else {
                            AndPermission.with(ImprovingDataActivity.this).requestCode(4).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                                    send();
                        }
                    }
                });
                photoCameraDialog.show();
                break;

            case R.id.area:
                // The arrow points up while the picker is open, and onResult sets it back down.
                area_logo.setImageResource(R.mipmap.black_up_arrow);

                // The picker is given the current regionId; its onResult updates the id, name and
                // label together.
                new SelectRegion(this, regionId, new SelectRegion.SelectRegionCallback() {
                    @Override
                    public void onResult(String region_id, String region_name) {
                        regionId = region_id;
                        regionName = region_name;
                        area_logo.setImageResource(R.mipmap.black_down_arrow);

                        area.setText(regionName);
                        area.getPaint().setFakeBoldText(true);
                        area.setTextColor(Color.parseColor("#222222"));
                    }
                }).show();
                break;

            case R.id.nav_right_text:
            case R.id.go_app:
                modifyInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // resultCode is not read here, so each case relies on its own check; the camera case
            // checks that a file exists at take_photo_uri.
            case 100://拍照
                if (take_photo_uri != null) {
                    try {
                        File photo_file = new File(new URI(take_photo_uri.toString()));
                        if (Util.fileIsExists(photo_file.getAbsolutePath())) {
                            // A 1:1 crop to 400 by 400, with its result returned under code 300.
                            cropImage(take_photo_uri, 1, 1, 400, 400, 300);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 200://相册
                if (data != null) {
                    // The gallery pick's content Uri comes in data.getData() and goes straight to
                    // cropping.
                    cropImage(data.getData(), 1, 1, 400, 400, 300);
                }
                break;

            case 300://裁剪
                if (crop_photo_uri != null) {
                    try {
                        File photo_file = new File(new URI(crop_photo_uri.toString()));
                        if (Util.fileIsExists(photo_file.getAbsolutePath())) {
                            // The local crop is shown at once while the upload runs; image changes
                            // only when the upload succeeds.
                            upload_image(photo_file.getAbsolutePath());
                            GlideLoadUtils.getInstance().GlideImage(ImprovingDataActivity.this, photo_file.getAbsolutePath(), user_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);
                        } else {
                            Util.DelFilePhoto();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    private void Camera() {
        //创建目录
        Util.createFile();
        // A timestamped name gives each capture its own file under Util.filePath.
        take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent take_photo_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        take_photo_intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
        startActivityForResult(take_photo_intent, 100);
    }

    private void Photo() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 200);
    }

    public void cropImage(Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        //创建目录
        Util.createFile();
        // The crop is written to its own timestamped file, which case 300 reads back through
        // crop_photo_uri.
        crop_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // With return-data false, the cropped image is not expected in the result intent; it is
        // read from the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //将请求结果交给permissionListener处理
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }


    //权限请求结果回调
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            //请求成功
            switch (requestCode) {
                // Code 3 comes from CameraListener and code 4 from PhotoListener, so a grant
                // resumes the action the user chose.
                case 3://请求拍照
                    Camera();
                    break;

                case 4://请求相册
                    Photo();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //请求失败
            if (AndPermission.hasAlwaysDeniedPermission(ImprovingDataActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ImprovingDataActivity.this, 1).show();
            }
        }
    };
}
