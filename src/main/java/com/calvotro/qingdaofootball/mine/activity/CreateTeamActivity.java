/*
 * Collects a team logo, name, join code and region, then posts them to create a team. The logo
 * moves from a camera capture (request 100) or a gallery pick (101) through a system crop (103)
 * into an upload. That upload returns a temporary path, which is kept in team_logo and sent later
 * with the create request. isCreate runs again whenever the name, code or region changes, and it
 * decides whether the create button is clickable and green. After creation the new team_id goes
 * straight back to the caller when a competition_sign extra was given; otherwise the team home
 * page opens, and its return (300) closes this screen with a refresh flag.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import com.calvotro.qingdaofootball.mine.model.CreateTeamSuccessModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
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

public class CreateTeamActivity extends BaseActivity implements View.OnClickListener {

    //拍照与裁剪图片
    Uri take_photo_uri, crop_photo_uri;
    /**
     * Server-side temporary path of the uploaded logo. It stays empty until upload_image succeeds,
     * and createTeam sends it as team_logo even when it is still empty.
     */
    String team_logo = "";

    ImageView team_logo_imageView;

    EditText team_name_editText, team_pwd_editText;

    TextView team_region_textView, create_team_textView;

    /**
     * Default region sent as region_id if the user never picks another one. It is also passed to
     * SelectRegion as the current choice, and the region callback replaces it together with
     * regionName.
     */
    String regionId = "165";
    String regionName = "青岛市";

    /**
     * Read from the launching intent. When Util.isNull reports it as set, createTeam returns the
     * new team id to the caller instead of opening the team home page.
     */
    String competition_sign;

    /**
     * Filled from the create response and read again in onActivityResult for request 300, so the
     * id survives the trip to the team home page.
     */
    String team_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        initNavigationLayout("创建球队", 0, "");
        initData();
        initView();
    }


    public void initData() {
        competition_sign = getIntent().getStringExtra("competition_sign");
    }

    private void initView() {
        team_logo_imageView = (ImageView) findViewById(R.id.team_logo_imageView);
        team_logo_imageView.setOnClickListener(this);

        team_name_editText = (EditText) findViewById(R.id.team_name_editText);
        // Both text watchers make the text bold once it is non-empty and then call isCreate, so
        // the button state follows every keystroke in either field.
        team_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (team_name_editText.getText().toString().length() > 0) {
                    team_name_editText.getPaint().setFakeBoldText(true);
                } else {
                    team_name_editText.getPaint().setFakeBoldText(false);
                }
                isCreate();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        team_pwd_editText = (EditText) findViewById(R.id.team_pwd_editText);
        team_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (team_pwd_editText.getText().toString().length() > 0) {
                    team_pwd_editText.getPaint().setFakeBoldText(true);
                } else {
                    team_pwd_editText.getPaint().setFakeBoldText(false);
                }
                isCreate();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        team_region_textView = (TextView) findViewById(R.id.team_region_textView);
        team_region_textView.setOnClickListener(this);

        // No listener is attached here; the button only becomes clickable once isCreate or the
        // upload callback finds the form complete and attaches this activity.
        create_team_textView = (TextView) findViewById(R.id.create_team_textView);

    }

    /**
     * Sends the join code exactly as typed and the logo path as it stands. On success the id comes
     * from result.team.team_id in the parsed response. The screen then either returns it with
     * result code 300 when competition_sign is set, or starts the team home page for result 300
     * with create=yes, which onActivityResult handles.
     */
    private void createTeam() {
        Map<String, String> params = new HashMap<>();
        params.put("team_logo", team_logo);
        params.put("team_name", team_name_editText.getText().toString());
        params.put("join_code", team_pwd_editText.getText().toString());
        params.put("region_id", regionId);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                CreateTeamSuccessModel createTeamSuccessModel = new Gson().fromJson(result, CreateTeamSuccessModel.class);
                team_id = createTeamSuccessModel.getResult().getTeam().getTeam_id();
                if (!Util.isNull(competition_sign)) {
                    Intent intent = new Intent();
                    intent.putExtra("team_id", team_id);
                    setResult(300, intent);
                    finish();
                } else {
                    Intent intent = new Intent(CreateTeamActivity.this,
                            TeamHomePageActivity.class);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("create", "yes");
                    startActivityForResult(intent, 300);
                }
            }
        }).Post("team", params);
    }

    /**
     * Enables create only when the name is non-empty, the join code has at least 4 characters and
     * the region label no longer shows the placeholder text. For example, name "A" with code "123"
     * stays gray, while code "1234" with a chosen region turns green. The logo is not checked
     * here.
     */
    private void isCreate() {
        Boolean isCreate = true;
        if (team_name_editText.getText().toString().length() == 0) {
            isCreate = false;
        }
        if (team_pwd_editText.getText().toString().length() < 4) {
            isCreate = false;
        }
        if (team_region_textView.getText().toString().equals("请选择地区")) {
            isCreate = false;
        }
        if (isCreate) {
            create_team_textView.setOnClickListener(this);
            create_team_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            create_team_textView.setOnClickListener(null);
            create_team_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both dialog choices need camera and storage permissions. When they are missing, the
            // request code (1 for camera, 2 for gallery) tells permissionListener which action to
            // resume after the grant.
            case R.id.team_logo_imageView:
                SelectPhotoCameraDialog dialog = new SelectPhotoCameraDialog(this);
                dialog.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        if (AndPermission.hasPermission(CreateTeamActivity.this, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera();
                        } else {
                            AndPermission.with(CreateTeamActivity.this)
                                    .requestCode(1)
                                    .permission(Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(CreateTeamActivity.this, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo();
                        } else {
                            AndPermission.with(CreateTeamActivity.this)
                                    .requestCode(2)
                                    .permission(Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .send();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.team_region_textView:
                // The current regionId is passed in so the picker knows the present choice. The
                // callback stores the new id and name, restyles the label and re-checks the
                // button, because isCreate's placeholder test reads this label's text.
                new SelectRegion(this,
                        regionId, new SelectRegion.SelectRegionCallback() {
                    @Override
                    public void onResult(String region_id, String region_name) {
                        regionId = region_id;
                        regionName = region_name;
                        team_region_textView.setText(regionName);
                        team_region_textView.setTextColor(Color.parseColor("#222222"));
                        team_region_textView.getPaint().setFakeBoldText(true);
                        isCreate();
                    }
                }).show();
                break;
            // Only reachable while isCreate or upload_image has attached this activity as the
            // button's listener.
            case R.id.create_team_textView:
                createTeam();
                break;
        }
    }

    /**
     * Drives the image pipeline by request code: 100 and 101 feed the picture into cropImage with
     * code 103; 103 uploads and previews the cropped file; 300 passes team_id back with
     * is_refresh=yes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            //拍照
            if (take_photo_uri != null) {
                // The capture URI is a file URI, so it is turned into a java.net.URI and then a
                // File to confirm the camera really wrote the image before cropping starts.
                try {
                    File file = new File(new URI(take_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        cropImage(take_photo_uri, 103);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            // A gallery pick delivers the chosen image's URI in data; a null intent skips cropping
            // entirely.
            if (data != null)
                cropImage(data.getData(), 103);
        } else if (requestCode == 103) {
            // crop_photo_uri holds the output file from the latest cropImage call. If that file
            // exists it is uploaded and previewed; otherwise Util.DelFilePhoto is called.
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // Upload and preview run independently. The preview shows the local file
                        // at once, while team_logo is set only when the upload callback arrives.
                        upload_image(file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(CreateTeamActivity.this, file.getAbsolutePath(),
                                team_logo_imageView, R.mipmap.team_default_image,
                                R.mipmap.team_default_image, 4);
                    } else {
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 300) {
            // Result of the TeamHomePageActivity that createTeam started. This screen closes and
            // reports the new team with a refresh flag, whatever result code came back.
            Intent intent1 = new Intent();
            intent1.putExtra("team_id", team_id);
            intent1.putExtra("is_refresh", "yes");
            setResult(300, intent1);
            finish();
        }
    }

    /**
     * Uploads the file as the "image" part to the temporary-image endpoint with no other fields,
     * showing a loading indicator. On success the returned tmp path becomes team_logo, and the
     * button is re-evaluated with this method's own rule: logo non-empty, name non-empty, join
     * code of exactly 4 characters, and a region chosen.
     */
    public void upload_image(String image_path) {
        HashMap<String, RequestBody> params = new HashMap<>();
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImageModel uploadImageModel = new Gson().fromJson(result, UploadImageModel.class);
                team_logo = uploadImageModel.getResult().getTmp_path();
                if (team_logo.length() > 0 &&
                        team_name_editText.getText().toString().length() > 0
                        && team_pwd_editText.getText().toString().length() == 4) {
                    if (!team_region_textView.getText().toString().equals("请选择地区")) {
                        create_team_textView.setOnClickListener(CreateTeamActivity.this);
                        create_team_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        create_team_textView.setOnClickListener(null);
                        create_team_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                } else {
                    create_team_textView.setOnClickListener(null);
                    create_team_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }

                // Util.DelFilePhoto runs only after a successful upload, once team_logo has been
                // stored and the button restyled.
                Util.DelFilePhoto();
            }
        }).UploadImage(Interface.tempImage, params, "image", new File(image_path));
    }

    /**
     * 打开相机拍照
     */
    private void Camera() {
        // Util.createFile runs before the path under Util.filePath is built. The millisecond
        // timestamp gives each capture a new file name, and the URI is kept because
        // onActivityResult reads the photo back from that file.
        Util.createFile();

        take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
        startActivityForResult(cameraintent, 100);
    }

    /**
     * 打开相册选图
     */
    private void Photo() {
        // The picked image's URI comes back in the result intent under request 101.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, 101);
    }

    /**
     * Asks a system crop activity to cut the image and write a 400 by 400 JPEG to a new
     * timestamped file held in crop_photo_uri. With return-data false the image is not sent back
     * in the intent. The result arrives under requestCode, which is 103 at every call here.
     */
    public void cropImage(Uri uri, int requestCode) {
        Util.createFile();

        crop_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent cameraintent = new Intent("com.android.camera.action.CROP");
        cameraintent.setDataAndType(uri, "image/*");
        cameraintent.putExtra("crop", "true");
        // One manufacturer gets the aspect pair 9998:9999 instead of 1:1; the 400 by 400 output
        // size is requested either way.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            cameraintent.putExtra("aspectX", 9998);
            cameraintent.putExtra("aspectY", 9999);
        } else {
            cameraintent.putExtra("aspectX", 1);
            cameraintent.putExtra("aspectY", 1);
        }
        cameraintent.putExtra("outputX", 400);
        cameraintent.putExtra("outputY", 400);
        cameraintent.putExtra("scale", true);
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        cameraintent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cameraintent.putExtra("return-data", false);
        startActivityForResult(cameraintent, requestCode);
    }


    /**
     * Hands the system result to AndPermission, which reports to permissionListener with the
     * original request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * Maps a granted request code 1 back to Camera and 2 back to Photo; other codes are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 1) {
                Camera();
            } else if (requestCode == 2) {
                //相册
                Photo();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permanent denial opens the settings dialog; an ordinary denial just leaves
            // the picker closed.
            if (AndPermission.hasAlwaysDeniedPermission(CreateTeamActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(CreateTeamActivity.this, 1).show();
            }
        }
    };
}
