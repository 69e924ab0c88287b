/*
 * Collects a player's identity details and an optional cropped head photo, then submits them to
 * the real-name certification endpoint. The two text watchers and the document-type, nationality,
 * sex and date callbacks each recompute whether the submit button is live. They do this by
 * attaching or removing its click listener and swapping its green or gray background. A head photo
 * goes from camera or gallery through a system crop to a temporary upload, and the returned path
 * waits in big_head_image until submission. Server errno replies 102, 103 and 400 open dialogs
 * that either hand off to PlayerRegisterVerificationActivity, resubmit with is_force set, or only
 * inform. Success returns result code 100 with is_refresh and is_show set to "yes".
 */
package com.calvotro.qingdaofootball.mine.player_register.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.mine.model.CountryModel;
import com.calvotro.qingdaofootball.mine.model.PlayerRegisterVerificationMsgModel;
import com.calvotro.qingdaofootball.mine.model.RealNameAuthenticationErrnoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.BottomSelectCountryDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectDateDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectDocumentTypeDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectPhotoCameraDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectSexDialog;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PlayerRegistrationActivity extends BaseActivity implements View.OnClickListener, SelectDocumentTypeDialog.SelectDocumentTypeCallBack, SelectSexDialog.SelectSexCallBack, SelectDateDialog.SelectDateListener, BottomSelectCountryDialog.BottomSelectCountryDialogLister {
    EditText document_number_editText, real_name_editText;
    TextView document_type_textView, submit_registration, nationality_textView, sex_textView, birthday_textView;
    ImageView document_type_logo, nationality_logo, sex_logo, birthday_logo;
    /**
     * gender holds "1" for 男 and "0" for any other label; only SexResult sets it, and it is sent
     * only for non-ID document types. select_country mirrors the last nationality choice so the
     * country dialog reopens on it.
     */
    String gender,select_country;
    /**
     * The date parts stay 0 until the first date is picked and are handed back to SelectDateDialog
     * as its starting selection; select_position is the index of the last chosen country.
     */
    int selectYear = 0, selectMonth = 0, selectDay = 0,select_position=0;
    /**
     * The default "0" is the ID-card type, whose rule wants an 18-character number. Result
     * switches it to "1" or "2", which also makes nationality, sex and birthday required and sent.
     */
    String card_code_type = "0";//证件类型//1护照//2其他

    /**
     * Result shows this only for the non-ID document types and hides it for the ID card.
     */
    LinearLayout other_view;
    /**
     * Disk cache that holds the raw country-list JSON under the key "xp_country".
     */
    ACache aCache;
    //传参
    String team_id, user_id, is_force;
    //大头照
    RelativeLayout rv_big_head;
    ImageView img_big_head;
    /**
     * Both are file Uris named from System.currentTimeMillis, and onActivityResult checks that
     * each file exists before going on to the next step.
     */
    Uri take_photo_uri, crop_photo_uri;//拍摄照片的Uri,裁剪后的Uri
    /**
     * Temporary server path returned by upload_image; while it is null, player_register leaves
     * big_head_img out of the request.
     */
    String big_head_image;

    /**
     * Rows for BottomSelectCountryDialog, each a map with "indexes" (first character of
     * Util.getSpells of the name) and "countryName"; country() fills it from the cache or from the
     * network.
     */
    List<Map<String, String>> country_data = new ArrayList<>();
    /**
     * Kept as a field so the dialog's OK listener can still read the 102 reply after onSuccessMsg
     * has returned.
     */
    PlayerRegisterVerificationMsgModel model;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_registration);
        initNavigationLayout("实名认证", 0, "");
        // initData comes first because country() reads aCache; initView binds the views that every
        // later callback and watcher writes to.
        initData();
        initView();
        // Loads the country rows at start so they can be ready when the nationality dialog opens.
        country();
    }


    private void initData() {
        aCache = ACache.get(this);
        // Either extra may be absent; player_register sends them only when both are present.
        team_id = getIntent().getStringExtra("team_id");
        user_id = getIntent().getStringExtra("user_id");

    }

    private void initView() {
        real_name_editText = findViewById(R.id.real_name_editText);
        // This watcher also reads document_number_editText, which is assigned just below. It works
        // because no text change reaches it before initView has finished.
        real_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input shows in bold; an empty field goes back to normal weight.
                if (real_name_editText.getText().toString().length() > 0) {
                    real_name_editText.getPaint().setFakeBoldText(true);
                } else {
                    real_name_editText.getPaint().setFakeBoldText(false);
                }
                //如果身份证是18位控制一下格式
                if (card_code_type.equals("0")) {
                    // ID-card rule: a non-empty name and a number of exactly 18 characters. For
                    // example, 17 characters keeps the button gray and without a listener, so taps
                    // do nothing.
                    if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() == 18) {
                        // Enabling means attaching this activity as the click listener; setting
                        // null in the other branch is what makes the gray button inert.
                        submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        submit_registration.setOnClickListener(null);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                } else {
                    // Passport or other: both text fields non-empty and none of the three
                    // selectors still showing its placeholder prompt for nationality, sex or
                    // birthday.
                    if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() > 0 && !nationality_textView.getText().toString().equals("请选择国籍") && !sex_textView.getText().toString().equals("请选择性别") && !birthday_textView.getText().toString().equals("请选择出生日期")) {
                        submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        submit_registration.setOnClickListener(null);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        document_number_editText = findViewById(R.id.document_number_editText);
        // Same rule as the name watcher, run from this field too, so an edit to either field
        // refreshes the button.
        document_number_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (document_number_editText.getText().toString().length() > 0) {
                    document_number_editText.getPaint().setFakeBoldText(true);
                } else {
                    document_number_editText.getPaint().setFakeBoldText(false);
                }
                //如果身份证是18位控制一下格式
                if (card_code_type.equals("0")) {
                    if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() == 18) {
                        submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        submit_registration.setOnClickListener(null);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                } else {
                    if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() > 0 && !nationality_textView.getText().toString().equals("请选择国籍") && !sex_textView.getText().toString().equals("请选择性别") && !birthday_textView.getText().toString().equals("请选择出生日期")) {
                        submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        submit_registration.setOnClickListener(null);
                        submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Document type, nationality, sex and birthday are picked in dialogs opened from onClick;
        // the choices come back through Result, onCountry, SexResult and onCallBackDate.
        document_type_textView = findViewById(R.id.document_type_textView);
        document_type_textView.setOnClickListener(this);

        document_type_logo = findViewById(R.id.document_type_logo);

        nationality_textView = findViewById(R.id.nationality_textView);
        nationality_textView.setOnClickListener(this);

        nationality_logo = findViewById(R.id.nationality_logo);

        sex_textView = findViewById(R.id.sex_textView);
        sex_textView.setOnClickListener(this);

        sex_logo = findViewById(R.id.sex_logo);

        birthday_textView = findViewById(R.id.birthday_textView);
        birthday_textView.setOnClickListener(this);

        birthday_logo = findViewById(R.id.birthday_logo);

        //大头照
        rv_big_head = findViewById(R.id.rv_big_head);
        rv_big_head.setOnClickListener(this);
        img_big_head = findViewById(R.id.img_big_head);

        // No listener is set here: the submit button starts inert and only gains one when a
        // watcher or selector callback finds the form complete.
        submit_registration = findViewById(R.id.submit_registration);

        other_view = findViewById(R.id.other_view);

    }

    /**
     * Uses the cached JSON when present; otherwise it fetches api/country without a loading
     * indicator and appends to the same list inside the callback.
     */
    public void country(){
        String country = aCache.getAsString("xp_country");
        // A null or empty cache entry falls through to the network request.
        if (country != null && country.length() > 0) {
            CountryModel countryModel = new Gson().fromJson(country, CountryModel.class);
            for (int k = 0; k < countryModel.getResult().getData().size(); k++) {
                Map<String, String> map = new HashMap<>();
                // The index key is the first character of Util.getSpells applied to the country
                // name.
                map.put("indexes", Util.getSpells(countryModel.getResult().getData().get(k).getCountry_name()).substring(0, 1));
                map.put("countryName", countryModel.getResult().getData().get(k).getCountry_name());
                country_data.add(map);
            }
        } else {
            new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String response) {
                    CountryModel countryModel = new Gson().fromJson(response, CountryModel.class);
                    // An empty list is neither added nor cached, so the next visit asks the
                    // network again.
                    if (countryModel.getResult().getData().size() > 0) {
                        for (int k = 0; k < countryModel.getResult().getData().size(); k++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("indexes", Util.getSpells(countryModel.getResult().getData().get(k).getCountry_name()).substring(0, 1));
                            map.put("countryName", countryModel.getResult().getData().get(k).getCountry_name());
                            country_data.add(map);
                        }
                        // 172800 seconds is 2 × 24 × 3600, the two days in the note.
                        aCache.put("xp_country", response, 172800);//两天
                    }
                }
            }).Get("api/country");
        }
    }

    //实名认证
    private void player_register() {
        // The form is rebuilt from the current view text on every call, so a resubmission after
        // errno 103 sends the same values plus is_force. It is sent as a POST carrying
        // _method=PUT.
        Map<String, String> params = new HashMap<>();
        params.put("_method", "PUT");
        params.put("real_name", real_name_editText.getText().toString());
        params.put("card_code_type", card_code_type);
        params.put("auth_card_code", document_number_editText.getText().toString());
        // Nationality, gender and birthday go only with the passport ("1") or other ("2") type;
        // birthday is the displayed text built by onCallBackDate.
        if (!card_code_type.equals("0")) {
            params.put("nationality", nationality_textView.getText().toString());
            params.put("gender", gender);
            params.put("birthday", birthday_textView.getText().toString());
        }
        if (big_head_image != null) {
            params.put("big_head_img", big_head_image);
        }
        // team_id and user_id are sent together or not at all.
        if (!Util.isNull(team_id) && !Util.isNull(user_id)) {
            params.put("team_id", team_id);
            params.put("user_id", user_id);
        }
        // Only the 103 dialog sets is_force, and it stays "1" for any later submission from this
        // screen.
        if (!Util.isNull(is_force)) {
            params.put("is_force", is_force);
        }
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                // This is the same result that onActivityResult sends when the verification screen
                // reports is_refresh, so the caller sees one outcome either way.
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                intent.putExtra("is_show", "yes");
                setResult(100, intent);
                finish();
            }

            @Override
            public void onSuccessMsg(String errno, String message) {
                super.onSuccessMsg(errno, message);
                // 102: the details already belong to an account, and the first error's msg carries
                // that account's fields.
                if (errno.equals("102")) {
                    Gson gson = new Gson();
                    model = gson.fromJson(message, PlayerRegisterVerificationMsgModel.class);
                    String content;
                    // has_telephone "1" asks to verify and use the account; any other value asks
                    // to bind it.
                    if (model.getResult().getErrors().get(0).getMsg().getHas_telephone().equals("1")) {
                        content = "该信息已有账号，是否进行验证并使用账号？";
                    } else {
                        content = "该信息已有账号，是否进行绑定并使用账号？";
                    }
                    CustomDialog dialog = new CustomDialog(PlayerRegistrationActivity.this, false,
                            "提示", content, "取消", "确定");
                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String permissionCode) {
                            //跳转对应的界面
                            Intent intent = new Intent(PlayerRegistrationActivity.this, PlayerRegisterVerificationActivity.class);
                            intent.putExtra("user_id", model.getResult().getErrors().get(0).getMsg().getUser_id());
                            intent.putExtra("real_name", model.getResult().getErrors().get(0).getMsg().getReal_name());
                            intent.putExtra("card_code_type", model.getResult().getErrors().get(0).getMsg().getCard_code_type());
                            intent.putExtra("id_card_code", model.getResult().getErrors().get(0).getMsg().getId_card_code());
                            intent.putExtra("telephone", model.getResult().getErrors().get(0).getMsg().getTelephone());
                            intent.putExtra("has_telephone", model.getResult().getErrors().get(0).getMsg().getHas_telephone());
                            // Uses request code 100; onActivityResult closes this screen as well
                            // when that activity returns is_refresh "yes".
                            startActivityForResult(intent, 100);
                        }
                    });
                    dialog.show();
                } else if (errno.equals("103")) {
                    // 103: the server's message is shown with cancel and confirm, and only confirm
                    // resubmits.
                    Gson gson = new Gson();
                    RealNameAuthenticationErrnoModel errnoModel = gson.fromJson(message, RealNameAuthenticationErrnoModel.class);

                    CustomDialog dialog = new CustomDialog(PlayerRegistrationActivity.this, false,
                            "提示", errnoModel.getResult().getErrors().get(0).getMsg(), "取消", "确定");
                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String permissionCode) {
                            //再次走当前接口强制认证
                            is_force = "1";
                            // is_force is set before the call so the rebuilt params include it.
                            player_register();
                        }
                    });
                    dialog.show();
                } else if (errno.equals("400")) {
                    // 400: both listeners are empty, so closing the dialog leaves the form as it
                    // was.
                    Gson gson = new Gson();
                    RealNameAuthenticationErrnoModel errnoModel = gson.fromJson(message, RealNameAuthenticationErrnoModel.class);

                    //只有确定按钮
                    CustomDialog dialog = new CustomDialog(PlayerRegistrationActivity.this, false,
                            "提示", errnoModel.getResult().getErrors().get(0).getMsg(), "", "知道了");
                    dialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String permissionCode) {

                        }
                    });
                    dialog.show();
                }
            }
        }).Post(Interface.user_cert_real_name, params);
    }

    /**
     * 上传头像
     */
    private void upload_image(String image_url) {
        // The extra multipart map is empty; the file travels as the "image" part to
        // Interface.tempImage.
        HashMap<String, RequestBody> maps = new HashMap<>();
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                UploadImageModel model = gson.fromJson(response, UploadImageModel.class);
                // Stored for player_register; a submission made before this reply arrives goes
                // without big_head_img.
                big_head_image = model.getResult().getTmp_path();
                // Util.DelFilePhoto runs only after the temporary path has been saved.
                Util.DelFilePhoto();
            }
        }).UploadImage(Interface.tempImage, maps, "image", new File(image_url));
    }

    /**
     * 选择大头照
     */
    private void selectBigHead() {
        // The camera uses request code 101 and the gallery 102; both lead on to the crop with 103.
        SelectPhotoCameraDialog dialog = new SelectPhotoCameraDialog(PlayerRegistrationActivity.this);
        dialog.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
            @Override
            public void CameraListener() {
                Camera(101);
            }

            @Override
            public void PhotoListener() {
                Photo(102);

            }
        });
        dialog.show();
    }

    private void Camera(int requestCode) {//拍照
        // Camera and both storage permissions are checked together. If any is missing, all three
        // are requested with code 101 and the flow goes on in onRequestPermissionsResult.
        if (AndPermission.hasPermission(PlayerRegistrationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Util.createFile is called before the output path under Util.filePath is built.
            Util.createFile();
            // A name from the current milliseconds gives each capture its own file.
            take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
            Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent_photo.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, take_photo_uri);
            startActivityForResult(intent_photo, requestCode);
        } else {
            AndPermission.with(PlayerRegistrationActivity.this)
                    .requestCode(101)
                    .permission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }
    }

    private void Photo(int requestCode) {
        // The check covers the same three permissions as the camera; when any is missing, only the
        // two storage permissions are requested, with code 102.
        if (AndPermission.hasPermission(PlayerRegistrationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Picks from external image media of any image MIME type; the chosen content Uri comes
            // back in the result Intent's data.
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, requestCode);

        } else {
            AndPermission.with(PlayerRegistrationActivity.this)
                    .requestCode(102)
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }
    }

    /**
     * Starts the system crop action on uri and writes a JPEG to a new time-stamped file held in
     * crop_photo_uri instead of returning a bitmap.
     */
    public void cropImage(Uri uri, int requestCode) {
        Util.createFile();
        crop_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 80:105 and output 480×630 agree: 480/80 = 6 and 630/105 = 6, so the crop box is
        // scaled by 6 without distortion.
        intent.putExtra("aspectX", 80);
        intent.putExtra("aspectY", 105);
        intent.putExtra("outputX", 480);//输出是X方向的像素
        intent.putExtra("outputY", 630);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出格式
        // With return-data false the result is read from crop_photo_uri, which is why the 103
        // branch of onActivityResult looks at the file rather than at data.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Dispatches on request code without reading resultCode. For camera and crop, the output
     * file's existence stands in for success; for the gallery, a null data Intent ends the flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the return from PlayerRegisterVerificationActivity; only is_refresh "yes" closes
        // this screen, with the same result as a direct success.
        if (requestCode == 100) {
            if (data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                intent.putExtra("is_show", "yes");
                setResult(100, intent);
                finish();
            }
        } else if (requestCode == 101) {//相机
            // A cancelled capture leaves no file at take_photo_uri, so the crop is skipped.
            if (take_photo_uri != null) {
                try {
                    // Goes through java.net.URI to turn the file Uri into a File; a malformed
                    // string is only logged.
                    File file = new File(new URI(take_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        cropImage(take_photo_uri, 103);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 102) {//相册
            if (data != null) {
                // The gallery's content Uri goes straight to the crop, which writes its own output
                // file.
                cropImage(data.getData(), 103);
            }
        } else if (requestCode == 103) {//裁剪之后
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // Upload and preview start together; the preview loads from the local file
                        // and does not wait for the upload reply.
                        upload_image(file.getAbsolutePath());
                        //加载图片
                        GlideLoadUtils.getInstance().GlideImage(PlayerRegistrationActivity.this, file.getAbsolutePath(), img_big_head, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                    } else {
                        // No cropped file, for example after a cancelled crop: Util.DelFilePhoto
                        // is called and nothing is uploaded.
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Each dropdown turns its arrow up on open and a dismiss listener turns it back down; the
     * country dialog has no dismiss listener, so onCountry resets that arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_textView:
                birthday_logo.setImageResource(R.mipmap.black_up_arrow);
                // Passes the last chosen date, which is all zeros before the first pick.
                SelectDateDialog dialog = new SelectDateDialog(this, selectYear, selectMonth, selectDay, this);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        birthday_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.document_type_textView:
                document_type_logo.setImageResource(R.mipmap.black_up_arrow);
                SelectDocumentTypeDialog selectDocumentType = new SelectDocumentTypeDialog(this, PlayerRegistrationActivity.this);
                selectDocumentType.show();
                selectDocumentType.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        document_type_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.nationality_textView:
                nationality_logo.setImageResource(R.mipmap.black_up_arrow);
                // Opens at the remembered position and name with the shared country_data list,
                // which may still be filling if the network fetch has not replied.
                BottomSelectCountryDialog bottomSelectCountryDialog = new BottomSelectCountryDialog(PlayerRegistrationActivity.this, select_position, select_country, country_data, PlayerRegistrationActivity.this);
                bottomSelectCountryDialog.show();
                break;
            case R.id.sex_textView:
                sex_logo.setImageResource(R.mipmap.black_up_arrow);
                SelectSexDialog selectSexDialog = new SelectSexDialog(this, PlayerRegistrationActivity.this);
                selectSexDialog.show();
                selectSexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sex_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.rv_big_head:
                selectBigHead();
                break;
            // Only reachable while the button has a listener, that is when the form rule passed; a
            // confirmation dialog then gates player_register.
            case R.id.submit_registration:
                //实名认证
                CustomDialog customDialog = new CustomDialog(this, false, "提示",
                        "提交后，身份信息将不可再修改，是否确定提交？", "取消", "确定");
                customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onCancelListener() {

                    }

                    @Override
                    public void onOkListener(String permissionCode) {
                        player_register();

                    }
                });
                customDialog.show();
                break;
        }
    }

    /**
     * Maps the chosen label to card_code_type: "身份证" gives "0" and hides other_view, "护照" gives
     * "1", and any other label gives "2"; both non-ID codes show other_view.
     */
    @Override
    public void Result(String type) {
        document_type_textView.setText(type);
        if (type.equals("身份证")) {
            card_code_type = "0";
            other_view.setVisibility(View.GONE);
        } else if (type.equals("护照")) {
            card_code_type = "1";
            other_view.setVisibility(View.VISIBLE);
        } else {
            card_code_type = "2";
            other_view.setVisibility(View.VISIBLE);
        }

        // The button is re-evaluated at once because the rule changes with the type. An
        // 18-character number that passed as an ID card passes for a passport only if the three
        // selectors are also filled.
        if (card_code_type.equals("0")) {
            //如果身份证是18位控制一下格式
            if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() == 18) {
                submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
                submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            } else {
                submit_registration.setOnClickListener(null);
                submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            }
        } else {
            if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() > 0 && !nationality_textView.getText().toString().equals("请选择国籍") && !sex_textView.getText().toString().equals("请选择性别") && !birthday_textView.getText().toString().equals("请选择出生日期")) {
                submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
                submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            } else {
                submit_registration.setOnClickListener(null);
                submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            }
        }

    }

    /**
     * Stores position and name so the dialog reopens on them, then restyles the field from its
     * placeholder look to dark bold text.
     */
    @Override
    public void onCountry(int position,String content) {
        select_position=position;
        select_country=content;
        nationality_textView.setText(content);
        nationality_textView.getPaint().setFakeBoldText(true);
        nationality_textView.setTextColor(Color.parseColor("#222222"));
        nationality_logo.setImageResource(R.mipmap.black_down_arrow);
        // Applies only the non-ID rule and does not check card_code_type.
        if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() > 0 && !nationality_textView.getText().toString().equals("请选择国籍") && !sex_textView.getText().toString().equals("请选择性别") && !birthday_textView.getText().toString().equals("请选择出生日期")) {
            submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
            submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            submit_registration.setOnClickListener(null);
            submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    @Override
    public void SexResult(String type) {
        sex_textView.setText(type);
        sex_textView.getPaint().setFakeBoldText(true);
        sex_textView.setTextColor(Color.parseColor("#222222"));
        // Only "男" gives "1"; every other label gives "0".
        if (type.equals("男")) {
            gender = "1";
        } else {
            gender = "0";
        }
        // Same non-ID rule as in onCountry, now that the sex text no longer matches its
        // placeholder.
        if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() > 0 && !nationality_textView.getText().toString().equals("请选择国籍") && !sex_textView.getText().toString().equals("请选择性别") && !birthday_textView.getText().toString().equals("请选择出生日期")) {
            submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
            submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            submit_registration.setOnClickListener(null);
            submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    /**
     * Pads month and day to two digits: month 3 and day 7 give "-03-07" after the year, while
     * month 11 and day 21 stay "11" and "21".
     */
    @Override
    public void onCallBackDate(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        String month_ = "";
        String day_ = "";
        if (month < 10) {
            month_ = "0" + month;
        } else {
            month_ = month + "";
        }
        if (day < 10) {
            day_ = "0" + day;
        } else {
            day_ = day + "";
        }
        // This text is what player_register sends as birthday and what the button rule compares
        // against the placeholder.
        birthday_textView.setText(year + "-" + month_ + "-" + day_);
        birthday_textView.getPaint().setFakeBoldText(true);
        birthday_textView.setTextColor(Color.parseColor("#222222"));
        if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() > 0 && !nationality_textView.getText().toString().equals("请选择国籍") && !sex_textView.getText().toString().equals("请选择性别") && !birthday_textView.getText().toString().equals("请选择出生日期")) {
            submit_registration.setOnClickListener(PlayerRegistrationActivity.this);
            submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            submit_registration.setOnClickListener(null);
            submit_registration.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to AndPermission, which calls onSucceed or onFailed with the
        // original request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // 101 came from Camera. The output Uri is built in the external storage root
                // rather than under Util.filePath, and the capture starts with code 101 so
                // onActivityResult crops it.
                if (requestCode == 101) {
                    take_photo_uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg"));
                    Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent_photo.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, take_photo_uri);
                    startActivityForResult(intent_photo, requestCode);
                } else {
                    // Any other granted code, which here can only be 102 from Photo, opens the
                    // gallery picker.
                    Intent i = new Intent(Intent.ACTION_PICK, null);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, requestCode);
                }
            }

            // Only a permanent denial opens the settings dialog; an ordinary denial does nothing
            // more, and the user can tap the photo area again to ask again.
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // 用户拒绝权限，并且禁止提示了，需要打开应用程序权限设置页。
                if (AndPermission.hasAlwaysDeniedPermission(PlayerRegistrationActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(PlayerRegistrationActivity.this, 1).show();
                }
            }
        });
    }
}
