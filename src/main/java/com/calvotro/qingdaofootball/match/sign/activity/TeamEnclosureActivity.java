/*
 * Builds and submits a team's attachment form for a competition sign-up, with text fields and
 * image lists defined by the server. The form definitions are loaded into propertiesList, which is
 * the single model for the form. Text inputs and image adapters write back into propertiesList,
 * and isSubmit re-checks the required entries after each change. Adding an image goes through the
 * camera or gallery, then Luban compression, then CropRotationActivity. The request code carries
 * the property index through each of these steps. On submit, local image paths are uploaded first
 * and replaced with the returned paths, and then the whole form is posted as one JSON value.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.VideoKeyModel;
import com.calvotro.qingdaofootball.match.sign.adapter.OtherImageAdapter;
import com.calvotro.qingdaofootball.match.sign.model.TeamEnclosureModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.UploadHelper;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CropRotationActivity;
import com.calvotro.qingdaofootball.view.LookBigImageListActivity;
import com.calvotro.qingdaofootball.view.dialog.PromptDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectPhotoCameraDialog;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TeamEnclosureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container that receives one inflated row per property, in the order the rows are built.
     */
    LinearLayout content_view;

    /**
     * Property index saved by selectImage, so the permission callback can reuse it as the request
     * code after a permission prompt.
     */
    int click_image_index = 0;

    /**
     * competition_id and team_id come from the launching intent and are put into the request paths
     * and parameters; team_state decides whether a confirmation dialog appears before submitting.
     */
    String competition_id, team_id, team_state;

    Button btn_save;

    //allImageCount:所有需要上传的照片数   uploadImgCount:已经上传成功的照片数
    int allImageCount = 0, uploadImgCount = 0;

    /**
     * Temporary upload credentials filled by KeyIdAndKeySecret and passed to each uploadImage
     * call.
     */
    String AccessKeyId, AccessKeySecret, SecurityToken;

    //所有图片列表的适配器，图片变化时统一刷新
    List<OtherImageAdapter> otherImageAdapterList = new ArrayList<>();
    /**
     * Form model shared by every listener; each row, adapter and callback refers to its property
     * by its index in this list, not by its position on screen.
     */
    List<TeamEnclosureModel.ResultBean.properties> propertiesList = new ArrayList<>();

    /**
     * Output file for the camera intent; onActivityResult reads it when the camera returns no data
     * intent.
     */
    Uri take_photo_uri;//相机拍照的路径地址

    UploadHelper uploadHelper = new UploadHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure);
        initNavigationLayout("\u7403\u961f\u9644\u4ef6", 0, "");
        // initData must run first because teamEnclosure puts team_id and competition_id into its
        // request; initView must run before the response arrives, since the rows are added to
        // content_view and isSubmit styles btn_save.
        initData();
        initView();
        teamEnclosure();
        // The credentials request is sent alongside the form request, without a loading indicator.
        KeyIdAndKeySecret();
    }

    private void initData() {
        Intent intent = getIntent();
        competition_id = intent.getStringExtra("competition_id");
        team_id = intent.getStringExtra("team_id");
        team_state = intent.getStringExtra("team_state");
        //team_state 在提交的时候判断是否需要弹窗提示
    }

    private void initView() {
        content_view = (LinearLayout) findViewById(R.id.content_view);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    /**
     * 获取团队附件，并加载文字，图片，驳回理由等的显示
     */
    public void teamEnclosure() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                // Properties are copied into propertiesList, then inflated in two passes: type "0"
                // (text) rows first, then type "1" (image) rows. The index i passed to each loader
                // is the list index, so a list of [image, text] shows the text row at the top but
                // keeps index 1 for it.
                TeamEnclosureModel teamEnclosureModel = new Gson().fromJson(json, TeamEnclosureModel.class);
                //确保加载的界面是布局是 文字在前，图片在后
                for (int i = 0; i < teamEnclosureModel.getResult().getProperties().size(); i++) {
                    propertiesList.add(teamEnclosureModel.getResult().getProperties().get(i));
                }
                for (int i = 0; i < propertiesList.size(); i++) {
                    if (propertiesList.get(i).getAttribute_type().equals("0")) {
                        View view = getLayoutInflater().inflate(R.layout.enclosure_text_item, null);
                        LoadText(view, propertiesList.get(i), i);
                    }
                }
                for (int i = 0; i < propertiesList.size(); i++) {
                    if (propertiesList.get(i).getAttribute_type().equals("1")) {
                        View view = getLayoutInflater().inflate(R.layout.enclosure_image_item2, null);
                        LoadImage(view, propertiesList.get(i), i);
                    }
                }
                // Sets the save button state once all rows exist, so a form with an empty required
                // field starts disabled.
                isSubmit();
            }
        }).Get("competition/" + competition_id + "/sign/team/enclosures", map);
    }

    /**
     * 加载团队附件的文字展示内容
     *
     * @param view 父view的布局
     * @param bean properties里面的对象
     * @param i    对应properties的下标
     */
    public void LoadText(View view, TeamEnclosureModel.ResultBean.properties bean, int i) {
        // Required properties ("1") get a trailing asterisk in the title; every other value shows
        // the name alone.
        TextView title = view.findViewById(R.id.title);
        if (bean.getRequired().equals("1")) {
            title.setText(bean.getAttribute_name() + "*");
        } else {
            title.setText(bean.getAttribute_name());
        }
        EditText enclosure_text = view.findViewById(R.id.enclosure_text);
        enclosure_text.setHint("\u8bf7\u8f93\u5165" + bean.getAttribute_name());
        enclosure_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text is shown in fake bold only while the field is non-empty.
                if (enclosure_text.getText().toString().length() > 0) {
                    enclosure_text.getPaint().setFakeBoldText(true);
                } else {
                    enclosure_text.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both edit fields write to the same attribute_value, so whichever one is visible
                // drives the model and the submit check.
                propertiesList.get(i).setAttribute_value(editable.toString());
                isSubmit();
            }
        });
        EditText ed_enclosure = view.findViewById(R.id.ed_enclosure);
        ed_enclosure.setHint("\u8bf7\u8f93\u5165" + bean.getAttribute_name());
        ed_enclosure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ed_enclosure.getText().toString().length() > 0) {
                    ed_enclosure.getPaint().setFakeBoldText(true);
                } else {
                    ed_enclosure.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                propertiesList.get(i).setAttribute_value(editable.toString());
                isSubmit();
            }
        });
        //有内容时 粗体
        if (bean.getAttribute_value().length() > 0) {
            // The bold state is set from the loaded value before setText, because the watcher's
            // onTextChanged only updates it when the text changes.
            enclosure_text.getPaint().setFakeBoldText(true);
            ed_enclosure.getPaint().setFakeBoldText(true);
        } else {
            enclosure_text.getPaint().setFakeBoldText(false);
            ed_enclosure.getPaint().setFakeBoldText(false);
        }
        // setText on each field fires its afterTextChanged, which writes the same value back into
        // the model and runs isSubmit again.
        enclosure_text.setText(bean.getAttribute_value());
        ed_enclosure.setText(bean.getAttribute_value());
        // Names longer than 7 characters use ed_enclosure; for example, an 8-character name hides
        // enclosure_text, and a 5-character name shows it.
        if (bean.getAttribute_name().length() > 7) {
            enclosure_text.setVisibility(View.GONE);
            ed_enclosure.setVisibility(View.VISIBLE);
        } else {
            enclosure_text.setVisibility(View.VISIBLE);
            ed_enclosure.setVisibility(View.GONE);
        }

        TextView tv_reject = view.findViewById(R.id.tv_reject);
        // State "1" shows the rejection row: error_info when it is present, or a fixed fallback
        // text when it is null or empty. Any other state hides the row.
        if (bean.getState().equals("1")) {
            String error_info = bean.getError_info();
            if (error_info == null || error_info.length() == 0) {
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject.setText("\u9a73\u56de\u7406\u7531: \u65e0");
            } else {
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject.setText("\u9a73\u56de\u7406\u7531:" + error_info);
            }
        } else {
            tv_reject.setVisibility(View.GONE);
        }

        // Rows are appended, so the screen order follows the order of the calls from
        // teamEnclosure.
        content_view.addView(view);
    }

    /**
     * 加载团队附件的图片展示内容
     *
     * @param view 父view的布局
     * @param bean properties里面的对象
     * @param i    对应properties的下标
     */
    public void LoadImage(View view, TeamEnclosureModel.ResultBean.properties bean, int i) {

        // Title rule is the same as for text rows: an asterisk marks a required property.
        TextView title = view.findViewById(R.id.title);
        if (bean.getRequired().equals("1")) {
            title.setText(bean.getAttribute_name() + "*");
        } else {
            title.setText(bean.getAttribute_name());
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The image list carries a trailing "addImage" placeholder, which the adapter shows as the
        // add tile, whenever it holds fewer than 10 entries. For example, 3 server images become 4
        // entries, and 10 images get no placeholder.
        if (bean.getAttribute_img().size() < 10) {
            bean.getAttribute_img().add("addImage");
        }
        // The adapter is given the model's own list, so changes made through propertiesList.get(i)
        // show up after notifyDataSetChanged.
        OtherImageAdapter otherImageAdapter = new OtherImageAdapter(this, bean.getAttribute_img(), new OtherImageAdapter.OnItemClicker() {
            @Override
            public void OnClick(int t) {
                //点击事件
                if (propertiesList.get(i).getAttribute_img().get(t).equals("addImage")) {//添加图片
                    // i is passed on as the request code, so the picked image returns to this
                    // property.
                    selectImage(i);
                } else {
                    // Opens the full-screen viewer at the tapped position with the whole list. The
                    // list can still contain the placeholder entry.
                    Intent intent = new Intent(TeamEnclosureActivity.this, LookBigImageListActivity.class);
                    intent.putExtra("position", t + "");
                    Bundle bundle = new Bundle();
                    //传递选中的图片list数据列表过去
                    bundle.putSerializable("image_url", (Serializable) propertiesList.get(i).getAttribute_img());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDeleteClick(int t) {
                //删除事件
                propertiesList.get(i).getAttribute_img().remove(t);
                //没有添加图标且不足10个时，补上添加图标
                boolean left_image = false;
                // After a deletion, the placeholder is added back only if it is missing and the
                // list now has fewer than 10 entries. For example, deleting from a full list of 10
                // images leaves 9 images plus "addImage".
                for (int j = 0; j < propertiesList.get(i).getAttribute_img().size(); j++) {
                    if (propertiesList.get(i).getAttribute_img().get(j).equals("addImage")) {
                        left_image = true;
                        break;
                    }
                }
                if (left_image == false) {
                    if (propertiesList.get(i).getAttribute_img().size() < 10) {
                        String add = "addImage";
                        propertiesList.get(i).getAttribute_img().add(add);
                    }
                }
                // Every image adapter is refreshed, not only this one, since they all read from
                // the shared model.
                for (int j = 0; j < otherImageAdapterList.size(); j++) {
                    otherImageAdapterList.get(j).notifyDataSetChanged();
                }
                //查看提交按钮是否可用
                isSubmit();
            }
        });
        recyclerView.setAdapter(otherImageAdapter);
        // Kept so that onActivityResult and the delete handler can refresh all image grids.
        otherImageAdapterList.add(otherImageAdapter);

        TextView tv_reject = view.findViewById(R.id.tv_reject);
        if (bean.getState().equals("1")) {
            String error_info = bean.getError_info();
            if (error_info == null || error_info.length() == 0) {
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject.setText("\u9a73\u56de\u7406\u7531: \u65e0");
            } else {
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject.setText("\u9a73\u56de\u7406\u7531:" + error_info);
            }
        } else {
            tv_reject.setVisibility(View.GONE);
        }

        content_view.addView(view);
    }

    /**
     * 输入框 和 图片 上传状态的监测
     */
    private void isSubmit() {
        // The form can be submitted unless a required text property is empty, or a required image
        // property holds only the placeholder. The first failing property ends the scan.
        boolean is_can_submit = true;
        for (int j = 0; j < propertiesList.size(); j++) {
            if (propertiesList.get(j).getAttribute_type().equals("0")) {
                if (propertiesList.get(j).getRequired().equals("1")) {
                    if (propertiesList.get(j).getAttribute_value().length() == 0) {
                        is_can_submit = false;
                        break;
                    }
                }
            } else if (propertiesList.get(j).getAttribute_type().equals("1")) {
                if (propertiesList.get(j).getRequired().equals("1")) {
                    // A size of 1 counts as empty only because a list with fewer than 10 entries
                    // always carries the placeholder.
                    if (propertiesList.get(j).getAttribute_img().size() == 1) {//  1==只有添加的图标
                        is_can_submit = false;
                        break;
                    }
                }
            }
        }
        if (is_can_submit == true) {
            // The button is turned on and off by adding or removing its click listener and
            // switching its background; setEnabled is not used.
            btn_save.setOnClickListener(TeamEnclosureActivity.this);
            btn_save.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            btn_save.setOnClickListener(null);
            btn_save.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    /*----------------------------------------------选择相机和图库------------------------------*/
    private void selectImage(int requestCode) {
        //传递过来的requestCode也包含添加图片的下标
        click_image_index = requestCode;
        // The request code is the property index, and the camera and gallery paths both pass it on
        // to startActivityForResult.
        SelectPhotoCameraDialog selectPhotoCameraDialog = new SelectPhotoCameraDialog(this);
        selectPhotoCameraDialog.setOnClickListener(new SelectPhotoCameraDialog.OnClickListener() {
            @Override
            public void CameraListener() {
                camera(requestCode);
            }

            @Override
            public void PhotoListener() {
                photo(requestCode);
            }
        });
        selectPhotoCameraDialog.show();
    }

    /*----------------------------------------------选择相机拍照------------------------------*/
    private void camera(int requestCode) {
        // With all three permissions granted, the camera writes to a timestamped file under
        // Util.filePath. Otherwise a request with code 101 is sent, and onRequestPermissionsResult
        // continues from there.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Util.createFile();
            //下面这句指定调用相机拍照后的照片存储的路径
            take_photo_uri = Uri.fromFile(new File(Util.filePath + System.currentTimeMillis() + ".jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
            // The camera returns no data intent when EXTRA_OUTPUT is set, which is why
            // onActivityResult handles the data == null case as a camera result.
            startActivityForResult(intent, requestCode);
        } else {
            AndPermission.with(this)
                    .requestCode(101)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }

    }

    /*----------------------------------------------选择相册选择图片------------------------------*/
    private void photo(int requestCode) {
        // The gallery path checks the same three permissions and uses request code 102 when it has
        // to ask for them.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //选择照片的时候也需要判断一下存储权限
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The result returns a content URI in data, which onActivityResult resolves to a file
            // path.
            startActivityForResult(intent, requestCode);
        } else {
            AndPermission.with(this)
                    .requestCode(102)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }
    }

    /*----------------------------------------裁剪的图片 返回值 ---------------------------------*/
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Three kinds of result arrive here, all under the property index as request code: crop
        // results with an "img_url" extra, gallery picks with a data URI, and camera captures with
        // no data intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getStringExtra("img_url") != null) {
                //裁剪后的
                if (!data.getStringExtra("img_url").equals("cancel")) {
                    //找到添加的索引位置，删除
                    for (int i = 0; i < propertiesList.get(requestCode).getAttribute_img().size(); i++) {
                        // The placeholder is removed first, so the new image can go to the front
                        // and the placeholder can be added back at the end.
                        if (propertiesList.get(requestCode).getAttribute_img().get(i).equals("addImage")) {
                            propertiesList.get(requestCode).getAttribute_img().remove(i);
                            break;
                        }
                    }
                    //往数组第一位添加照片的路径地址
                    propertiesList.get(requestCode).getAttribute_img().add(0, data.getStringExtra("img_url"));
                    // For example, 2 images plus the placeholder become new, 2 images, then the
                    // placeholder again (4 entries); 9 images become 10 with no placeholder.
                    if (propertiesList.get(requestCode).getAttribute_img().size() < 10) {
                        String add = "addImage";
                        propertiesList.get(requestCode).getAttribute_img().add(add);
                    }
                    for (int j = 0; j < otherImageAdapterList.size(); j++) {
                        otherImageAdapterList.get(j).notifyDataSetChanged();
                    }
                    //查看提交的按钮是否可用
                    isSubmit();
                    //清除临时文件夹的照片
                    Util.DelFilePhoto();
                } else {
                    //取消
                    Util.DelFilePhoto();
                }

            } else {
                //获得路径
                Uri image_url = data.getData();
                // The MediaStore DATA column gives the file path on disk that Luban loads.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(image_url, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    // The cursor is closed before compression starts; only the path string is
                    // kept.
                    cursor.close();
                    //重新压缩图片 Luban第三方工具
                    Luban.with(this)
                            .load(picturePath)
                            .ignoreBy(1024)//小于此大小就不进行压缩
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Intent intent = new Intent(TeamEnclosureActivity.this, CropRotationActivity.class);
                                    intent.putExtra("img_url", file.getAbsolutePath());
                                    // The compressed file goes to CropRotationActivity under the
                                    // same request code, so its result comes back to the "img_url"
                                    // branch above for this property.
                                    startActivityForResult(intent, requestCode);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                } else {
                    ToastUtil.showToast(this, "\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
                }
            }
        } else {
            // A null data intent is treated as a camera capture, but work continues only if the
            // output file was actually written.
            if (take_photo_uri != null) {
                try {
                    // Uri.fromFile produces a file: URI, which java.net.URI and File can turn back
                    // into a path.
                    File file = new File(new URI(take_photo_uri.toString()));
                    if (Util.fileIsExists(file.getAbsolutePath())) {
                        // 重新压缩图片 Luban第三方工具
                        Luban.with(this)
                                .load(take_photo_uri)
                                .ignoreBy(1024)//小于此大小就不进行压缩
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        //压缩成功后进入裁剪界面
                                        Intent intent = new Intent(TeamEnclosureActivity.this, CropRotationActivity.class);
                                        // Same step as the gallery path: compress, then crop,
                                        // keeping the property index as the request code.
                                        intent.putExtra("img_url", file.getAbsolutePath());
                                        startActivityForResult(intent, requestCode);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }).launch();
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (Util.isNull(team_state)) {
                send();
            } else {
                // Only state "-1" asks for confirmation first. A null state, or any other value,
                // submits straight away.
                if (team_state.equals("-1")) {//提交前弹窗提示
                    new PromptDialog(this, "\u63d0\u793a", "\u63d0\u4ea4\u62a5\u540d\u4fe1\u606f\u540e\uff0c\u53c2\u8d5b\u7403\u961f\u540d\u79f0\u548c\u961f\u5fbd\u5c06\u88ab\u9501\u5b9a\uff0c\u5982\u9700\u66f4\u6539\u8bf7\u8054\u7cfb\u8d5b\u4e8b\u4e3b\u529e\u65b9\u6216\u64a4\u56de\u62a5\u540d\u91cd\u65b0\u4fee\u6539", new PromptDialog.PromptDialogLister() {
                        @Override
                        public void onOk() {
                            // Setting team_state to "0" stops the dialog from appearing on later
                            // clicks in this screen.
                            team_state = "0";
                            send();
                        }
                    }).show();
                } else {
                    send();
                }
            }
        }
    }

    /**
     * 通过是否有本地图片判断是否需要先上传图片
     */
    private void send() {
        // The counters are reset on each submit so that uploadImage's completion check compares
        // this round's numbers.
        allImageCount = 0;
        uploadImgCount = 0;
        for (int i = 0; i < propertiesList.size(); i++) {
            if (propertiesList.get(i).getAttribute_type().equals("1")) {
                for (int j = 0; j < propertiesList.get(i).getAttribute_img().size(); j++) {
                    if (!propertiesList.get(i).getAttribute_img().get(j).equals("addImage")) {//还有网络的图片要去掉
                        if (!propertiesList.get(i).getAttribute_img().get(j).contains("http")) {
                            allImageCount++;
                        }
                    }
                }
            }
        }
        // allImageCount is fully known before the first upload starts, so the success callback can
        // detect the last completion.
        if (allImageCount > 0) {
            for (int i = 0; i < propertiesList.size(); i++) {
                if (propertiesList.get(i).getAttribute_type().equals("1")) {
                    for (int j = 0; j < propertiesList.get(i).getAttribute_img().size(); j++) {
                        if (!propertiesList.get(i).getAttribute_img().get(j).equals("addImage")) {//还有网络的图片要去掉
                            if (!propertiesList.get(i).getAttribute_img().get(j).contains("http")) {
                                // i and j locate the entry that the returned path will replace.
                                uploadImage(propertiesList.get(i).getAttribute_img().get(j), i, j);
                            }
                        }
                    }
                }
            }
        } else {
            // With no local images, the form is posted straight away.
            sign_team_enclosures();
        }
    }

    /**
     * 提交数据
     */
    private void sign_team_enclosures() {
        // Text properties map attribute_key to the typed value.
        Map<String, Object> map = new HashMap<>();
        for (int j = 0; j < propertiesList.size(); j++) {
            if (propertiesList.get(j).getAttribute_type().equals("0")) {
                map.put(propertiesList.get(j).getAttribute_key(), propertiesList.get(j).getAttribute_value());
            }
        }
        //防止添加那个标志字段
        for (int j = 0; j < propertiesList.size(); j++) {
            // Placeholder entries are stripped from the model itself, so the posted image lists
            // hold only paths.
            for (int k = 0; k < propertiesList.get(j).getAttribute_img().size(); k++) {
                if (propertiesList.get(j).getAttribute_img().get(k).equals("addImage")) {
                    propertiesList.get(j).getAttribute_img().remove(k);
                }
            }
        }
        // Image properties map attribute_key to their path list; the map is serialized to JSON
        // below.
        for (int j = 0; j < propertiesList.size(); j++) {
            if (propertiesList.get(j).getAttribute_type().equals("1")) {
                map.put(propertiesList.get(j).getAttribute_key(), propertiesList.get(j).getAttribute_img());
            }
        }
        String squad_enclosure_json = Util.object_json_map(map);
        Map<String, String> nums_stage_map = new HashMap<>();
        nums_stage_map.put("team_id", team_id);
        // The whole form is sent as one JSON string under "team_enclosure", next to team_id.
        nums_stage_map.put("team_enclosure", squad_enclosure_json);
        new NetWorkUtils(TeamEnclosureActivity.this)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.showToast(TeamEnclosureActivity.this, "\u63d0\u4ea4\u6210\u529f");
                        //通知上一个界面刷新
                        Intent intent = new Intent();
                        intent.putExtra("is_refresh", "yes");
                        // Result code 1 with is_refresh "yes" signals a successful submit to the
                        // launching screen.
                        setResult(1, intent);//提交成功的标志
                        finish();
                    }
                }).Post("competition/" + competition_id + "/sign/team/enclosures", nums_stage_map);
    }

    /**
     * 权限申请，最终返回值
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission passes the result back with the request code used in camera (101) or photo
        // (102).
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // 101 opens the camera again, but writes to a timestamped file at the external
                // storage root. Any other code opens the gallery. Both use the index saved in
                // click_image_index.
                if (requestCode == 101) {//相机拍照
                    //指定调用相机拍照后照片的储存路径
                    take_photo_uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg"));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, take_photo_uri);
                    startActivityForResult(intent, click_image_index);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, click_image_index);
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // The settings dialog is shown only when a permission was denied permanently; any
                // other denial does nothing.
                if (AndPermission.hasAlwaysDeniedPermission(TeamEnclosureActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(TeamEnclosureActivity.this, 1).show();
                }
            }
        });
    }

    /*--------------------------------------------------上传凭证 ----------------------------------------*/
    private void KeyIdAndKeySecret() {
        //获取上传图片用的临时凭证
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                // Only the three credential fields are kept from the response.
                VideoKeyModel videoKeyModel = new Gson().fromJson(json, VideoKeyModel.class);
                AccessKeyId = videoKeyModel.getResult().getCredentials().getAccessKeyId();
                AccessKeySecret = videoKeyModel.getResult().getCredentials().getAccessKeySecret();
                SecurityToken = videoKeyModel.getResult().getCredentials().getSecurityToken();
            }
        }).Get(Interface.v3_api_video_key);
    }

    public void uploadImage(String img, final int main_index, final int son_index) {
        // The upload uses the credentials loaded in KeyIdAndKeySecret and a type derived from the
        // path by Util.getImageType.
        uploadHelper.uploadImage(this, img, Util.getImageType(img), AccessKeyId, AccessKeySecret, SecurityToken, new UploadHelper.UploadImageSuccessCallBack() {
            @Override
            public void progress(long currentSize, long totalSize) {

            }

            @Override
            public void success(String path) {
                // Each success increments the shared counter and overwrites the local path at
                // [main_index][son_index] with the returned path, so the later post sends that
                // path.
                uploadImgCount++;
                propertiesList.get(main_index).getAttribute_img().set(son_index, path);
                //当本地的图片已经全部上传成功
                if (uploadImgCount == allImageCount) {
                    // When the count reaches allImageCount, completion goes through successHandler
                    // and handler instead of calling sign_team_enclosures directly.
                    new Thread() {
                        public void run() {
                            successHandler.post(successRunnable);
                        }
                    }.start();
                }
            }

            @Override
            public void fail() {
                ToastUtil.showToast(TeamEnclosureActivity.this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }

    /**
     * Created with no Looper argument during construction, so both handlers are bound to the
     * activity's main thread. The post from the background thread therefore runs on the UI thread.
     */
    Handler successHandler = new Handler();
    Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            // what = 1 is the only code that handleMessage acts on.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // The final submission runs here on the main thread, after every local image has
                // been replaced with its uploaded path.
                sign_team_enclosures();
            }
        }
    };

}
