/*
 * Lets the user change their avatar, nickname and region and save them to the server. Intent
 * extras seed the fields, then tapping the avatar picks a camera or gallery image, which is
 * cropped into a file and uploaded. The returned temporary path replaces `image`, which
 * `modifyInfo` later posts together with the nickname and region. The photo and crop URIs are
 * fields because each step's result arrives in a later `onActivityResult` call, keyed by request
 * codes 100, 200 and 300.
 */
package com.calvotro.qingdaofootball.mine.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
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

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

    ImageView nav_left_image;
    TextView nav_right_text;
    CircleImageView user_image;
    EditText ed_name;
    TextView tv_area;
    ImageView area_logo;

    String user_id;// 用户id
    String image;// 图像
    String name;// 名称
    /**
     * `initData` always reassigns both from intent extras, so these initial values are replaced
     * before any view reads them; a missing extra leaves null.
     */
    String regionId = "165";// 地区id
    String regionName = "青岛市";// 地区名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_information);

        // `initData` must run first because `initView` reads `name`, `image` and `regionName` to
        // fill the views and decide whether saving is enabled.
        initData();
        initView();

    }

    private void initData() {
        user_id = getIntent().getStringExtra("user_id");
        image = getIntent().getStringExtra("image");
        name = getIntent().getStringExtra("name");
        regionName = getIntent().getStringExtra("area");
        regionId = getIntent().getStringExtra("region_id");
    }

    private void initView() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        nav_right_text = findViewById(R.id.nav_right_text);
        // Saving is clickable at start only when a name was passed in; otherwise the text watcher
        // enables it once text is typed.
        if (name != null && name.length() > 0) {
            nav_right_text.setOnClickListener(this);
        }

        user_image = findViewById(R.id.user_image);
        user_image.setOnClickListener(this);
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(image), user_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);

        ed_name = findViewById(R.id.name);
        // The text watcher is attached only after this `setText`, so this call does not fire it;
        // that is why the save listener is set separately above.
        if (name != null && name.length() > 0) {
            ed_name.setText(name);
            ed_name.getPaint().setFakeBoldText(true);
        }
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps save enabled only while the nickname is non-empty; clearing the field
                // removes the listener, so `modifyInfo` cannot be reached with an empty nickname.
                if (ed_name.getText().toString().length() > 0) {
                    ed_name.getPaint().setFakeBoldText(true);

                    nav_right_text.setOnClickListener(MyInformationActivity.this);
                    nav_right_text.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                } else {
                    ed_name.getPaint().setFakeBoldText(false);

                    nav_right_text.setOnClickListener(null);
                    nav_right_text.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_area = findViewById(R.id.area);
        tv_area.setOnClickListener(this);
        if (regionName != null && regionName.length() > 0) {
            tv_area.setText(regionName);
            tv_area.setTextColor(Color.BLACK);
            tv_area.getPaint().setFakeBoldText(true);
        }
        area_logo = findViewById(R.id.area_logo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_image) {
            this.finish();
        } else if (v.getId() == R.id.nav_right_text) {
            modifyInfo();
        } else if (v.getId() == R.id.user_image) {
            SelectPhotoCameraDialog dialog = new SelectPhotoCameraDialog(this);
            dialog.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                @Override
                public void CameraListener() {
                    // Camera and gallery both require the same three permissions; when any is
                    // missing, the request uses code 3 for camera or 4 for gallery, and
                    // `onRequestPermissionsResult` maps those codes back to `Camera()` or
                    // `Photo()`.
                    if (AndPermission.hasPermission(MyInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Camera();
                    } else {
                        AndPermission.with(MyInformationActivity.this).requestCode(3).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                    }
                }

                @Override
                public void PhotoListener() {
                    if (AndPermission.hasPermission(MyInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Photo();
                    } else {
                        AndPermission.with(MyInformationActivity.this).requestCode(4).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.area) {
            // The arrow points up while the picker is open and is set back down only in
            // `onResult`, so dismissing without a choice leaves it pointing up.
            area_logo.setImageResource(R.mipmap.black_up_arrow);

            new SelectRegion(this, regionId, new SelectRegion.SelectRegionCallback() {
                @Override
                public void onResult(String region_id, String region_name) {
                    // Only `regionId` is sent by `modifyInfo`; `regionName` is kept just for
                    // display.
                    regionId = region_id;
                    regionName = region_name;
                    area_logo.setImageResource(R.mipmap.black_down_arrow);
                    tv_area.setText(regionName);
                    tv_area.getPaint().setFakeBoldText(true);
                    tv_area.setTextColor(Color.parseColor("#222222"));
                }
            }).show();
        }
    }


    /**
     * Set by `Camera()` and `cropImage()` respectively and read when the matching result arrives
     * in `onActivityResult`.
     */
    Uri take_photo_uri;// 拍照Uri
    Uri crop_photo_uri;// 裁剪照片的Uri

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 comes from `Camera()`. The stored file Uri is turned into a path through
        // `java.net.URI`, and cropping starts only if a file exists at that path.
        if (requestCode == 100) {// 在选择相机成功后，开始进行裁剪图片
            if (take_photo_uri != null) {
                try {
                    String path = new File(new URI(take_photo_uri.toString())).getAbsolutePath();
                    if (Util.fileIsExists(path)) {// 判断照片文件是否存在
                        // Crops to a 1:1 square scaled to 400×400, with the result arriving as
                        // request 300.
                        cropImage(take_photo_uri, 1, 1, 400, 400, 300);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 200) {// 在选择相册成功后，开始进行裁剪图片
            // `data` is null when the gallery returns nothing, for example on cancel, so no crop
            // is started.
            if (data != null)
                cropImage(data.getData(), 1, 1, 400, 400, 300);

        } else if (requestCode == 300) {// 裁剪图片成功后
            // Request 300 is the crop result. The crop writes to `crop_photo_uri`, and the file is
            // both uploaded and shown locally straight away.
            if (crop_photo_uri != null) {
                try {
                    File f = new File(new URI(crop_photo_uri.toString()));

                    if (Util.fileIsExists(f.getAbsolutePath())) {
                        // `image` changes only when the upload callback succeeds, so a save made
                        // before that still sends the previous value.
                        upload_image(f.getAbsolutePath());

                        GlideLoadUtils.getInstance().GlideImage(MyInformationActivity.this, f.getAbsolutePath(), user_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);
                    } else {
                        Util.DelFilePhoto();
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 执行上传图片
     */
    private void upload_image(String image_url) {
        // No extra form fields are sent; the request carries only the file, under the part name
        // "image".
        HashMap<String, RequestBody> map = new HashMap<>();
        NetWorkUtils work = new NetWorkUtils(this);
        work.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UploadImageModel model = gson.fromJson(result, UploadImageModel.class);
                // An `errno` of 0 marks success, and only then is the server's temporary path
                // stored for `modifyInfo`; `DelFilePhoto` runs whatever the `errno`.
                if (model.getErrno() == 0) {
                    image = model.getResult().getTmp_path();

                }
                Util.DelFilePhoto();
            }
        }).UploadImage(Interface.tempImage, map, "image", new File(image_url));
    }

    /**
     * 编辑信息
     */
    public void modifyInfo() {
        Map<String, String> map = new HashMap<>();
        // The request goes out through `Post`, with `_method` carrying PUT in the form body.
        map.put("_method", "PUT");
        // Either the image passed in by the caller or the `tmp_path` from the latest successful
        // upload.
        map.put("image", image);
        map.put("nickname", ed_name.getText().toString());
        map.put("region_id", regionId);

        NetWorkUtils work = new NetWorkUtils(this);
        work.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(MyInformationActivity.this, "保存资料成功");
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                // Result code 100 with `is_refresh`="yes" lets the calling screen know the profile
                // changed.
                setResult(100, intent);
                MyInformationActivity.this.finish();
            }
        }).Post(Interface.user_base_info + user_id, map);
    }

    /**
     * 拍照
     */
    private void Camera() {
        Util.createFile();
        // The timestamped name under `Util.filePath` gives each capture its own file; the camera
        // app writes the photo there via `EXTRA_OUTPUT`.
        take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
        startActivityForResult(intentCamera, 100);
    }

    /**
     * 打开相册
     */
    private void Photo() {
        // Opens the external image collection for picking; the chosen image's Uri returns as
        // request 200.
        Intent intentPhoto = new Intent(Intent.ACTION_PICK, null);
        intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentPhoto, 200);
    }

    /**
     * Starts a crop activity on `uri`; `return-data` false with `EXTRA_OUTPUT` makes it write a
     * JPEG to a new timestamped file in `crop_photo_uri` instead of returning a bitmap. In this
     * code the request code passed in is always 300.
     */
    public void cropImage(Uri uri, int aspectX, int aspectY, int outputX,
                          int outputY, int requestCode) {
        Util.createFile();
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
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted request reruns the action that asked for it (3 for camera, 4 for gallery). On
        // denial, the settings dialog (code 1) appears only when a permission is permanently
        // denied; other denials do nothing.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == 3) {
                    Camera();
                } else if (requestCode == 4) {
                    Photo();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (AndPermission.hasAlwaysDeniedPermission(MyInformationActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(MyInformationActivity.this, 1).show();
                }
            }
        });
    }
}
