/*
 * Collects a new player's details and posts them to the server to add that player to the team
 * whose id came in with the launching intent. Text watchers and dialog callbacks keep re-checking
 * the form and attach or detach the add button's click listener, so the button only reacts once
 * the rule for the chosen document type is met. A portrait can be taken with the camera or picked
 * from the gallery; either way it is cropped, uploaded on its own, and the returned temporary path
 * is sent with the player. Country and association lists are loaded on creation, the country list
 * from a cache when one is present.
 */
package com.calvotro.qingdaofootball.team.activity;

import android.Manifest;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.mine.model.CountryModel;
import com.calvotro.qingdaofootball.mine.model.FasModel;
import com.calvotro.qingdaofootball.mine.model.RealNameAuthenticationErrnoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.BottomSelectCountryDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectAssociationDialog;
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

/**
 * Acts as the click listener for its own views and as the callback for every selection dialog it
 * opens, so each dialog reports straight back into the fields below.
 */
public class TeamAddPlayerActivity extends BaseActivity
        implements
        View.OnClickListener,
        SelectDocumentTypeDialog.SelectDocumentTypeCallBack,
        SelectSexDialog.SelectSexCallBack,
        SelectDateDialog.SelectDateListener,
        BottomSelectCountryDialog.BottomSelectCountryDialogLister,
        SelectAssociationDialog.SelectAssociationListener {

    /**
     * Name and document number inputs; both watchers read these two to decide whether the add
     * button is enabled.
     */
    EditText real_name_editText, document_number_editText;


    /**
     * These selection rows show a prompt string until a choice is made, and the enable rule treats
     * a row as filled only once its text differs from that prompt.
     */
    TextView document_type_textView, nationality_textView, sex_textView, birthday_textView;
    ImageView document_type_logo, nationality_logo, sex_logo, birthday_logo, association_logo, img_big_head;
    RelativeLayout rv_big_head;

    /**
     * Enabled by attaching this activity as its click listener and disabled by setting the
     * listener to null, with a green or gray background to match.
     */
    TextView add;
    ACache aCache;
    LinearLayout other_view;
    /**
     * Read from the "team_id" intent extra and sent with every add request.
     */
    String team_id;
    /**
     * "0" is the ID card, "1" the passport and "2" any other document name; it picks which enable
     * rule applies and whether nationality, gender and birthday are sent.
     */
    String card_code_type = "0";//身份证
    /**
     * "1" or "0" as set by SexResult; stays null until a sex is chosen.
     */
    String gender;
    /**
     * File URIs built from Util.filePath plus the current time in milliseconds; onActivityResult
     * reads them back to find the camera and crop output.
     */
    Uri take_photo_uri, crop_photo_uri;
    /**
     * Temporary path returned by the upload; stays null until an upload succeeds, and addPlayer
     * only sends it when set.
     */
    String big_head_image;
    /**
     * Set to "1" only after the user confirms the errno "103" dialog, so the retried request
     * carries it.
     */
    String is_force;

    /**
     * Last picked birthday, passed back into SelectDateDialog so it reopens on that date; all zero
     * before any pick.
     */
    int selectYear = 0, selectMonth = 0, selectDay = 0;
    /**
     * Position and name of the last chosen country, handed to the country dialog so it reopens
     * with that choice.
     */
    int select_position = 0;
    int selectIndex = 0;
    String select_country;
    /**
     * One map per country with keys "indexes" and "countryName"; filled asynchronously, so the
     * dialog may get a partial or empty list if opened early.
     */
    List<Map<String, String>> country_data = new ArrayList<>();
    /**
     * Associations from the server, each flagged through is_selected with "1" for the chosen one
     * and "0" for the rest.
     */
    List<FasModel.ResultBean> fasData = new ArrayList<>();

    /**
     * initData must run before country(), which reads aCache; the lists are only requested once
     * the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);
        initNavigationLayout("添加球员", 0, "");
        initData();
        initView();
        country();
        association();
    }

    /**
     * Fetches the cache instance and the target team id; a missing extra leaves team_id null.
     */
    private void initData() {
        aCache = ACache.get(this);
        team_id = getIntent().getStringExtra("team_id");
    }

    /**
     * Binds every view and wires its listener; the add button gets none here, so it stays inert
     * until a watcher or callback enables it.
     */
    private void initView() {
        real_name_editText = findViewById(R.id.real_name_editText);
        // This watcher also reads document_number_editText and add, which are assigned further
        // down; it only fires on later text changes, after both are set.
        real_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Bold when the field holds text, normal when it is empty.
                if (real_name_editText.getText().toString().length() > 0) {
                    real_name_editText.getPaint().setFakeBoldText(true);
                } else {
                    real_name_editText.getPaint().setFakeBoldText(false);
                }

                // For an ID card only the name and an exactly 18-character number count; a
                // 17-character number keeps the button gray.
                if (card_code_type.equals("0")) {
                    if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() == 18) {
                        add.setOnClickListener(TeamAddPlayerActivity.this);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        add.setOnClickListener(null);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                } else {
                    // For any other document the number only needs one character, but nationality,
                    // sex and birthday must all have been picked.
                    if (real_name_editText.getText().toString().length() > 0 &&
                            document_number_editText.getText().toString().length() > 0 &&
                            !nationality_textView.getText().toString().equals("请选择国籍") &&
                            !sex_textView.getText().toString().equals("请选择性别") &&
                            !birthday_textView.getText().toString().equals("请选择出生日期")) {
                        add.setOnClickListener(TeamAddPlayerActivity.this);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        add.setOnClickListener(null);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the name watcher so editing either field re-runs the same enable rule.
        document_number_editText = findViewById(R.id.document_number_editText);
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
                if (card_code_type.equals("0")) {
                    if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() == 18) {
                        add.setOnClickListener(TeamAddPlayerActivity.this);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        add.setOnClickListener(null);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                } else {
                    if (real_name_editText.getText().toString().length() > 0 &&
                            document_number_editText.getText().toString().length() > 0 &&
                            !nationality_textView.getText().toString().equals("请选择国籍") &&
                            !sex_textView.getText().toString().equals("请选择性别") &&
                            !birthday_textView.getText().toString().equals("请选择出生日期")) {
                        add.setOnClickListener(TeamAddPlayerActivity.this);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    } else {
                        add.setOnClickListener(null);
                        add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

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

        association_logo = findViewById(R.id.association_logo);

        rv_big_head = findViewById(R.id.rv_big_head);
        rv_big_head.setOnClickListener(this);
        img_big_head = findViewById(R.id.img_big_head);

        add = findViewById(R.id.add);

        other_view = findViewById(R.id.other_view);
    }

    /**
     * Builds country_data either from the JSON cached under "xp_country" or, when that key is
     * missing or empty, from api/country without a loading indicator.
     */
    public void country() {
        String country = aCache.getAsString("xp_country");
        if (country != null && country.length() > 0) {
            CountryModel countryModel = new Gson().fromJson(country, CountryModel.class);
            for (int i = 0; i < countryModel.getResult().getData().size(); i++) {
                Map<String, String> data = new HashMap<>();
                // The index letter is the first character of Util.getSpells applied to the country
                // name, which gives the dialog its grouping key.
                data.put("indexes", Util.getSpells(countryModel.getResult().getData().get(i).getCountry_name()).substring(0, 1));
                data.put("countryName", countryModel.getResult().getData().get(i).getCountry_name());
                country_data.add(data);
            }
        } else {
            new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    CountryModel countryModel = new Gson().fromJson(result, CountryModel.class);
                    // An empty result list is neither added nor cached, so the next launch asks
                    // the server again.
                    if (countryModel.getResult().getData().size() > 0) {
                        for (int i = 0; i < countryModel.getResult().getData().size(); i++) {
                            Map<String, String> data = new HashMap<>();
                            data.put("indexes", Util.getSpells(countryModel.getResult().getData().get(i).getCountry_name()).substring(0, 1));
                            data.put("countryName", countryModel.getResult().getData().get(i).getCountry_name());
                            country_data.add(data);
                        }
                        // 60 * 60 * 48 is 172800, that is 48 hours counted in seconds, after which
                        // the cached list is no longer returned and the request repeats.
                        aCache.put("xp_country", result, 60 * 60 * 48);
                    }
                }
            }).Get("api/country");
        }
    }

    /**
     * Loads the association list into fasData with nothing selected; runs on every launch with no
     * cache.
     */
    public void association() {
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                FasModel fasModel = new Gson().fromJson(result, FasModel.class);
                for (int i = 0; i < fasModel.getResult().size(); i++) {
                    fasModel.getResult().get(i).setIs_selected("0");
                    fasData.add(fasModel.getResult().get(i));
                }
            }
        }).Get(Interface.api_reg_fas);
    }

    /**
     * Builds the form map from the current field values and posts it; this is the only path that
     * sends the player to the server.
     */
    private void addPlayer() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("real_name", real_name_editText.getText().toString());
        map.put("card_code_type", card_code_type);
        map.put("auth_card_code", document_number_editText.getText().toString());
        // Nationality, gender and birthday are only sent for non-ID documents, where the enable
        // rule has made sure they were chosen.
        if (!card_code_type.equals("0")) {
            map.put("nationality", nationality_textView.getText().toString());
            map.put("gender", gender);
            map.put("birthday", birthday_textView.getText().toString());
        }
        // is_force is included only after the user has confirmed the errno "103" prompt.
        if (!Util.isNull(is_force)) {
            map.put("is_force", is_force);
        }
        // A portrait whose upload has not yet returned is left out, because big_head_image is
        // still null then.
        if (big_head_image != null) {
            map.put("big_head_img", big_head_image);
        }
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Hands the caller result code 100 with is_refresh "yes" and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(100, intent);
                finish();
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                // The base handling runs first; the two errno branches below only add dialogs on
                // top of it.
                super.onSuccessMsg(errno, result);
                // Shows the first error message from the response with cancel and confirm;
                // confirming sets is_force to "1" and calls addPlayer again with the same field
                // values.
                if (errno.equals("103")) {
                    RealNameAuthenticationErrnoModel authenticationErrnoModel = new Gson().fromJson(result, RealNameAuthenticationErrnoModel.class);
                    CustomDialog customDialog = new CustomDialog(TeamAddPlayerActivity.this, false, "提示", authenticationErrnoModel.getResult().getErrors().get(0).getMsg(), "取消", "确定");
                    customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String permissionCode) {
                            is_force = "1";
                            addPlayer();
                        }
                    });
                    customDialog.show();
                } else if (errno.equals("400")) {
                    RealNameAuthenticationErrnoModel authenticationErrnoModel = new Gson().fromJson(result, RealNameAuthenticationErrnoModel.class);
                    CustomDialog customDialog = new CustomDialog(TeamAddPlayerActivity.this, false, "提示", authenticationErrnoModel.getResult().getErrors().get(0).getMsg(), "", "知道了");
                    customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onOkListener(String permissionCode) {

                        }
                    });
                    customDialog.show();
                }
            }
        }).Post(Interface.add_team_player, map);
    }

    /**
     * Uploads the cropped file as the "image" part with no other fields; on success stores the
     * returned tmp_path for addPlayer, then calls Util.DelFilePhoto.
     */
    private void upload_image(String image_url) {
        HashMap<String, RequestBody> map = new HashMap<>();
        new NetWorkUtils(TeamAddPlayerActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImageModel uploadImageModel = new Gson().fromJson(result, UploadImageModel.class);
                big_head_image = uploadImageModel.getResult().getTmp_path();
                Util.DelFilePhoto();
            }
        }).UploadImage(Interface.tempImage, map, "image", new File(image_url));
    }

    /**
     * Lets the user choose between camera (request 101) and gallery (request 102); both routes end
     * in a crop with request 103.
     */
    private void selectBigHead() {
        SelectPhotoCameraDialog dialog = new SelectPhotoCameraDialog(this);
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

    /**
     * With all three permissions held, writes the capture to a fresh timestamped file and launches
     * the camera; otherwise asks for them under code 101, and onRequestPermissionsResult
     * relaunches the camera on success.
     */
    private void Camera(int requestCode) {
        if (AndPermission.hasPermission(TeamAddPlayerActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Util.createFile();
            // The URI is kept in a field because the camera returns nothing to read it from;
            // onActivityResult finds the photo through it.
            take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");//跳转相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
            startActivityForResult(intent, requestCode);
        } else {
            AndPermission.with(this).requestCode(101).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).send();
        }

    }

    /**
     * Checks the same three permissions as Camera but requests only the two storage ones under
     * code 102; the grant path opens the gallery.
     */
    private void Photo(int requestCode) {
        if (AndPermission.hasPermission(TeamAddPlayerActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);//跳转相册
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, requestCode);
        } else {
            AndPermission.with(this).requestCode(102).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
        }
    }

    /**
     * Launches the system crop action on the given image and writes the result to a new
     * timestamped file held in crop_photo_uri.
     */
    public void cropImage(Uri uri, int requestCode) {
        Util.createFile();
        crop_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 80);
        // 80:105 matches the 480 by 630 output below, since 480/80 and 630/105 are both 6, so the
        // crop box and output keep the same shape.
        intent.putExtra("aspectY", 105);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 630);
        // scale lets the cropper stretch the selection up to the requested output size.
        intent.putExtra("scale", true);
        //将剪切的图片保存到目标Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        // Output is stored as JPEG, matching the .jpg name of crop_photo_uri.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // false keeps the bitmap out of the result intent; the image is read from crop_photo_uri
        // instead.
        intent.putExtra("return-data", false);

        startActivityForResult(intent, requestCode);

    }


    /**
     * Routes each request code to the next step: camera photo to crop, gallery pick to crop, crop
     * output to upload and preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not examined, so the file existence checks below are what decide whether
        // each branch goes on.
        super.onActivityResult(requestCode, resultCode, data);
        // Crops only when the camera really wrote the file at take_photo_uri.
        if (requestCode == 101) {
            if (take_photo_uri != null) {
                try {
                    // The file URI string is turned into a java.net.URI and then a File to get a
                    // plain path; a malformed string is only logged.
                    if (Util.fileIsExists(new File(new URI(take_photo_uri.toString())).getAbsolutePath())) {
                        cropImage(take_photo_uri, 103);
                    }
                } catch (URISyntaxException e) {

                    e.printStackTrace();
                }
            }
        } else if (requestCode == 102) {
            // A gallery pick returns the chosen image's URI in the intent data, which goes
            // straight to the cropper.
            if (data != null) {
                cropImage(data.getData(), 103);
            }
        } else if (requestCode == 103) {
            // If the cropped file exists, the upload starts and the local copy is shown right
            // away; if not, the photo files are cleared through Util.DelFilePhoto.
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        upload_image(file.getAbsolutePath());
                        // Shows the local crop in the portrait slot, with big_head_image as the
                        // placeholder and the error image.
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), img_big_head, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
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
     * The add case can only fire while the enable rule has attached this listener to the button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                addPlayer();
                break;
            case R.id.document_type_textView:
                // Each selection row flips its arrow up when its dialog opens, and the dismiss
                // listener flips it back down.
                document_type_logo.setImageResource(R.mipmap.black_up_arrow);
                SelectDocumentTypeDialog dialog = new SelectDocumentTypeDialog(this, this);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        document_type_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.nationality_textView:
                nationality_logo.setImageResource(R.mipmap.black_up_arrow);
                // No dismiss listener is set for this dialog; onCountry resets the arrow when a
                // country is picked.
                BottomSelectCountryDialog bottomSelectCountryDialog = new BottomSelectCountryDialog(this, select_position, select_country, country_data, this);
                bottomSelectCountryDialog.show();
                break;
            case R.id.sex_textView:
                sex_logo.setImageResource(R.mipmap.black_up_arrow);
                SelectSexDialog selectSexDialog = new SelectSexDialog(this, this);
                selectSexDialog.show();
                selectSexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sex_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.birthday_textView:
                birthday_logo.setImageResource(R.mipmap.black_up_arrow);
                // The last picked date is passed in so the picker reopens there; zeros before any
                // pick.
                SelectDateDialog selectDateDialog = new SelectDateDialog(this, selectYear, selectMonth, selectDay, this);
                selectDateDialog.show();
                selectDateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        birthday_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.rv_big_head:
                selectBigHead();
                break;
        }
    }

    /**
     * Callback from SelectDocumentTypeDialog with the chosen type's display name.
     */
    @Override
    public void Result(String name) {
        document_type_textView.setText(name);
        // "身份证" maps to "0" and "护照" to "1"; any other name falls to "2", and only the ID card
        // hides other_view.
        if (name.equals("身份证")) {
            card_code_type = "0";//身份证
            other_view.setVisibility(View.GONE);
        } else if (name.equals("护照")) {
            card_code_type = "1";
            other_view.setVisibility(View.VISIBLE);
        } else {
            card_code_type = "2";
            other_view.setVisibility(View.VISIBLE);
        }

        // Re-runs the enable rule right away, since switching type can change the result without
        // any text edit, for example from a valid 18-digit ID to a passport with no nationality
        // chosen yet.
        if (card_code_type.equals("0")) {
            if (real_name_editText.getText().toString().length() > 0 && document_number_editText.getText().toString().length() == 18) {
                add.setOnClickListener(TeamAddPlayerActivity.this);
                add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            } else {
                add.setOnClickListener(null);
                add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            }
        } else {
            if (real_name_editText.getText().toString().length() > 0 &&
                    document_number_editText.getText().toString().length() > 0 &&
                    !nationality_textView.getText().toString().equals("请选择国籍") &&
                    !sex_textView.getText().toString().equals("请选择性别") &&
                    !birthday_textView.getText().toString().equals("请选择出生日期")) {
                add.setOnClickListener(TeamAddPlayerActivity.this);
                add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            } else {
                add.setOnClickListener(null);
                add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            }
        }
    }

    /**
     * Stores the pick for reopening the dialog, shows the name in dark bold text and re-checks the
     * form.
     */
    @Override
    public void onCountry(int position, String country) {
        select_position = position;
        select_country = country;
        nationality_textView.setText(country);
        nationality_textView.getPaint().setFakeBoldText(true);
        nationality_textView.setTextColor(Color.parseColor("#222222"));
        nationality_logo.setImageResource(R.mipmap.black_down_arrow);
        // Applies only the non-ID rule, whatever card_code_type currently is.
        if (real_name_editText.getText().toString().length() > 0 &&
                document_number_editText.getText().toString().length() > 0 &&
                !nationality_textView.getText().toString().equals("请选择国籍") &&
                !sex_textView.getText().toString().equals("请选择性别") &&
                !birthday_textView.getText().toString().equals("请选择出生日期")) {
            add.setOnClickListener(TeamAddPlayerActivity.this);
            add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            add.setOnClickListener(null);
            add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    /**
     * Shows the chosen sex in dark bold text; "男" gives gender "1" and any other name gives "0".
     */
    @Override
    public void SexResult(String name) {
        sex_textView.setText(name);
        sex_textView.getPaint().setFakeBoldText(true);
        sex_textView.setTextColor(Color.parseColor("#222222"));
        if (name.equals("男")) {
            gender = "1";
        } else {
            gender = "0";
        }
        if (real_name_editText.getText().toString().length() > 0 &&
                document_number_editText.getText().toString().length() > 0 &&
                !nationality_textView.getText().toString().equals("请选择国籍") &&
                !sex_textView.getText().toString().equals("请选择性别") &&
                !birthday_textView.getText().toString().equals("请选择出生日期")) {
            add.setOnClickListener(TeamAddPlayerActivity.this);
            add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            add.setOnClickListener(null);
            add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    /**
     * Keeps the raw date for reopening the picker and shows it as year-month-day with two-digit
     * month and day.
     */
    @Override
    public void onCallBackDate(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        String month_;
        String day_;
        // Single digits get a leading zero: month 3 becomes "03", while day 12 stays "12".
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
        birthday_textView.setText(year + "-" + month_ + "-" + day_);
        birthday_textView.getPaint().setFakeBoldText(true);
        birthday_textView.setTextColor(Color.parseColor("#222222"));
        if (real_name_editText.getText().toString().length() > 0 &&
                document_number_editText.getText().toString().length() > 0 &&
                !nationality_textView.getText().toString().equals("请选择国籍") &&
                !sex_textView.getText().toString().equals("请选择性别") &&
                !birthday_textView.getText().toString().equals("请选择出生日期")) {
            add.setOnClickListener(TeamAddPlayerActivity.this);
            add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            add.setOnClickListener(null);
            add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    /**
     * Records the chosen index, re-checks the form, then marks only that entry of fasData as
     * selected.
     */
    @Override
    public void Association(String fa_base_id, String fa_name, int selectIndex) {
        this.selectIndex = selectIndex;
        if (real_name_editText.getText().toString().length() > 0 &&
                document_number_editText.getText().toString().length() > 0 &&
                !nationality_textView.getText().toString().equals("请选择国籍") &&
                !sex_textView.getText().toString().equals("请选择性别") &&
                !birthday_textView.getText().toString().equals("请选择出生日期")) {
            add.setOnClickListener(TeamAddPlayerActivity.this);
            add.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            add.setOnClickListener(null);
            add.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
        // Every flag is cleared first so at most one entry is "1"; an index outside the list
        // leaves all of them at "0".
        for (int i = 0; i < fasData.size(); i++) {
            fasData.get(i).setIs_selected("0");
        }

        for (int i = 0; i < fasData.size(); i++) {
            if (i == selectIndex) {
                fasData.get(i).setIs_selected("1");
            }
        }
    }

    /**
     * Hands the permission result to AndPermission, which calls onSucceed or onFailed with the
     * request code first used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // 权限申请成功回调。
                if (requestCode == 101) {
                    Util.createFile();
                    take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");//跳转相机
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
                    startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);//跳转相册
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, requestCode);
                }
            }

            // The settings dialog appears only when a permission has been permanently denied; an
            // ordinary denial does nothing.
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // 权限申请失败回调
                if (AndPermission.hasAlwaysDeniedPermission(TeamAddPlayerActivity.this, deniedPermissions)) {
                    // 用户勾选了不再提示并且拒绝授权，弹出设置对话框
                    AndPermission.defaultSettingDialog(TeamAddPlayerActivity.this, 1).show();
                }
            }
        });
    }
}
