/*
 * Shows a user's real-name identity record fetched from the server, lets the user fill in whatever
 * the server left blank, and posts the result back. onCreate reads the intent extras and then
 * calls info(), whose GET response fills the fields and the three images, locks every value
 * already on record, and sets the status banner and header action from the returned state.
 * Document type, nationality, sex and birthday come from picker dialogs through the callback
 * methods near the end of the file. Each photo passes through a permission check, the camera or
 * the gallery, and a crop, and is then uploaded; save_info() sends the temporary paths it gets
 * back. A change to locked data goes through ModifyApplyActivity under request 500, and a refresh
 * result from it reloads the data.
 */
package com.calvotro.qingdaofootball.mine.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.mine.model.CountryModel;
import com.calvotro.qingdaofootball.mine.model.IdentifyInformationModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.BottomSelectCountryDialog;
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
 * The activity is its own click listener and the callback target of all four picker dialogs, so
 * onClick, Result, SexResult, onCountry and onCallBackDate all write into the same fields that
 * save_info() and modifyInfo() later read.
 */
public class EditIdentityInformationActivity extends BaseActivity implements View.OnClickListener, SelectDocumentTypeDialog.SelectDocumentTypeCallBack, SelectSexDialog.SelectSexCallBack, SelectDateDialog.SelectDateListener, BottomSelectCountryDialog.BottomSelectCountryDialogLister {
    TextView nav_right_text;
    RelativeLayout error_info_view;
    TextView error_info_textView;
    ImageView close_image;
    EditText real_name_editText;
    ImageView real_name_logo;
    TextView card_code_type_textView;
    ImageView card_code_type_logo;
    EditText id_card_code_editText;
    ImageView id_card_code_logo;
    TextView nationality_textView;
    ImageView nationality_logo;
    TextView sex_textView;
    ImageView sex_logo;
    TextView birthday_textView;
    ImageView birthday_logo;
    ImageView big_head_imageView;
    ImageView big_head_logo;
    ImageView card_img_front_imageView;
    ImageView card_img_front_logo;
    ImageView card_img_bg_imageView;
    ImageView card_img_bg_logo;
    RelativeLayout bottom_view;
    TextView save_textView;
    /**
     * These three hold the image values that save_info() sends. They start empty, info() replaces
     * them with the server's values, and upload_image() replaces one with a temporary path after
     * each successful upload.
     */
    String big_head_image = "";
    String card_img_front = "";
    String card_img_bg = "";
    String team_id;
    String user_id;
    String type;
    Uri crop_photo_uri;
    Uri take_photo_uri;
    /**
     * Copies of the server's image values from the last info() call. Uploads never touch them, so
     * modifyInfo() always passes on what the server returned, not a new upload.
     */
    String intent_big_head_image;
    String intent_card_img_front;
    String intent_card_img_bg;
    /**
     * The update_info values from the last response are not shown here; they are only forwarded to
     * ModifyApplyActivity.
     */
    String update_info_real_name;
    String update_info_big_head_img;
    String update_info_card_img_front;
    String update_info_card_img_bg;
    /**
     * The record state from the server. "1", "2" and "3" pick a banner style in info(), and
     * readUpdate() sets it to "0" locally once the banner has been dismissed.
     */
    String state;
    String error_info;
    String card_code_type;
    String gender;
    String select_country;
    /**
     * The last chosen date and country position. They start at 0 and are passed back into the
     * pickers so a dialog reopens on the previous choice.
     */
    int selectYear = 0, selectMonth = 0, selectDay = 0, select_position = 0;
    ACache aCache;
    /**
     * One map per country with keys "indexes" and "countryName". country() fills this list in
     * place, and the same object is handed to BottomSelectCountryDialog.
     */
    List<Map<String, String>> country_data = new ArrayList<>();

