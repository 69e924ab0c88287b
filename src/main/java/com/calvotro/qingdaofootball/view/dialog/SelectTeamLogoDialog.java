/*
 * Lets the user pick a team logo from a five-column grid of templates or from a cropped gallery
 * photo, then passes the chosen image and its list index to a ConfirmListener. The shared
 * team_logo_data list holds maps with logo and is_selected entries. Slot 0 is the photo-picking
 * tile, slot 1 receives the cropped photo, and the other slots hold templates. Picking a photo
 * runs a permission request, a gallery pick (request 20) and a crop (request 100). On save, a logo
 * already on the oss.example host is reported at once, while a local file is first uploaded using
 * temporary credentials fetched when the view is created.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.VideoKeyModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.UploadHelper;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;

//选择球队logo模板
public class SelectTeamLogoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Used for the toasts on the permission-denied and upload-failure paths.
     */
    Activity activity;
    /**
     * Each map must hold a logo and an is_selected of "1" or "0"; the click and crop paths clear
     * every flag before setting one, so at most one is "1" after them.
     */
    private List<Map<String, Object>> team_logo_data = new ArrayList<>();
    private ImageView img_team_logo;
    /**
     * selectIndex points at the logo the team uses now; temp_image_index remembers which slot is
     * being uploaded so the upload callback can report it.
     */
    private int selectIndex, temp_image_index;
    private String team_image;
    private CommonAdapter commonAdapter;
    private TextView tv_save;
    private ConfirmListener confirmListener;
    /**
     * The file the crop activity writes to; set by cropImage and read back when request 100
     * returns.
     */
    private Uri crop_photo_uri;
    private  String temp_image_url;
    /**
     * Filled asynchronously by KeyIdAndKeySecret and read by uploadImage, so an upload depends on
     * that request having succeeded first.
     */
    private String AccessKeyId,AccessKeySecret,SecurityToken;
    UploadHelper uploadHelper=new UploadHelper();
    /**
     * The list is kept by reference, so the is_selected flags and the slot 1 replacement are
     * written into the caller's list and maps.
     */
    public SelectTeamLogoDialog(Activity activity, List<Map<String, Object>> team_logo_data, String team_image,int selectIndex, ConfirmListener confirmListener) {
        this.activity = activity;
        this.team_image=team_image;
        this.team_logo_data=team_logo_data;
        this.selectIndex=selectIndex;
        this.confirmListener=confirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_team_logo, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The credentials request starts first, with no loading indicator, so it can finish while
        // the user is still choosing.
        KeyIdAndKeySecret();
        //关闭
        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //logo
        img_team_logo = view.findViewById(R.id.img_team_logo);
        // For a template logo, the ?x-oss-process=style/w200png suffix is stripped and the bare
        // URL is matched against each entry; the match becomes selectIndex and is shown in the
        // preview. With no match, nothing is selected and the preview is left unset.
        if(team_image.contains("teamlogo")){//默认模板
            for (int i=0;i<team_logo_data.size();i++){
                if(team_logo_data.get(i).get("logo").toString().equals(team_image.replace("?x-oss-process=style/w200png",""))){
                    selectIndex=i;
                    team_logo_data.get(i).put("is_selected","1");
                    GlideLoadUtils.getInstance().GlideImage(getActivity(),team_logo_data.get(i).get("logo").toString(),img_team_logo,
                            R.mipmap.team_default_image,R.mipmap.team_default_image,4);
                    break;
                }
            }
        }
        else{//选择或上传照片
            // For any other logo, the caller's selectIndex marks the selected entry and supplies
            // the preview, so it must be a valid index into the list.
            for (int i=0;i<team_logo_data.size();i++){
                if(i==selectIndex){
                    team_logo_data.get(i).put("is_selected","1");
                }
            }
            GlideLoadUtils.getInstance().GlideImage(getActivity(),team_logo_data.get(selectIndex).get("logo").toString(),img_team_logo, R.mipmap.team_default_image,R.mipmap.team_default_image,4);
        }
        //列表
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        commonAdapter = new CommonAdapter<Map<String, Object>>(getActivity(), R.layout.item_select_team_logo, team_logo_data) {
            @Override
            protected void convert(ViewHolder holder, Map<String, Object> o, int position) {
                View view = holder.getView(R.id.v_selected);
                // Both visibilities are set because recycled holders keep the previous row's
                // state.
                if(o.get("is_selected").equals("1")){
                    view.setVisibility(View.VISIBLE);
                }else view.setVisibility(View.INVISIBLE);
                ImageView imageView = holder.getView(R.id.img_logo);
                // Slot 0 goes straight to Glide, so its logo may be any model Glide can load; the
                // other slots go through toString.
                if(position==0){
                    Glide.with(getActivity()).load(o.get("logo")).into(imageView);
                }
                else GlideLoadUtils.getInstance().GlideImageNoCenterCrop(getActivity(),o.get("logo").toString(),imageView,R.mipmap.team_default_image, R.mipmap.team_default_image,2);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping slot 0 starts the photo flow and leaves the selection alone; any other
                // tap previews that logo, moves the single selected flag to it, redraws the grid
                // and rechecks the save button.
                if(position==0){
                    photo();
                }
                else{
                    GlideLoadUtils.getInstance().GlideImage(getActivity(),team_logo_data.get(position).get("logo").toString(),img_team_logo, R.mipmap.team_default_image,R.mipmap.team_default_image,4);
                    for (int i=0;i<team_logo_data.size();i++){
                        team_logo_data.get(i).put("is_selected","0");
                    }
                    team_logo_data.get(position).put("is_selected","1");
                    commonAdapter.notifyDataSetChanged();
                    is_save();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
        tv_save = view.findViewById(R.id.tv_save);
        is_save();
        super.onViewCreated(view, savedInstanceState);
    }
    //根据当前选中的logo决定保存按钮是否可点
    private void is_save(){
        boolean isBlue=true;
        for (int i=0;i<team_logo_data.size();i++){
            if(team_logo_data.get(i).get("is_selected").toString().equals("1")){
                if(selectIndex==i && team_logo_data.get(i).get("logo").toString().contains("teamlogo")){
                    isBlue=false;
                    break;
                }
                else if(team_logo_data.get(i).get("logo").toString().equals(team_image)){//与当前球队logo相同 不可保存
                    isBlue=false;
                    break;
                }
                break;
            }
        }
        if(isBlue){
            tv_save.setOnClickListener(this);
            tv_save.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
        }
        else {
            tv_save.setOnClickListener(null);
            tv_save.setBackgroundResource(R.drawable.gray_radius_20dp);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_save){
            // The dialog closes before any upload starts, so an uploaded logo reaches the listener
            // after the dialog is gone.
            dismiss();
            for (int i=0;i<team_logo_data.size();i++){
                if(team_logo_data.get(i).get("is_selected").equals("1")){
                    // A logo already on the oss.example host needs no upload and is reported with
                    // its index straight away.
                    if(team_logo_data.get(i).get("logo").toString().contains("oss.example")){
                        confirmListener.onClickComplete(team_logo_data.get(i).get("logo").toString(),i);
                        break;
                    }
                    else{
                        temp_image_index = i;
                        // An empty logo path gives an error toast instead of an upload.
                        if(!Util.isNull(team_logo_data.get(i).get("logo").toString())){
                            uploadImage(team_logo_data.get(i).get("logo").toString());
                        }
                        else ToastUtil.showToast(getActivity(),"图片信息错误，请重新上传");
                        break;
                    }
                }
            }
        }
    }
    public interface ConfirmListener {
        void onClickComplete(String team_logo,int selectIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 is the gallery pick; the chosen image is sent to the crop activity at 500 by
        // 500 with request code 100.
        if (requestCode == 20) {
            if(data!=null){
//                数据处理
                cropImage(data.getData(), 500, 500, 100);
            }
        }
        else if (requestCode == 100) {
            // The crop result is read from crop_photo_uri rather than from the intent, and is used
            // only if the file exists on disk.
            if (crop_photo_uri != null) {
                File file = null;
                try {
                    file = new File(new URI(crop_photo_uri.toString()));
                    if(Util.fileIsExists(file.getAbsolutePath())){
                        GlideLoadUtils.getInstance().GlideImage(getActivity(), file.getAbsolutePath(),img_team_logo,
                                R.mipmap.team_default_image, R.mipmap.team_default_image,4);
                        for (int i=0;i<team_logo_data.size();i++){
                            team_logo_data.get(i).put("is_selected","0");
                        }
                        Map<String, Object> map=new HashMap<>();
                        map.put("logo", file.getAbsolutePath());
                        map.put("is_selected", "1");
                        // The cropped photo always replaces slot 1, dropping any earlier photo
                        // there, after every other entry has been deselected.
                        team_logo_data.set(1,map);
                        commonAdapter.notifyDataSetChanged();
                        is_save();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void photo(){
        // Storage permission is requested because the crop output is written to external storage;
        // if it is refused, a toast asks the user to enable it in settings.
        RxPermissions rxPermissions = new RxPermissions(SelectTeamLogoDialog.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Throwable {
                        if (granted) {
                            Intent photopickerIntent = new Intent(Intent.ACTION_PICK,null);
                            photopickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                            // The picked image comes back in onActivityResult under request code
                            // 20.
                            startActivityForResult(photopickerIntent,20);
                        } else{
                            ToastUtil.showToast(activity,"权限已被拒绝,请到设置中打开");
                        }
                    }
                });
    }
    /**
     * The resultCode parameter is used as the request code for the crop activity.
     */
    public void cropImage(Uri uri, int outputX, int outputY,int resultCode) {
        // The output file is named by the current time in milliseconds, at the root of external
        // storage.
        crop_photo_uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
//              华为特殊处理
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", outputX);// 输出图片大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_photo_uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false, the cropped image is written to EXTRA_OUTPUT rather than
        // returned in the intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, resultCode);
    }

    private void KeyIdAndKeySecret() {
        NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity()).Is_Show_Loading(false);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The temporary access key id, secret and security token come from the credentials
                // section of the parsed response.
                VideoKeyModel model = gson.fromJson(result, VideoKeyModel.class);
                AccessKeyId = model.getResult().getCredentials().getAccessKeyId();
                AccessKeySecret = model.getResult().getCredentials().getAccessKeySecret();
                SecurityToken = model.getResult().getCredentials().getSecurityToken();
            }
        }).Get(Interface.v3_api_video_key);
    }
    public void uploadImage(String imagePath) {
        // The image type is derived from the path, and the three credential fields are passed as
        // they stand when save is pressed.
        uploadHelper.uploadImage(getActivity(),imagePath,Util.getImageType(imagePath), AccessKeyId, AccessKeySecret, SecurityToken,new UploadHelper.UploadImageSuccessCallBack() {
            @Override
            public void progress(long currentSize, long totalSize) {
            }
            @Override
            public void success(String imageUrl) {
                // The URL is stored in a field, then a new thread posts successRunnable to
                // successHandler, which hands the result to handler's message loop.
                temp_image_url=imageUrl;
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        successHandler.post(successRunnable);
                    }
                }.start();
            }

            @Override
            public void fail() {
                // Failures are posted to successHandler so the toast runs on that Handler's
                // thread.
                successHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity,"图片上传失败");
                    }
                });
            }
        });
    }
    /**
     * Sends a message with what 1, which handler turns into the listener call with the uploaded
     * URL and the slot index.
     */
    Runnable successRunnable=new Runnable() {
        @Override
        public void run() {
            Message message=new Message();
            message.what=1;
            handler.sendMessage(message);
        }
    };

    /**
     * Both Handlers use the no-argument constructor, so they bind to the Looper of the thread that
     * constructs the dialog, and the listener and toasts run there.
     */
    private Handler successHandler=new Handler();
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                confirmListener.onClickComplete(temp_image_url,temp_image_index);
            }
        }
    };

}
