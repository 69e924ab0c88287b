/*
 * Edits an existing team's name, four-character join code, region and logo, submits them to the
 * server and returns a refresh flag to the caller. Starting values arrive as Intent extras. Text
 * watchers, the region picker and the logo upload each re-run one completeness test, which decides
 * whether the save button is clickable and green. A new logo passes through a chain of activity
 * results: camera capture (100) or gallery pick (200) leads to a crop (300). The crop's output
 * file is uploaded, and the returned temporary path replaces team_logo. Camera and gallery first
 * need three permissions, which are requested through AndPermission with codes 3 and 4.
 */
package com.calvotro.qingdaofootball.team.activity;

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

import androidx.annotation.NonNull;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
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

public class TeamModifyInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView team_logo_imageView;
    EditText team_name_editText;
    TextView save;
    EditText team_join_code_editText;
    TextView area;
    /**
     * File URIs shared between the intent that writes a photo and onActivityResult, which reads it
     * back; each Camera or cropImage call replaces the matching one with a new timestamped file.
     */
    Uri take_photo_uri, crop_photo_uri;
    /**
     * initData overwrites both defaults with the Intent extras, which are null when an extra is
     * absent.
     */
    String region_id = "165", region_name = "青岛市";
    /**
     * team_logo starts as the existing logo and is replaced by the server's temporary path after
     * an upload; edit_info sends whichever value it holds.
     */
    String team_id, team_name, team_logo, team_join_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_team_info);
        initNavigationLayout("球队资料", 0, "");
        initData();
        findView();
    }

    public void initData() {
        team_id = getIntent().getStringExtra("team_id");
        team_name = getIntent().getStringExtra("team_name");
        team_logo = getIntent().getStringExtra("team_logo");
        team_join_code = getIntent().getStringExtra("team_join_code");
        region_name = getIntent().getStringExtra("team_region");
        region_id = getIntent().getStringExtra("team_region_id");
    }

    public void findView() {
        team_logo_imageView = findViewById(R.id.team_logo_imageView);
        team_logo_imageView.setOnClickListener(this);
        if (team_logo != null && team_logo.length() > 0) {
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(team_logo), team_logo_imageView, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
        }
        team_name_editText = findViewById(R.id.team_name_editText);
        if (team_name != null && team_name.length() > 0) {
            // The text is set before the watcher below is attached. So it does not trigger
            // afterTextChanged, which reads area and save before they are bound further down.
            team_name_editText.setText(team_name);
            team_name_editText.getPaint().setFakeBoldText(true);
            team_name_editText.setTextColor(Color.parseColor("#333333"));
        }
        team_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold only while the field holds text; clearing it returns the text to normal
                // weight.
                if (team_name_editText.getText().toString().length() > 0) {
                    team_name_editText.getPaint().setFakeBoldText(true);
                } else {
                    team_name_editText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only with a non-empty logo, a non-empty name, a join code
                // of exactly four characters and an area label other than the placeholder.
                // Removing the listener is what makes the grey button inert, not just the colour.
                if (team_logo != null && team_logo.length() > 0 && team_name_editText.getText().toString().length() > 0 && team_join_code_editText.getText().toString().length() == 4 && !area.getText().toString().equals("请选择地区")) {
                    save.setOnClickListener(TeamModifyInfoActivity.this);
                    save.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                } else {
                    save.setOnClickListener(null);
                    save.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }
            }
        });
        team_join_code_editText = findViewById(R.id.team_join_code_editText);
        if (team_join_code != null && team_join_code.length() > 0) {
            team_join_code_editText.setText(team_join_code);
            team_join_code_editText.getPaint().setFakeBoldText(true);
            team_join_code_editText.setTextColor(Color.parseColor("#333333"));
        }
        team_join_code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (team_join_code_editText.getText().toString().length() > 0) {
                    team_join_code_editText.getPaint().setFakeBoldText(true);
                } else {
                    team_join_code_editText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same test runs for join-code edits: typing a third character greys the
                // button, and the fourth enables it again.
                if (team_logo != null && team_logo.length() > 0 && team_name_editText.getText().toString().length() > 0 && team_join_code_editText.getText().toString().length() == 4 && !area.getText().toString().equals("请选择地区")) {
                    save.setOnClickListener(TeamModifyInfoActivity.this);
                    save.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                } else {
                    save.setOnClickListener(null);
                    save.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }
            }
        });
        area = findViewById(R.id.area);
        area.setOnClickListener(this);
        if (region_name != null && region_name.length() > 0) {
            area.setText(region_name);
            area.getPaint().setFakeBoldText(true);
            area.setTextColor(Color.parseColor("#333333"));
        }
        save = findViewById(R.id.save);
        // At startup the test uses the Intent values, where any non-empty join code and region
        // name count; the exact length of four applies from the first edit onward.
        if (team_logo != null && team_logo.length() > 0 && team_name != null && team_name.length() > 0 && team_join_code != null && team_join_code.length() > 0 && region_name != null && region_name.length() > 0) {
            save.setOnClickListener(this);
            save.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            save.setOnClickListener(null);
            save.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    private void edit_info() {
        Map<String, String> map = new HashMap<>();
        // The request goes out as a POST carrying _method=PUT, the usual form of asking the server
        // to treat it as an update of team/<team_id>.
        map.put("_method", "PUT");
        map.put("team_name", team_name_editText.getText().toString().trim());
        map.put("join_code", team_join_code_editText.getText().toString().trim());
        map.put("region_id", region_id);
        // An unchanged logo is resent as the original value, and a replaced one as the temporary
        // upload path.
        map.put("team_logo", team_logo);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(TeamModifyInfoActivity.this, "球队资料修改成功");
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                // Result code 100 and the is_refresh extra are all the caller receives; the
                // activity closes right after.
                setResult(100, intent);
                finish();
            }
        }).Post("team/" + team_id, map);
    }

    public void upload_image(String image_path) {
        // The map carries no extra fields; only the file is sent, under the name image.
        HashMap<String, RequestBody> map = new HashMap<>();
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImageModel uploadImageModel = new Gson().fromJson(result, UploadImageModel.class);
                // The server's temporary path is stored, not the local file. The save test is
                // re-run because the logo may have been the last missing field.
                team_logo = uploadImageModel.getResult().getTmp_path();
                isCanClickSave();
                Util.DelFilePhoto();
            }
        }).UploadImage(Interface.tempImage, map, "image", new File(image_path));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_image:
                finish();
                break;
            case R.id.team_logo_imageView:
                SelectPhotoCameraDialog photoDialog = new SelectPhotoCameraDialog(this);
                photoDialog.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        // All three permissions must already be granted. Otherwise they are
                        // requested with code 3, and permissionListener opens the camera once they
                        // are granted.
                        if (AndPermission.hasPermission(TeamModifyInfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera();
                        } else {
                            AndPermission.with(TeamModifyInfoActivity.this).requestCode(3).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(TeamModifyInfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo();
                        } else {
                            // Code 4 makes permissionListener open the gallery after the grant.
                            AndPermission.with(TeamModifyInfoActivity.this).requestCode(4).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                photoDialog.show();
                break;
            case R.id.save:
                // This check uses the untrimmed name, so a name of only spaces passes here and is
                // trimmed to empty by edit_info.
                if (team_name_editText.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, "请输入球队名称");
                    return;
                }
                // A trimmed code shorter than four characters is rejected with a toast; the enable
                // test has already demanded exactly four untrimmed characters.
                if (team_join_code_editText.getText().toString().trim().length() < 4) {
                    ToastUtil.showToast(this, "入队密码为四位数");
                    return;
                }
                edit_info();
                break;
            case R.id.area:
                // The picker opens at the current region_id. Its callback updates both region
                // fields and the label, then re-runs the save test.
                SelectRegion selectRegion = new SelectRegion(this, region_id, new SelectRegion.SelectRegionCallback() {
                    @Override
                    public void onResult(String region_id, String region_name) {
                        TeamModifyInfoActivity.this.region_id = region_id;
                        TeamModifyInfoActivity.this.region_name = region_name;
                        area.setText(TeamModifyInfoActivity.this.region_name);
                        area.setTextColor(Color.parseColor("#333333"));
                        area.getPaint().setFakeBoldText(true);
                        isCanClickSave();
                    }
                });
                selectRegion.show();
                break;
        }
    }

    private void isCanClickSave() {
        // Called after an upload or a region choice, where no text watcher fires to refresh the
        // button.
        if (team_logo != null && team_logo.length() > 0 && team_name_editText.getText().toString().length() > 0 && team_join_code_editText.getText().toString().length() == 4 && !area.getText().toString().equals("请选择地区")) {
            save.setOnClickListener(this);
            save.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            save.setOnClickListener(null);
            save.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: whether the file at take_photo_uri exists, not resultCode, decides
        // whether the chain goes on; an existing photo goes to a square 400 by 400 crop.
        if (requestCode == 100) {
            if (take_photo_uri != null) {
                try {
                    if (Util.fileIsExists(new File(new URI(take_photo_uri.toString())).getAbsolutePath())) {
                        cropImage(take_photo_uri, 1, 1, 400, 400, 300);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 200) {
            if (data != null) {
                // Gallery result: the picked URI goes straight to the same crop, and a null Intent
                // ends the chain.
                cropImage(data.getData(), 1, 1, 400, 400, 300);
            }
        } else if (requestCode == 300) {
            if (crop_photo_uri != null) {
                try {
                    // The crop output is read from crop_photo_uri because cropImage asked for no
                    // returned data.
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // The local file is shown as a preview right away. The test below uses
                        // team_logo as it stands now, and upload success runs it again through
                        // isCanClickSave once the new path is stored.
                        upload_image(file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), team_logo_imageView, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                        if (team_logo != null && team_logo.length() > 0 && team_name_editText.getText().toString().length() > 0 && team_join_code_editText.getText().toString().length() == 4 && !area.getText().toString().equals("请选择地区")) {
                            save.setOnClickListener(this);
                            save.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        } else {
                            save.setOnClickListener(null);
                            save.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        }
                    } else {
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void Camera() {
        Util.createFile();
        // Util.createFile is called before the timestamped name is built under Util.filePath. The
        // URI is kept in a field so onActivityResult can find the file the camera was told to
        // write.
        take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
        startActivityForResult(intent, 100);
    }

    private void Photo() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request 200 routes the picked image into the crop step in onActivityResult.
        startActivityForResult(intent, 200);
    }

    /**
     * The first two ints set the crop ratio, the next two the output size, and requestCode the
     * result code; the only calls pass 1:1, 400 by 400 and 300.
     */
    public void cropImage(Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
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
        // With return-data false, the crop activity is asked to write to EXTRA_OUTPUT instead of
        // returning a bitmap in the result.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the platform result to AndPermission, which reports it to permissionListener under
        // the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // After a grant, the chosen source opens without the user tapping again in the dialog.
            if (requestCode == 3) {
                Camera();
            } else if (requestCode == 4) {
                Photo();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only permanently denied permissions bring up the settings dialog, with code 1; an
            // ordinary denial does nothing further.
            if (AndPermission.hasAlwaysDeniedPermission(TeamModifyInfoActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(TeamModifyInfoActivity.this, 1)
                        .show();
            }
        }
    };
}