    /**
     * Receives AndPermission's result for the request codes sent in onClick. Each code stands for
     * one image slot and one source, so a grant resumes the action the user chose before being
     * asked.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Odd codes go to the camera and even codes to the gallery. For example, code 3 (front
            // card, camera) resumes as Camera(200), and code 4 resumes as Photo(201).
            if (requestCode == 1) {
                Camera(100);
            } else if (requestCode == 2) {
                Photo(101);
            } else if (requestCode == 3) {
                Camera(200);
            } else if (requestCode == 4) {
                Photo(201);
            } else if (requestCode == 5) {
                Camera(300);
            } else if (requestCode == 6) {
                Photo(301);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A plain denial does nothing, and the user can tap again to be asked again. Only a
            // permanent denial opens the settings dialog, because the system will no longer
            // prompt.
            if (AndPermission.hasAlwaysDeniedPermission(EditIdentityInformationActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(EditIdentityInformationActivity.this, 1).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_identity_information);
        initNavigationLayout("实名信息", 0, "修改");
        // initData must run before info(), which reads user_id and type for the request, and
        // before country(), which reads aCache. initView must also run first, because the response
        // callback writes into the views.
        initData();
        initView();
        info();
        country();
    }

    /**
     * The three extras may be absent. A null team_id makes save_info() take its self-edit path,
     * and user_id forms part of the info() URL.
     */
    private void initData() {
        aCache = ACache.get(this);
        user_id = getIntent().getStringExtra("user_id");
        team_id = getIntent().getStringExtra("team_id");
        type = getIntent().getStringExtra("type");
    }


