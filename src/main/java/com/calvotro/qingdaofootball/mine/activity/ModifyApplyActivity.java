/*
 * Screen where a user asks to change identity details that may already be on file: the launching
 * Intent supplies the current values and any earlier requested values. Fields that already have a
 * value are shown locked, and the user may enter a new name and supply a new head photo plus new
 * front and back document images. Each image goes through camera or gallery, then crop, then
 * upload to a temporary-image endpoint, whose returned tmp path is stored in a field. The send
 * button is live only while both document-image paths are non-empty. Sending posts the form and
 * returns result code 500 with an is_refresh extra, which back navigation also returns.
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
import android.view.KeyEvent;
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
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectPhotoCameraDialog;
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

//修改申请
public class ModifyApplyActivity extends BaseActivity implements View.OnClickListener {
    //顶部界面
    ImageView nav_left_image;
    /**
     * Carries a click listener that opens the explanatory dialog; for status "1" its text is
     * greyed, but the listener is kept.
     */
    TextView nav_right_text;

    //前一个界面传入参数
    String type;
    /**
     * All of these are copied from Intent extras in initData and are null when the extra is
     * absent; initView and bindData branch on null-or-empty to decide what is locked or hidden.
     */
    String user_id;
    String state;
    String error_info;
    String real_name;
    String card_code_type;
    String id_card_code;
    String nationality;
    String gender;
    String birthday;
    String big_head_image;
    String card_img_front;
    String card_img_bg;
    /**
     * The update_info_* values prefill the "new" name field and the new image slots; a prefilled
     * image path counts as already uploaded and is sent as is.
     */
    String update_info_real_name;
    String update_info_big_head_img;
    String update_info_card_img_front;
    String update_info_card_img_bg;
    /**
     * Only when this is non-empty are team_id and user_id added to the submit request.
     */
    String team_id;

    //布局
    RelativeLayout error_info_view;
    TextView error_info_textView;
    ImageView close_image;

    EditText real_name_editText;
    ImageView real_name_logo;

    /**
     * Visible only when an existing real name is locked in real_name_editText, so a name change
     * must be typed here.
     */
    RelativeLayout modify_real_name_view; //修改真实姓名
    EditText modify_real_name_editText;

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

    RelativeLayout old_big_head_view; //原来的大头照
    ImageView old_big_head_imageView;
    TextView old_big_head_textView;

    ImageView new_big_head_imageView;
    ImageView new_big_head_logo;
    TextView new_big_head_textView;

    RelativeLayout old_id_card_code_view; //原来的证件正反面照
    LinearLayout old_id_card_code_text;
    ImageView old_card_img_front_imageView;
    ImageView old_card_img_bg_imageView;

    ImageView new_card_img_front_imageView;
    ImageView new_card_img_front_logo;

    ImageView new_card_img_bg_imageView;
    ImageView new_card_img_bg_logo;

    TextView send_textView;

    /**
     * Written by Camera just before the capture app starts, and read back in the 100/200/300
     * result branches; all three image targets share it.
     */
    Uri take_photo_uri;
    /**
     * Written by cropImage just before the crop app starts, and read back in the 102/202/302
     * result branches.
     */
    Uri crop_photo_uri;
    /**
     * Tmp paths returned by upload_image, or prefilled from update_info_*; modify_info sends them
     * as the new images.
     */
    String new_big_head_image;
    /**
     * This and new_card_img_bg must both be non-empty for send_textView to get a click listener.
     */
    String new_card_img_front;
    String new_card_img_bg;
    /**
     * Stays "no" until readUpdate succeeds; back navigation returns it to the caller, while a
     * successful submit always returns "yes".
     */
    String is_refresh = "no";

    /**
     * initData must run before initView, because initView and bindData branch on the Intent values
     * it fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_apply);

        initNavigationLayout("修改申请", R.mipmap.modify_apply_alert_image, "");
        initData();
        initView();
    }

    /**
     * getStringExtra yields null for any missing extra, so each field may be null from here on.
     */
    private void initData() {
        type = getIntent().getStringExtra("type");
        user_id = getIntent().getStringExtra("user_id");
        team_id = getIntent().getStringExtra("team_id");
        state = getIntent().getStringExtra("state");
        error_info = getIntent().getStringExtra("error_info");
        real_name = getIntent().getStringExtra("real_name");
        card_code_type = getIntent().getStringExtra("card_code_type");
        id_card_code = getIntent().getStringExtra("id_card_code");
        nationality = getIntent().getStringExtra("nationality");
        gender = getIntent().getStringExtra("gender");
        birthday = getIntent().getStringExtra("birthday");
        big_head_image = getIntent().getStringExtra("big_head_image");
        card_img_front = getIntent().getStringExtra("card_img_front");
        card_img_bg = getIntent().getStringExtra("card_img_bg");
        update_info_real_name = getIntent().getStringExtra("update_info_real_name");
        update_info_big_head_img = getIntent().getStringExtra("update_info_big_head_img");
        update_info_card_img_front = getIntent().getStringExtra("update_info_card_img_front");
        update_info_card_img_bg = getIntent().getStringExtra("update_info_card_img_bg");
    }

    /**
     * Looks up views and wires clicks, applies the status banner, prefills the update_info_*
     * values, sets the first send-button state, and only then calls bindData, which needs all of
     * these views.
     */
    private void initView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        nav_right_text = (TextView) findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);

        error_info_view = (RelativeLayout) findViewById(R.id.error_info_view);
        error_info_textView = (TextView) findViewById(R.id.error_info_textView);
        close_image = (ImageView) findViewById(R.id.close_image);
        close_image.setOnClickListener(this);

        // The banner is shown for any non-null state other than "0"; an unlisted value such as "4"
        // makes it visible but leaves its text and colour unchanged, as the switch has no default.
        if (state != null && !state.equals("0")) {
            error_info_view.setVisibility(View.VISIBLE);
            switch (state) {
                // Besides the text and colour, this case hides close_image, so the banner cannot
                // be dismissed and readUpdate cannot be triggered from it.
                case "1":
                    error_info_textView.setText(error_info);
                    nav_right_text.setTextColor(Color.parseColor("#CCCCCC"));
                    close_image.setVisibility(View.GONE);
                    error_info_view.setBackgroundColor(Color.parseColor("#E68514"));
                    break;
                // States "2" and "3" differ only in background colour; both keep close_image,
                // whose click hides the banner and calls readUpdate.
                case "2":
                    error_info_textView.setText(error_info);
                    error_info_view.setBackgroundColor(Color.parseColor("#00A048"));
                    break;
                case "3":
                    error_info_textView.setText(error_info);
                    error_info_view.setBackgroundColor(Color.parseColor("#FE4848"));
                    break;
            }
        }

        real_name_editText = (EditText) findViewById(R.id.real_name_editText);
        real_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        real_name_logo = (ImageView) findViewById(R.id.real_name_logo);
        modify_real_name_view = (RelativeLayout) findViewById(R.id.modify_real_name_view);
        modify_real_name_editText = (EditText) findViewById(R.id.modify_real_name_editText);
        // A prefilled requested name is shown bold, matching what the watcher below does while
        // typing.
        if (update_info_real_name != null && update_info_real_name.length() > 0) {
            modify_real_name_editText.setText(update_info_real_name);
            modify_real_name_editText.getPaint().setFakeBoldText(true);
        }

        modify_real_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold while the field has text and normal when it is cleared, e.g. deleting the
                // last letter turns the bold off again.
                if (modify_real_name_editText.getText().toString().length() > 0) {
                    modify_real_name_editText.getPaint().setFakeBoldText(true);
                } else {
                    modify_real_name_editText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        card_code_type_textView = (TextView) findViewById(R.id.card_code_type_textView);
        // Bold is set up front; bindData sets it again only in its locked branch.
        card_code_type_textView.getPaint().setFakeBoldText(true);
        card_code_type_logo = (ImageView) findViewById(R.id.card_code_type_logo);

        id_card_code_editText = (EditText) findViewById(R.id.id_card_code_editText);
        id_card_code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        id_card_code_logo = (ImageView) findViewById(R.id.id_card_code_logo);

        nationality_textView = (TextView) findViewById(R.id.nationality_textView);
        nationality_logo = (ImageView) findViewById(R.id.nationality_logo);

        sex_textView = (TextView) findViewById(R.id.sex_textView);
        sex_logo = (ImageView) findViewById(R.id.sex_logo);

        birthday_textView = (TextView) findViewById(R.id.birthday_textView);
        birthday_logo = (ImageView) findViewById(R.id.birthday_logo);

        old_big_head_view = (RelativeLayout) findViewById(R.id.old_big_head_view);
        old_big_head_imageView = (ImageView) findViewById(R.id.old_big_head_imageView);
        old_big_head_textView = (TextView) findViewById(R.id.old_big_head_textView);
        new_big_head_imageView = (ImageView) findViewById(R.id.new_big_head_imageView);
        new_big_head_imageView.setOnClickListener(this);
        new_big_head_logo = (ImageView) findViewById(R.id.new_big_head_logo);
        new_big_head_textView = (TextView) findViewById(R.id.new_big_head_textView);
        // Storing the prefilled path means modify_info still sends a head image when the user
        // picks no new photo.
        if (update_info_big_head_img != null && update_info_big_head_img.length() > 0) {
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(update_info_big_head_img), new_big_head_imageView, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
            new_big_head_image = update_info_big_head_img;
        }

        old_id_card_code_view = (RelativeLayout) findViewById(R.id.old_id_card_code_view);
        old_id_card_code_text = (LinearLayout) findViewById(R.id.old_id_card_code_text);
        old_card_img_front_imageView = (ImageView) findViewById(R.id.old_card_img_front_imageView);
        old_card_img_bg_imageView = (ImageView) findViewById(R.id.old_card_img_bg_imageView);
        new_card_img_front_imageView = (ImageView) findViewById(R.id.new_card_img_front_imageView);
        new_card_img_front_imageView.setOnClickListener(this);
        new_card_img_front_logo = (ImageView) findViewById(R.id.new_card_img_front_logo);
        // As with the head photo, a prefilled front image is loaded into the new slot and counts
        // as uploaded.
        if (update_info_card_img_front != null && update_info_card_img_front.length() > 0) {
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(update_info_card_img_front), new_card_img_front_imageView, R.mipmap.id_card_front_default_image, R.mipmap.id_card_front_default_image, 2);
            new_card_img_front = update_info_card_img_front;
        }
        new_card_img_bg_imageView = (ImageView) findViewById(R.id.new_card_img_bg_imageView);
        new_card_img_bg_imageView.setOnClickListener(this);
        new_card_img_bg_logo = (ImageView) findViewById(R.id.new_card_img_bg_logo);
        // Same for the back image; together with the front, this decides the first send-button
        // state below.
        if (update_info_card_img_bg != null && update_info_card_img_bg.length() > 0) {
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(update_info_card_img_bg), new_card_img_bg_imageView, R.mipmap.id_card_bg_default_image, R.mipmap.id_card_bg_default_image, 2);
            new_card_img_bg = update_info_card_img_bg;
        }

        send_textView = (TextView) findViewById(R.id.send_textView);
        // Grey selector with no listener unless both document-image paths are non-empty; e.g.
        // front prefilled but back empty keeps it grey until the back upload succeeds.
        // upload_image repeats this check after each upload.
        if (new_card_img_front == null || new_card_img_front.length() <= 0 || new_card_img_bg == null || new_card_img_bg.length() <= 0) {
            send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            send_textView.setOnClickListener(null);
        } else {
            send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            send_textView.setOnClickListener(this);
        }

        // Runs last, because it writes into views found above.
        bindData();
    }

    /**
     * For each identity value that came in non-empty, shows it in bold and marks it locked; an
     * empty value instead makes the view click to this activity.
     */
    private void bindData() {
        // A locked name cannot be focused and so cannot be edited, and only then is the separate
        // "modify name" row shown; with no existing name that row is hidden and real_name_editText
        // stays editable.
        if (real_name != null && real_name.length() > 0) {
            real_name_editText.setText(real_name);
            real_name_editText.getPaint().setFakeBoldText(true);
            real_name_editText.setFocusableInTouchMode(false);
            real_name_editText.setFocusable(false);
            real_name_logo.setVisibility(View.VISIBLE);
            modify_real_name_view.setVisibility(View.VISIBLE);
        } else {
            modify_real_name_view.setVisibility(View.GONE);
        }

        // "0" shows ID card, "1" passport and "2" other document; any other non-empty code keeps
        // the locked look but leaves the layout text unchanged.
        if (card_code_type != null && card_code_type.length() > 0) {
            card_code_type_logo.setVisibility(View.VISIBLE);
            card_code_type_logo.setImageResource(R.mipmap.gray_lock_image);
            card_code_type_textView.getPaint().setFakeBoldText(true);
            switch (card_code_type) {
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
            card_code_type_textView.setOnClickListener(this);
        }

        // Locked the same way as the name; the logo is only made visible, keeping whatever image
        // the layout gives it.
        if (id_card_code != null && id_card_code.length() > 0) {
            id_card_code_editText.setText(id_card_code);
            id_card_code_editText.getPaint().setFakeBoldText(true);
            id_card_code_editText.setFocusableInTouchMode(false);
            id_card_code_editText.setFocusable(false);
            id_card_code_logo.setVisibility(View.VISIBLE);
        }

        // Nationality, gender and birthday below follow one pattern: a gray lock icon plus bold
        // text when known, otherwise the text view is registered for clicks.
        if (nationality != null && nationality.length() > 0) {
            nationality_logo.setVisibility(View.VISIBLE);
            nationality_logo.setImageResource(R.mipmap.gray_lock_image);
            nationality_textView.setText(nationality);
            nationality_textView.getPaint().setFakeBoldText(true);
        } else {
            nationality_logo.setVisibility(View.VISIBLE);
            nationality_textView.setOnClickListener(this);
        }

        if (gender != null && gender.length() > 0) {
            sex_logo.setVisibility(View.VISIBLE);
            sex_logo.setImageResource(R.mipmap.gray_lock_image);
            sex_textView.getPaint().setFakeBoldText(true);
            // Only "0" shows female; any other non-empty value, e.g. "1", shows male. The raw
            // string is what modify_info sends.
            if (gender.equals("0")) {
                sex_textView.setText("女");
            } else {
                sex_textView.setText("男");
            }
        } else {
            sex_logo.setVisibility(View.VISIBLE);
            sex_textView.setOnClickListener(this);
        }

        if (birthday != null && birthday.length() > 0) {
            birthday_logo.setVisibility(View.VISIBLE);
            birthday_logo.setImageResource(R.mipmap.gray_lock_image);
            birthday_textView.setText(birthday);
            birthday_textView.getPaint().setFakeBoldText(true);
        } else {
            birthday_logo.setVisibility(View.VISIBLE);
            birthday_textView.setOnClickListener(this);
        }

        // With no old head photo, the old-photo section is hidden and the new slot shows the
        // upload prompt "点击上传照片" (tap to upload photo).
        if (big_head_image != null && big_head_image.length() > 0) {
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(big_head_image), old_big_head_imageView, R.mipmap.big_head_image, R.mipmap.big_head_image, 0);
        } else {
            new_big_head_textView.setText("点击上传照片");
            old_big_head_view.setVisibility(View.GONE);
            old_big_head_textView.setVisibility(View.GONE);
        }

        // Old document images are shown only when both front and back exist; if either one is
        // missing, both old views are hidden.
        if (card_img_front != null && card_img_front.length() > 0 &&
                card_img_bg != null && card_img_bg.length() > 0) {
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(card_img_front), old_card_img_front_imageView, R.mipmap.id_card_front_default_image, R.mipmap.id_card_front_default_image, 2);
            GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(card_img_bg), old_card_img_bg_imageView, R.mipmap.id_card_bg_default_image, R.mipmap.id_card_bg_default_image, 2);
        } else {
            old_id_card_code_view.setVisibility(View.GONE);
            old_id_card_code_text.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a form map and posts it to the real-name certification endpoint; the "_method" field
     * asks the server to treat the POST as a PUT.
     */
    private void modify_info() {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "PUT");
        // Name precedence: a typed modify name wins; otherwise the main field's text is sent only
        // when there was no original name, because a locked field just repeats it; e.g. original
        // "A" with an empty modify field sends no real_name key.
        if (modify_real_name_editText.getText().toString().length() > 0) {
            map.put("real_name", modify_real_name_editText.getText().toString());
        } else if ((real_name == null || real_name.length() <= 0) && real_name_editText.getText().toString().length() > 0) {
            map.put("real_name", real_name_editText.getText().toString());
        }
        // card_code_type and gender come from the Intent fields, not the views, so they carry the
        // original values (null when absent).
        map.put("card_code_type", card_code_type);
        // The ID number, nationality and birthday are read from the views, so they hold the locked
        // original or whatever the view currently shows.
        map.put("auth_card_code", id_card_code_editText.getText().toString());
        map.put("nationality", nationality_textView.getText().toString());
        map.put("gender", gender);
        map.put("birthday", birthday_textView.getText().toString());
        // The head image is optional, but both document images are always put; send is only
        // clickable when both are non-empty.
        if (new_big_head_image != null && new_big_head_image.length() > 0) {
            map.put("big_head_img", new_big_head_image);
        }
        map.put("auth_card_image_front", new_card_img_front);
        map.put("auth_card_image_bg", new_card_img_bg);

        // user_id goes with team_id only here; without a team_id, neither key is added.
        if (team_id != null && team_id.length() > 0) {
            map.put("team_id", team_id);
            map.put("user_id", user_id);
        }

        // On success, shows "提交信息成功" (submitted successfully), returns result 500 with is_refresh
        // "yes" and closes the screen.
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(ModifyApplyActivity.this, "提交信息成功");
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(500, intent);
                finish();
            }
        }).Post(Interface.user_cert_real_name, map);
    }

    /**
     * Posts user_id and type without a loading indicator; success only flips is_refresh, so the
     * caller is told to refresh when this screen closes.
     */
    private void readUpdate() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                is_refresh = "yes";
            }
        }).Post(Interface.users_read_update, map);
    }

    /**
     * The back key returns result 500 with the current is_refresh, then finishes. The method
     * returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            setResult(500, intent);
            finish();
        }
        return false;
    }

    /**
     * The left nav image does the same as the back key. Each photo target opens its own
     * camera-or-gallery dialog with a distinct pair of request codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_image:
                Intent intent = new Intent();
                intent.putExtra("is_refresh", is_refresh);
                setResult(500, intent);
                finish();
                break;
            case R.id.nav_right_text:
                // The message says only the name, personal photo and document front/back may be
                // changed, and that front/back are required. Both listeners are empty, so the
                // dialog only informs.
                AlertViewDialog dialog = new AlertViewDialog(ModifyApplyActivity.this, "提示", "可申请修改范围，仅限于姓名、 个人照片、证件正反面，证件正反面为必填项，用于验证修改的信息", "确定", "");
                dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
                dialog.show();
                break;
            // Hides the banner first, then marks the update as read on the server.
            case R.id.close_image:
                error_info_view.setVisibility(View.GONE);
                readUpdate();
                break;
            // Head photo: camera result 100 and gallery result 101; if permission is missing,
            // request codes 1 and 2 let permissionListener resume the same action. The gallery
            // path also asks for the camera permission.
            case R.id.new_big_head_imageView:
                SelectPhotoCameraDialog dialog_one = new SelectPhotoCameraDialog(ModifyApplyActivity.this);
                dialog_one.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        if (AndPermission.hasPermission(ModifyApplyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera(100);
                        } else {
                            AndPermission.with(ModifyApplyActivity.this).requestCode(1).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(ModifyApplyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo(101);
                        } else {
                            AndPermission.with(ModifyApplyActivity.this).requestCode(2).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                dialog_one.show();
                break;
            // Front image: camera 200 and gallery 201, with permission request codes 3 and 4.
            case R.id.new_card_img_front_imageView:
                SelectPhotoCameraDialog dialog_two = new SelectPhotoCameraDialog(ModifyApplyActivity.this);
                dialog_two.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        if (AndPermission.hasPermission(ModifyApplyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera(200);
                        } else {
                            AndPermission.with(ModifyApplyActivity.this).requestCode(3).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(ModifyApplyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo(201);
                        } else {
                            AndPermission.with(ModifyApplyActivity.this).requestCode(4).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                dialog_two.show();
                break;
            // Back image: camera 300 and gallery 301, with permission request codes 5 and 6.
            case R.id.new_card_img_bg_imageView:
                SelectPhotoCameraDialog dialog_three = new SelectPhotoCameraDialog(ModifyApplyActivity.this);
                dialog_three.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void CameraListener() {
                        if (AndPermission.hasPermission(ModifyApplyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Camera(300);
                        } else {
                            AndPermission.with(ModifyApplyActivity.this).requestCode(5).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }

                    @Override
                    public void PhotoListener() {
                        if (AndPermission.hasPermission(ModifyApplyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Photo(301);
                        } else {
                            AndPermission.with(ModifyApplyActivity.this).requestCode(6).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).send();
                        }
                    }
                });
                dialog_three.show();
                break;
            // Reachable only when the gate in initView or upload_image has attached this listener.
            case R.id.send_textView:
                modify_info();
                break;
        }
    }

    /**
     * A three-stage chain per target: X00 (camera) or X01 (gallery) leads to a crop that returns
     * X02, which uploads and previews. resultCode is not consulted: camera stages proceed only if
     * a file exists at take_photo_uri, gallery stages only when data is non-null, and crop stages
     * only when the crop file exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {//拍照存储处理:截取大头照
            if (take_photo_uri != null) {
                try {
                    // Going through java.net.URI to File works for the file: Uri built by
                    // Uri.fromFile; a URISyntaxException is printed and ends this stage.
                    if (Util.fileIsExists(new File(new URI(take_photo_uri.toString())).getAbsolutePath())) {
                        // Crop type 1 gives the portrait head-photo shape.
                        cropImage(take_photo_uri, 1, 102);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {//图库选择处理:截取大头照
            if (data != null) {
                cropImage(data.getData(), 1, 102);
            }
        } else if (requestCode == 102) {//截取成功大头照,显示图片
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // The upload starts before the local preview; the path field and the
                        // send-button state change only when the upload callback succeeds.
                        upload_image("big_head_image", file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), new_big_head_imageView, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                    } else {
                        // When the crop output file is missing, Util.DelFilePhoto is called
                        // instead of uploading.
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 200) {//拍照存储处理:截取证件正面
            if (take_photo_uri != null) {
                try {
                    if (Util.fileIsExists(new File(new URI(take_photo_uri.toString())).getAbsolutePath())) {
                        // Crop type 0 gives the landscape document shape; the front and back
                        // images use it.
                        cropImage(take_photo_uri, 0, 202);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 201) {//图库选择处理:截取证件正面
            if (data != null) {
                cropImage(data.getData(), 0, 202);
            }
        } else if (requestCode == 202) {//截取成功证件正面,显示图片
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // The "card_img_front" key must match the literal that upload_image
                        // checks, or the returned path is dropped.
                        upload_image("card_img_front", file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), new_card_img_front_imageView, R.mipmap.id_card_front_default_image, R.mipmap.id_card_front_default_image, 2);
                    } else {
                        Util.DelFilePhoto();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 300) {//拍照存储处理:截取证件背面
            if (take_photo_uri != null) {
                try {
                    if (Util.fileIsExists(new File(new URI(take_photo_uri.toString())).getAbsolutePath())) {
                        cropImage(take_photo_uri, 0, 302);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 301) {//图库选择处理:截取证件背面
            if (data != null) {
                cropImage(data.getData(), 0, 302);
            }
        } else if (requestCode == 302) {//截取成功证件背面,显示图片
            if (crop_photo_uri != null) {
                try {
                    File file = new File(new URI(crop_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // Likewise, "card_img_bg" selects new_card_img_bg in upload_image.
                        upload_image("card_img_bg", file.getAbsolutePath());
                        GlideLoadUtils.getInstance().GlideImage(this, file.getAbsolutePath(), new_card_img_bg_imageView, R.mipmap.id_card_bg_default_image, R.mipmap.id_card_bg_default_image, 2);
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
     * The parameter type shadows the field type that readUpdate sends; here it is only the target
     * key. The file is sent under part name "image" with an empty extra-field map.
     */
    private void upload_image(final String type, String image_url) {
        HashMap<String, RequestBody> map = new HashMap<>();
        new NetWorkUtils(ModifyApplyActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response JSON is parsed into UploadImageModel, and its result tmp_path
                // becomes the stored path for the chosen target; an unknown key updates nothing.
                UploadImageModel model = new Gson().fromJson(result, UploadImageModel.class);
                if (type.equals("big_head_image")) {
                    new_big_head_image = model.getResult().getTmp_path();
                } else if (type.equals("card_img_front")) {
                    new_card_img_front = model.getResult().getTmp_path();
                } else if (type.equals("card_img_bg")) {
                    new_card_img_bg = model.getResult().getTmp_path();
                }
                // Same gate as in initView, re-run after every upload, so the button turns green
                // only after the second document image has a path.
                if (new_card_img_front == null || new_card_img_front.length() <= 0 || new_card_img_bg == null || new_card_img_bg.length() <= 0) {
                    send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    send_textView.setOnClickListener(null);
                } else {
                    send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    send_textView.setOnClickListener(ModifyApplyActivity.this);
                }
                // Called only after a successful upload, once the path field and the button state
                // have been updated.
                Util.DelFilePhoto();
            }
        }).UploadImage(Interface.tempImage, map, "image", new File(image_url));
    }

    /**
     * Each call makes a fresh output file named by the current milliseconds and stores its Uri in
     * crop_photo_uri before launching the crop. The result comes back as a file, not as Intent
     * data.
     */
    public void cropImage(Uri uri, int type, int requestCode) {
        Util.createFile();
        crop_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        //启动裁剪程序
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        //裁剪	X方向上的比例,Y方向上的比例
        if (type == 1) {
            // The head photo uses an 80:105 ratio with 480x630 output, exactly six times each side
            // (80*6=480, 105*6=630).
            intent.putExtra("aspectX", 80);
            intent.putExtra("aspectY", 105);
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 630);
        } else {
            // Documents use 170:108 with 510x324 output, three times each side (170*3=510,
            // 108*3=324).
            intent.putExtra("aspectX", 170);
            intent.putExtra("aspectY", 108);
            intent.putExtra("outputX", 510);
            intent.putExtra("outputY", 324);
        }
        intent.putExtra("scale", true);
        //返回数据存放到Media-->Uri下
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        //输出图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false, no bitmap travels in the result; onActivityResult reads the file
        // at crop_photo_uri instead.
        intent.putExtra("return-data", false);
        //开启
        startActivityForResult(intent, requestCode);
    }

    /**
     * The capture app writes to EXTRA_OUTPUT, so the Uri must be saved in take_photo_uri before
     * launching; each call uses a new millisecond-named file.
     */
    private void Camera(int requestCode) {
        Util.createFile();
        take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * ACTION_PICK over external images returns the chosen item's content Uri through
     * data.getData().
     */
    private void Photo(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Maps each permission request code back to the action that asked for it: odd codes resume the
     * camera and even codes resume the gallery, for head (1, 2), front (3, 4) and back (5, 6).
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // 按requestCode继续拍照或选图
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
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
            // Only when a permission is permanently denied is the settings dialog shown; after an
            // ordinary denial nothing happens, and the user must tap again.
            if (AndPermission.hasAlwaysDeniedPermission(ModifyApplyActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ModifyApplyActivity.this, 1).show();
            }
        }
    };

    /**
     * Framework results must be forwarded here so that AndPermission can call permissionListener
     * with the original request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }
}
