/*
 * Static helpers built on NetWorkUtils. getToken fetches the API token once and caches it through
 * CacheSharedPreferences, where NetWorkUtils reads it for every POST. getErrno reads the message
 * out of a server error body and shows it as a toast.
 */
package com.calvotro.qingdaofootball.networktools;

import android.content.Context;

import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * 获取token
     */
    public static void getToken(final Context mContext){
        final CacheSharedPreferences cacheSharedPreferences=new CacheSharedPreferences(mContext);
        // A request is sent only when the cached token is null or empty, so calls made after a
        // token is saved send nothing.
        if (null==cacheSharedPreferences.getToken()||cacheSharedPreferences.getToken().length()<=0){
            // The loading dialog is off and failures fall to the default no-op onFailure, so a
            // failed fetch is silent and the next call simply tries again.
            new NetWorkUtils(mContext).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                   Gson gson=new Gson();
                   TokenModel tokenModel=gson.fromJson(result,TokenModel.class);
                   cacheSharedPreferences.saveToken(tokenModel.getResult().get_token());
                }
            }).Get("api/token");
        }
    }
    /**
     * 解析后台返回异常消息
     */
    public static void getErrno(Context mContext,String form_result){
        try {
            JSONObject json=new JSONObject(form_result);
            try{
                // The first attempt expects result.errors to be an array and shows the msg of its
                // first entry.
                String msg= json.getJSONObject("result").getJSONArray("errors").getJSONObject(0).getString("msg");
                ToastUtil.showToast(mContext,msg);
            }catch (Exception e){
                // If that shape fails, errors is read as a string holding a JSON object; a
                // JSONException here reaches the outer catch and is only logged.
                String  errors=json.getJSONObject("result").getString("errors");
                JSONObject jsons=new JSONObject(errors);
                String msg=jsons.getString("msg");
                ToastUtil.showToast(mContext,msg);
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