    private void initView() {
        nav_right_text = findViewById(R.id.nav_right_text);
        error_info_view = findViewById(R.id.error_info_view);
        error_info_textView = findViewById(R.id.error_info_textView);
        close_image = findViewById(R.id.close_image);
        close_image.setOnClickListener(this);
        real_name_editText = findViewById(R.id.real_name_editText);
        // The save button has no click listener until a name is typed or an upload finishes. This
        // watcher is one of the two places that turn it on or off.
        Util.setEditTextInputSpace(real_name_editText, 20);
        real_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is checked, not the change range. Clearing the name therefore
                // turns the button gray and removes its listener, even after an upload had enabled
                // it.
                if (real_name_editText.getText().toString().length() > 0) {
                    real_name_editText.getPaint().setFakeBoldText(true);
                    save_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    save_textView.setOnClickListener(EditIdentityInformationActivity.this);
                } else {
                    real_name_editText.getPaint().setFakeBoldText(false);
                    save_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    save_textView.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        real_name_logo = findViewById(R.id.real_name_logo);
        card_code_type_textView = findViewById(R.id.card_code_type_textView);
        card_code_type_textView.getPaint().setFakeBoldText(true);
        card_code_type_logo = findViewById(R.id.card_code_type_logo);
        id_card_code_editText = findViewById(R.id.id_card_code_editText);
        id_card_code_logo = findViewById(R.id.id_card_code_logo);
        nationality_textView = findViewById(R.id.nationality_textView);
        nationality_logo = findViewById(R.id.nationality_logo);
        sex_textView = findViewById(R.id.sex_textView);
        sex_logo = findViewById(R.id.sex_logo);
        birthday_textView = findViewById(R.id.birthday_textView);
        birthday_logo = findViewById(R.id.birthday_logo);

        big_head_imageView = findViewById(R.id.big_head_imageView);
        big_head_logo = findViewById(R.id.big_head_logo);
        card_img_front_imageView = findViewById(R.id.card_img_front_imageView);
        card_img_front_logo = findViewById(R.id.card_img_front_logo);
        card_img_bg_imageView = findViewById(R.id.card_img_bg_imageView);
        card_img_bg_logo = findViewById(R.id.card_img_bg_logo);
        bottom_view = findViewById(R.id.bottom_view);
        save_textView = findViewById(R.id.save_textView);

    }


    /**
     * 加载数据
     */
    private void info() {
        // The request carries only "type" as a parameter, and the user is chosen by the path built
        // from user_id at the end of this method.
        Map map = new HashMap();
        map.put("type", type);

        NetWorkUtils info = new NetWorkUtils(this);
        info.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parsing and the getters below assume the response has a result object and an
                // update_info object. No null check is made on either.
                IdentifyInformationModel model = new Gson().fromJson(result, IdentifyInformationModel.class);

                state = model.getResult().getState();
                error_info = model.getResult().getError_info();

                card_code_type = model.getResult().getCard_code_type();
                gender = model.getResult().getGender();

                // Each image value is copied twice: once into the fields that save_info() sends,
                // and once into the intent_ fields that uploads never overwrite.
                big_head_image = model.getResult().getBig_head_img();
                card_img_front = model.getResult().getCard_img_front();
                card_img_bg = model.getResult().getCard_img_bg();

                intent_big_head_image = model.getResult().getBig_head_img();
                intent_card_img_front = model.getResult().getCard_img_front();
                intent_card_img_bg = model.getResult().getCard_img_bg();

                update_info_real_name = model.getResult().getUpdate_info().getReal_name();
                update_info_big_head_img = model.getResult().getUpdate_info().getBig_head_img();
                update_info_card_img_front = model.getResult().getUpdate_info().getCard_img_front();
                update_info_card_img_bg = model.getResult().getUpdate_info().getCard_img_bg();


                // A null state and "0" are handled the same way: the banner is hidden and the
                // header action stays usable. Any other value shows the banner, and a value
                // outside "1" to "3" shows it with no styling or text set.
                if (state != null && !state.equals("0")) {
                    error_info_view.setVisibility(View.VISIBLE);
                    switch (state) {
                        // State "1" is the only case that removes the header action's listener and
                        // hides the close button, so the banner can't be dismissed and
                        // modifyInfo() can't be reached from here.
                        case "1":
                            nav_right_text.setOnClickListener(null);
                            error_info_textView.setText(error_info);
                            nav_right_text.setTextColor(Color.parseColor("#CCCCCC"));
                            close_image.setVisibility(View.GONE);
                            error_info_view.setBackgroundColor(Color.parseColor("#E68514"));
                            break;
                        case "2":
                            error_info_textView.setText(error_info);
                            nav_right_text.setOnClickListener(EditIdentityInformationActivity.this);
                            error_info_view.setBackgroundColor(Color.parseColor("#00A048"));
                            break;
                        case "3":
                            error_info_textView.setText(error_info);
                            nav_right_text.setOnClickListener(EditIdentityInformationActivity.this);
                            error_info_view.setBackgroundColor(Color.parseColor("#FE4848"));
                            // Only state "3" makes the banner itself clickable, giving a second
                            // way into modifyInfo() besides the header action.
                            error_info_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    modifyInfo();
                                }
                            });
                            break;
                    }
                } else {
                    error_info_view.setVisibility(View.GONE);
                    nav_right_text.setOnClickListener(EditIdentityInformationActivity.this);
                }


                // A name on record is set, made non-focusable and marked with its logo. setText
                // also fires the TextWatcher from initView, so a loaded name turns the save button
                // green and clickable.
                if (model.getResult().getReal_name() != null && model.getResult().getReal_name().length() > 0) {
                    real_name_editText.setText(model.getResult().getReal_name());
                    real_name_editText.getPaint().setFakeBoldText(true);
                    real_name_editText.setFocusableInTouchMode(false);
                    real_name_editText.setFocusable(false);
                    real_name_logo.setVisibility(View.VISIBLE);
                }

                // For a known type, the label comes from the same "0", "1", "2" codes that
                // Result() produces. An unrecognised code leaves the label unchanged, and in that
                // branch no click listener is attached.
                if (model.getResult().getCard_code_type() != null) {
                    card_code_type_logo.setVisibility(View.VISIBLE);
                    card_code_type_textView.getPaint().setFakeBoldText(true);
                    switch (model.getResult().getCard_code_type()) {
                        case "0":
                            card_code_type_textView.setText("身份证");
                            break;
                        case "1":
                            card_code_type_textView.setText("护照");
                            break;
                        case "2":
                            card_code_type_textView.setText("其他证件");
                            break;
                    }
                } else {
                    card_code_type_logo.setVisibility(View.VISIBLE);
                    card_code_type_textView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                if (model.getResult().getId_card_code() != null && model.getResult().getId_card_code().length() > 0) {
                    id_card_code_editText.setText(model.getResult().getId_card_code());
                    id_card_code_editText.getPaint().setFakeBoldText(true);
                    id_card_code_editText.setFocusableInTouchMode(false);
                    id_card_code_editText.setFocusable(false);
                    id_card_code_logo.setVisibility(View.VISIBLE);
                }


                // The nationality, sex and birthday blocks all follow one pattern. A value on
                // record gets the lock image and no listener, and an empty value keeps the default
                // logo and opens its picker when tapped.
                if (model.getResult().getNationality() != null && model.getResult().getNationality().length() > 0) {
                    nationality_logo.setVisibility(View.VISIBLE);
                    nationality_logo.setImageResource(R.mipmap.gray_lock_image);
                    nationality_textView.setText(model.getResult().getNationality());
                    nationality_textView.getPaint().setFakeBoldText(true);
                } else {
                    nationality_logo.setVisibility(View.VISIBLE);
                    nationality_textView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                if (model.getResult().getGender() != null && model.getResult().getGender().length() > 0) {
                    sex_logo.setVisibility(View.VISIBLE);
                    sex_logo.setImageResource(R.mipmap.gray_lock_image);
                    sex_textView.getPaint().setFakeBoldText(true);
                    // Only "0" shows the female label. Any other non-empty code shows the male
                    // label, which matches the mapping in SexResult().
                    if (model.getResult().getGender().equals("0")) {
                        sex_textView.setText("女");
                    } else {
                        sex_textView.setText("男");
                    }
                } else {
                    sex_logo.setVisibility(View.VISIBLE);
                    sex_textView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                if (model.getResult().getBirthday() != null && model.getResult().getBirthday().length() > 0) {
                    birthday_logo.setVisibility(View.VISIBLE);
                    birthday_logo.setImageResource(R.mipmap.gray_lock_image);
                    birthday_textView.setText(model.getResult().getBirthday());
                    birthday_textView.getPaint().setFakeBoldText(true);
                } else {
                    birthday_logo.setVisibility(View.VISIBLE);
                    birthday_textView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                // An image on record can't be replaced here. Its listener is removed and the lock
                // overlay is set, and the URL goes through Util.ishttp before Glide loads it.
                if (model.getResult().getBig_head_img() != null && model.getResult().getBig_head_img().length() > 0) {
                    big_head_imageView.setOnClickListener(null);
                    big_head_logo.setImageResource(R.mipmap.white_lock_image);
                    GlideLoadUtils.getInstance().GlideImage(EditIdentityInformationActivity.this, Util.ishttp(model.getResult().getBig_head_img()), big_head_imageView, R.mipmap.big_head_image, R.mipmap.big_head_image, 0);
                } else {
                    big_head_imageView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                if (model.getResult().getCard_img_front() != null && model.getResult().getCard_img_front().length() > 0) {
                    card_img_front_imageView.setOnClickListener(null);
                    card_img_front_logo.setImageResource(R.mipmap.white_lock_image);
                    GlideLoadUtils.getInstance().GlideImage(EditIdentityInformationActivity.this, Util.ishttp(model.getResult().getCard_img_front()), card_img_front_imageView, R.mipmap.id_card_front_default_image, R.mipmap.id_card_front_default_image, 2);

                } else {
                    card_img_front_imageView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                if (model.getResult().getCard_img_bg() != null && model.getResult().getCard_img_bg().length() > 0) {
                    card_img_bg_imageView.setOnClickListener(null);
                    card_img_bg_logo.setImageResource(R.mipmap.white_lock_image);
                    GlideLoadUtils.getInstance().GlideImage(EditIdentityInformationActivity.this, Util.ishttp(model.getResult().getCard_img_bg()), card_img_bg_imageView, R.mipmap.id_card_bg_default_image, R.mipmap.id_card_bg_default_image, 2);
                } else {
                    card_img_bg_imageView.setOnClickListener(EditIdentityInformationActivity.this);
                }


                // The bottom bar with the save button stays visible while any of the three images
                // is missing. Once all three are on record it is hidden, so this screen can't save
                // again.
                if (model.getResult().getBig_head_img() != null && model.getResult().getBig_head_img().length() > 0 && model.getResult().getCard_img_front() != null && model.getResult().getCard_img_front().length() > 0 && model.getResult().getCard_img_bg() != null && model.getResult().getCard_img_bg().length() > 0) {
                    bottom_view.setVisibility(View.GONE);
                } else {
                    bottom_view.setVisibility(View.VISIBLE);
                }

            }
        });
        // The GET goes to Interface.user_info followed by user_id and "/info". A null user_id puts
        // the text "null" into the path.
        info.Get(Interface.user_info + user_id + "/info", map);
    }


    /**
     * Fills country_data either from the cached JSON or from the network. In both cases it appends
     * to the existing list, so a second call would add every country again.
     */
    public void country() {
        String country = aCache.getAsString("xp_country");
        if (country != null && country.length() > 0) {
            CountryModel countryModel = new Gson().fromJson(country, CountryModel.class);
            for (int k = 0; k < countryModel.getResult().getData().size(); k++) {
                Map<String, String> map = new HashMap<>();
                // The index letter is the first character of Util.getSpells applied to the country
                // name, and it is stored next to the name for the picker to use.
                map.put("indexes", Util.getSpells(countryModel.getResult().getData().get(k).getCountry_name()).substring(0, 1));
                map.put("countryName", countryModel.getResult().getData().get(k).getCountry_name());
                country_data.add(map);
            }
        } else {
            // When nothing is cached, the list is fetched without a loading indicator. It fills
            // only after the response arrives, so a picker opened before then receives an empty
            // list.
            new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String response) {
                    CountryModel countryModel = new Gson().fromJson(response, CountryModel.class);
                    // The response is cached only when it contains at least one country. An empty
                    // result is therefore fetched again the next time the screen opens.
                    if (countryModel.getResult().getData().size() > 0) {
                        for (int k = 0; k < countryModel.getResult().getData().size(); k++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("indexes", Util.getSpells(countryModel.getResult().getData().get(k).getCountry_name()).substring(0, 1));
                            map.put("countryName", countryModel.getResult().getData().get(k).getCountry_name());
                            country_data.add(map);
                        }
                        aCache.put("xp_country", response, 172800);//两天
                    }
                }
            }).Get("api/country");
        }
    }


    /**
     * 保存身份信息
     */
    private void save_info() {
        // Text fields are read from the views, while type, gender and the images come from fields.
        // A field never set by the server or a picker is sent as null, and an image never returned
        // or uploaded is sent as "".
        Map<String, String> map = new HashMap<>();
        // The request is sent with Post but carries a _method field of "PUT".
        map.put("_method", "PUT");
        map.put("real_name", real_name_editText.getText().toString());
        map.put("card_code_type", card_code_type);
        map.put("auth_card_code", id_card_code_editText.getText().toString());
        map.put("nationality", nationality_textView.getText().toString());
        map.put("gender", gender);
        map.put("birthday", birthday_textView.getText().toString());
        map.put("big_head_img", big_head_image);
        map.put("auth_card_image_front", card_img_front);
        map.put("auth_card_image_bg", card_img_bg);
        // team_id decides two things: whether user_id is added to the body here, and whether
        // success ends the screen or reloads it.
        if (team_id != null && team_id.length() > 0) {
            map.put("team_id", team_id);
            map.put("user_id", user_id);
        }

        NetWorkUtils save_info = new NetWorkUtils(this);
        save_info.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(EditIdentityInformationActivity.this, "保存身份信息成功");
                // With a team, the activity returns result code 100 and is_refresh "yes" to its
                // caller and finishes. Without one it calls info() again, which locks the fields
                // that were just saved.
                if (team_id != null && team_id.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh", "yes");
                    setResult(100, intent);
                    finish();
                } else {
                    info();
                }
            }
        });
        save_info.Post(Interface.user_cert_real_name, map);
    }


    /**
     * 标记更新信息已读
     */
    private void readUpdate() {
        // Runs after the close button hides the banner. Changing state to "0" on success only
        // affects the value that modifyInfo() later forwards.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);

        NetWorkUtils readUpdate = new NetWorkUtils(this).Is_Show_Loading(false);
        readUpdate.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                state = "0";
            }
        });
        readUpdate.Post(Interface.users_read_update, map);
    }


    /**
     * 上传图片
     */
    private void upload_image(final String type, String image_url) {
        // Uploads one cropped file as the multipart part "image" with an empty map of extra
        // fields. Inside this method, type is the parameter (the slot name), and it hides the
        // field of the same name.
        HashMap<String, RequestBody> update_map = new HashMap<String, RequestBody>();

        NetWorkUtils upload_image = new NetWorkUtils(this);
        upload_image.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImageModel model = new Gson().fromJson(result, UploadImageModel.class);
                // The slot name picks which field gets the returned tmp_path. An unrecognised name
                // stores nothing, but it still reaches the checks below and the file cleanup.
                if (type.equals("big_head_image")) {
                    big_head_image = model.getResult().getTmp_path();
                } else if (type.equals("card_img_front")) {
                    card_img_front = model.getResult().getTmp_path();
                } else if (type.equals("card_img_bg")) {
                    card_img_bg = model.getResult().getTmp_path();
                }

                // A head image alone is enough to enable saving. A card image enables saving only
                // when both the front and back values are non-empty, and a value loaded from the
                // server counts toward that.
                if (type.equals("big_head_image")) {
                    if (big_head_image.length() > 0) {
                        save_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        save_textView.setOnClickListener(EditIdentityInformationActivity.this);
                    }
                } else {
                    if (card_img_front != null && card_img_front.length() > 0 && card_img_bg != null && card_img_bg.length() > 0) {
                        save_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        save_textView.setOnClickListener(EditIdentityInformationActivity.this);
                    }
                }

                // The local photo files are removed only after a successful upload, since this is
                // the success callback.
                Util.DelFilePhoto();
            }
        });
        upload_image.UploadImage(Interface.tempImage, update_map, "image", new File(image_url));
    }


    /**
     * Passes the current screen values to ModifyApplyActivity. Text fields are read from the
     * views, and images use the server copies. Request code 500 lets onActivityResult reload the
     * data when the result asks for a refresh.
     */
    private void modifyInfo() {
        Intent intent = new Intent(this, ModifyApplyActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("error_info", error_info);
        intent.putExtra("real_name", real_name_editText.getText().toString());
        intent.putExtra("card_code_type", card_code_type);
        intent.putExtra("id_card_code", id_card_code_editText.getText().toString());
        intent.putExtra("nationality", nationality_textView.getText().toString());
        intent.putExtra("gender", gender);
        intent.putExtra("birthday", birthday_textView.getText().toString());
        intent.putExtra("big_head_image", intent_big_head_image);
        intent.putExtra("card_img_front", intent_card_img_front);
        intent.putExtra("card_img_bg", intent_card_img_bg);
        intent.putExtra("team_id", team_id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("type", type);

        intent.putExtra("update_info_real_name", update_info_real_name);
        intent.putExtra("update_info_big_head_img", update_info_big_head_img);
        intent.putExtra("update_info_card_img_front", update_info_card_img_front);
        intent.putExtra("update_info_card_img_bg", update_info_card_img_bg);

        startActivityForResult(intent, 500);
    }


    @Override
    public void onClick(View v) {
        // Each view only reaches this switch if a listener was attached in info(), in the
        // TextWatcher or after an upload, so locked fields never get here.
        switch (v.getId()) {
            case R.id.nav_right_text:
                modifyInfo();
                break;
            case R.id.close_image:
                // The banner is hidden at once. readUpdate() runs without a loading indicator and
                // changes only state.
                error_info_view.setVisibility(View.GONE);
                readUpdate();
                break;
            case R.id.big_head_imageView:
                SelectPhotoCameraDialog bcd = new SelectPhotoCameraDialog(this);
                bcd.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        // Camera and gallery both check the same three permissions. If any is
                        // missing, a slot-specific request code (1 to 6) is sent, and
                        // permissionListener resumes from that code.
                        if (AndPermission.hasPermission(EditIdentityInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera(100);
                        } else {
                            AndPermission.with(EditIdentityInformationActivity.this).requestCode(1).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(EditIdentityInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo(101);
                        } else {
                            AndPermission.with(EditIdentityInformationActivity.this).requestCode(2).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                bcd.show();
                break;
            case R.id.card_img_front_imageView:
                SelectPhotoCameraDialog fcd = new SelectPhotoCameraDialog(this);
                fcd.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        if (AndPermission.hasPermission(EditIdentityInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera(200);
                        } else {
                            AndPermission.with(EditIdentityInformationActivity.this).requestCode(3).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(EditIdentityInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo(201);
                        } else {
                            AndPermission.with(EditIdentityInformationActivity.this).requestCode(4).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                fcd.show();
                break;
            case R.id.card_img_bg_imageView:
                SelectPhotoCameraDialog bgcd = new SelectPhotoCameraDialog(this);
                bgcd.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        if (AndPermission.hasPermission(EditIdentityInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera(300);
                        } else {
                            AndPermission.with(EditIdentityInformationActivity.this).requestCode(5).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(EditIdentityInformationActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo(301);
                        } else {
                            AndPermission.with(EditIdentityInformationActivity.this).requestCode(6).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                bgcd.show();
                break;
            // Reachable only once the TextWatcher or upload_image() has attached the listener.
            case R.id.save_textView:
                save_info();
                break;
            // Each picker flips its arrow up while open and down again on dismiss; the country
            // picker has no dismiss listener, so onCountry turns its arrow down.
            case R.id.card_code_type_textView:
                card_code_type_logo.setImageResource(R.mipmap.black_up_arrow);
                SelectDocumentTypeDialog selectDocumentTypeDialog = new SelectDocumentTypeDialog(this, this);
                selectDocumentTypeDialog.show();
                selectDocumentTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        card_code_type_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.nationality_textView:
                nationality_logo.setImageResource(R.mipmap.black_up_arrow);
                // The previous position and country are passed in so the picker opens on the last
                // choice. country_data may still be empty if the network fetch has not returned
                // yet.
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
                // selectYear, selectMonth and selectDay are all 0 until onCallBackDate first runs,
                // and this dialog receives those zeros the first time it opens.
                SelectDateDialog selectDateDialog = new SelectDateDialog(this, selectYear, selectMonth, selectDay, this);
                selectDateDialog.show();
                selectDateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        birthday_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
        }
    }

    @Override
    public void Result(String name) {
        // The label shown is exactly the name the dialog returned, while card_code_type keeps the
        // matching code that save_info() and modifyInfo() send.
        card_code_type_textView.setText(name);
        // "身份证" gives "0", "护照" gives "1", and any other label "2".
        if (name.equals("身份证")) {
            card_code_type = "0";
        } else if (name.equals("护照")) {
            card_code_type = "1";
        } else {
            card_code_type = "2";
        }
    }

    @Override
    public void onCountry(int position, String country) {
        // Stored so the next country dialog opens at this position. Only the displayed text is
        // sent as nationality by save_info().
        select_position = position;
        select_country = country;
        nationality_textView.setText(country);
        nationality_textView.getPaint().setFakeBoldText(true);
        nationality_logo.setImageResource(R.mipmap.black_down_arrow);
    }

    @Override
    public void SexResult(String name) {
        // The label is shown as given, and gender keeps the code that save_info() sends.
        sex_textView.setText(name);
        sex_textView.getPaint().setFakeBoldText(true);
        // Only "男" gives gender "1"; any other label gives "0".
        if (name.equals("男")) {
            gender = "1";
        } else {
            gender = "0";
        }
    }

    /**
     * Keeps the chosen date for reopening the picker and shows it zero-padded, for example 2001,
     * 3, 7 as "2001-03-07".
     */
    @Override
    public void onCallBackDate(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        String month_;
        String day_;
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
    }


    /**
     * resultCode is never checked. Whether a step continues depends on whether the expected file
     * exists or whether data is non-null, so a cancelled camera or crop just stops the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each slot has three codes in a row: X00 for the camera, X01 for the gallery, X02 for the
        // crop. For example, 200 or 201 leads to cropImage(..., 0, 202), and 202 uploads the front
        // card image.
        if (requestCode == 100) {
            if (take_photo_uri != null) {
                try {
                    // take_photo_uri is a file: Uri, so its string parses as a java.net.URI and
                    // becomes a File. If the capture was cancelled, no file exists and nothing
                    // happens.
                    File file = new File(new URI(take_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        cropImage(take_photo_uri, 1, 102);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            // Gallery results carry the picked image's Uri in data. The Uri goes straight to the
            // crop without being copied to a file first.
            if (data != null) {
                Uri photoUri = data.getData();
                cropImage(photoUri, 1, 102);
            }
        } else if (requestCode == 102) {
            // crop_photo_uri was set by cropImage() just before the crop started. A missing output
            // file means the crop produced nothing, and the photo files are cleaned up instead.
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // The upload starts and the local crop is shown at once. If the upload
                        // fails, the preview stays, but big_head_image keeps its old value.
                        upload_image("big_head_image", file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), big_head_imageView, R.mipmap.default_player_image, R.mipmap.default_player_image, 2);
                    } else {
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 200) {
            if (take_photo_uri != null) {
                try {
                    File file = new File(new URI(take_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        cropImage(take_photo_uri, 0, 202);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 201) {
            if (data != null) {
                Uri photoUri = data.getData();
                cropImage(photoUri, 0, 202);
            }
        } else if (requestCode == 202) {
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        upload_image("card_img_front", file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), card_img_front_imageView, R.mipmap.id_card_front_default_image, R.mipmap.id_card_front_default_image, 2);
                    } else {
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 300) {
            if (take_photo_uri != null) {
                try {
                    File file = new File(new URI(take_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        cropImage(take_photo_uri, 0, 302);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 301) {
            if (data != null) {
                Uri photoUri = data.getData();
                cropImage(photoUri, 0, 302);
            }
        } else if (requestCode == 302) {
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        upload_image("card_img_bg", file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), card_img_bg_imageView, R.mipmap.id_card_bg_default_image, R.mipmap.id_card_bg_default_image, 2);
                    } else {
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 500) {
            // A null intent or any is_refresh value other than "yes" leaves the screen as it is.
            // Only "yes" triggers info().
            if (data != null) {
                if (data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                    info();
                }
            }
        }
    }

    /**
     * Starts the system crop action, which writes into a new timestamped JPEG whose Uri is kept in
     * crop_photo_uri for the X02 result. type 1 is the head photo shape and any other value is the
     * card shape.
     */
    public void cropImage(Uri uri, int type, int requestCode) {
        Util.createFile();
        crop_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Both shapes keep output in exact proportion to the aspect ratio: 80:105 times 6 gives
        // 480x630, and 170:108 times 3 gives 510x324.
        if (type == 1) {
            intent.putExtra("aspectX", 80);
            intent.putExtra("aspectY", 105);
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 630);
        } else {
            intent.putExtra("aspectX", 170);
            intent.putExtra("aspectY", 108);
            intent.putExtra("outputX", 510);
            intent.putExtra("outputY", 324);
        }
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false, the result comes back as the file at EXTRA_OUTPUT rather than a
        // bitmap in the intent, which is why onActivityResult reads crop_photo_uri and not data.
        intent.putExtra("return-data", false);

        startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照获取图片
     */
    private void Camera(int requestCode) {
        // The output Uri is kept in take_photo_uri because the camera writes the photo to that
        // file instead of returning it. A second capture replaces the field before the first
        // result is read.
        Util.createFile();
        take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri); // set the output file
        startActivityForResult(captureImageIntent, requestCode);
    }

    /**
     * 打开相册
     */
    private void Photo(int requestCode) {
        // The request code passed in (101, 201 or 301) tells onActivityResult which slot's crop to
        // start.
        Intent goPhotoIntent = new Intent(Intent.ACTION_PICK, null);
        goPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(goPhotoIntent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls permissionListener's onSucceed or
        // onFailed with the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }
}
