/*
 * Sends a local image file as the multipart part "image", with no other form fields, through
 * NetWorkUtils with the loading indicator turned off, and reports the outcome through the
 * callback. onSuccess parses the response and hands on one string. The three error paths, errno,
 * errno message and transport failure, each call fail.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.model.UploadImageModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 上传图片。云存储在这里拿不到，改为上传到后台的临时图片接口（api/tempimage），
 * 成功时回调后台返回的 tmp_path；云存储用的 contentType 与临时凭证不再使用
 */
public class UploadHelper {

    public void uploadImage(Context context, String filePath, String contentType, String accessKeyId, String accessKeySecret,
                            String securityToken, final UploadImageSuccessCallBack callBack) {
        new NetWorkUtils(context).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed with Gson into UploadImageModel and the string is read from
                // its result object.
                callBack.success(new Gson().fromJson(result, UploadImageModel.class).getResult().getTmp_path());
            }

            @Override
            public void onErrno(String errno, String result) {
                callBack.fail();
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                // A response carrying an errno message also counts as failure, whatever the errno
                // is.
                callBack.fail();
            }

            @Override
            public void onFailure(Throwable throwable) {
                callBack.fail();
            }
        }).UploadImage(Interface.tempImage, new HashMap<String, RequestBody>(), "image", new File(filePath));
    }

    /**
     * Implemented by callers of uploadImage; success receives the server's returned path as url.
     */
    public interface UploadImageSuccessCallBack {
        void success(String url);

        void fail();

        void progress(long currentSize, long totalSize);
    }
}
