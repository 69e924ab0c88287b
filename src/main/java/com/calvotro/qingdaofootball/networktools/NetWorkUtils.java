/*
 * Wraps Retrofit and OkHttp so screens can send GET, form POST and multipart upload requests to
 * Interface.BaseUrl with one chained call. A caller builds an instance, optionally sets
 * Is_Show_Loading and SetCallback, then calls one request method. Each request checks
 * connectivity, shows the loading dialog, builds a fresh Retrofit and OkHttp client, and enqueues
 * the call. Responses are read as text and, in all but one Post overload, routed through DealData,
 * which picks onSuccess, onErrno or onSuccessMsg from the errno field. Two interceptors share the
 * session cookie through CacheSharedPreferences, which also supplies the _token sent with every
 * POST and upload.
 */
package com.calvotro.qingdaofootball.networktools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.retrofit.GsonConverterFactory;
import com.calvotro.qingdaofootball.networktools.retrofit.RetrofitInterface;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * OKhttp+Rrofit网络请求封装
 */

public class NetWorkUtils {
    /**
     * Defaults to true; ShowLoading and HideLoading both check it, so turning it off skips the
     * dialog in both directions.
     */
    private boolean show_loading=true;
    private Context mContext;
    private LoadingStyleInterface loadingStyle;
    /**
     * Receives results from every request method except the Post overload that takes its own
     * callback; SetCallback replaces it.
     */
    private NetWorkCallBack netWorkCallBack;
    /**
     * Holds the cached token and session cookie; the cookie interceptors read and write it during
     * each request.
     */
    private CacheSharedPreferences cacheSharedPreferences;

    /**
     * 初始化参数 设置加载框
     * @param mContext
     */
    public NetWorkUtils(Context mContext) {
        this.mContext = mContext;
        // The dialog is built here with the given context, even if loading is later turned off.
        loadingStyle=new LoadingDialog(mContext);
        // A no-op default, so a request made without SetCallback still has a target for every
        // callback.
        netWorkCallBack=new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {

            }
        };
        // Both the token added to POSTs and the cookie used by the interceptors come from this one
        // instance.
        cacheSharedPreferences=new CacheSharedPreferences(mContext);
    }
    /**
     *
     * 设置是否展示加载框
     * @param is_show_loading
     * @return
     */
    public NetWorkUtils Is_Show_Loading(boolean is_show_loading){
        // Returns this so settings can be chained before the request call, as HttpRequest.getToken
        // does.
        this.show_loading=is_show_loading;
        return this;
    }
    /**
     * 设置回调
     * @param cb
     * @return
     */
    public NetWorkUtils SetCallback(NetWorkCallBack cb){
        this.netWorkCallBack=cb;
        return this;
    }

    /**
     * 显示加载框
     */
    private void ShowLoading(){
        if(show_loading)
            loadingStyle.show();
    }

    /**
     * 隐藏加载框
     */
    private void HideLoading(){
        // This checks the same flag ShowLoading used, so with loading turned off neither method
        // touches the dialog.
        if(show_loading){
            //仅在Activity未结束且未销毁时关闭加载框
            if(mContext instanceof  Activity&&!((Activity)mContext).isFinishing()&&!((Activity)mContext).isDestroyed())
                loadingStyle.dismiss();
        }
    }


    /**
     * 无参数Get请求
     * @param url
     *
     */
    public void Get(String url){
        // Passes an empty map rather than null, so the request still goes through Get_Params and
        // carries the v version parameter.
        Get(url,new HashMap<String, String>());
    }

    /**
     * Get请求
     * @param url
     * @param parameter
     *
     */
    public void Get(String url, Map<String, String> parameter){
        if(isNetworkConnected()){
            ShowLoading();

            // A new Retrofit and OkHttp client are built for each request; the trailing slash is
            // there because Retrofit needs a base URL ending in '/' to resolve relative paths such
            // as api/token.
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(Interface.BaseUrl+"/")
                    .client(getClient())
                    //使用gson数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Call<ResponseBody> call;
            if(null!=parameter){
                // v is written into the caller's own map, so a map reused for a later call still
                // holds it; for example {id=3} is sent as id=3 and v.
                parameter.put("v",Util.version());
                call=retrofit.create(RetrofitInterface.class)
                        .Get_Params(url,parameter);
            }else {
                // With a null map the request goes out with no query parameters at all, not even
                // v.
                call=retrofit.create(RetrofitInterface.class)
                        .Get_No_Params(url);
            }
            // On Android, Retrofit runs these callbacks on the main thread, so they can show
            // toasts and dismiss the dialog directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    HideLoading();
                    Log.d("调试请求成功", "Get: "+response);
                    // A non-successful HTTP status shows "数据错误", as the Post variants do, and
                    // reaches onFailure, as in UploadImage.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body and closes it, so the body is read
                            // once here and only the text is passed on.
                            String result = response.body().string();
                            DealData(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netWorkCallBack.onFailure(e);
                        }
                    }else{
                        ToastUtil.showToast(mContext,"数据错误");
                        netWorkCallBack.onFailure(new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("调试请求失败", "Get: "+t);
                    HideLoading();
                    netWorkCallBack.onFailure(t);
                    // The timeout toast comes after the callback has run; other failures reach the
                    // callback with no toast.
                    if(t instanceof SocketTimeoutException)
                        ToastUtil.showToast(mContext,"连接超时");
                }
            });
        }else{
            // Nothing is sent; the caller still hears back through onFailure, with a
            // ConnectException that carries the same text.
            ToastUtil.showToast(mContext,"请连接网络");
            netWorkCallBack.onFailure(new ConnectException("请连接网络"));
        }
    }

    /**
     * 无参数Post请求
     * @param url
     *

     */
    public void Post(String url){
        // Follows the same steps as Get, but sends a POST whose only fields are the cached token
        // and the version.
        if(isNetworkConnected()){
            ShowLoading();
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(Interface.BaseUrl+"/")
                    .client(getClient())
                    //使用gson数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Map<String, String> tokenMap=new HashMap<>();
            // _token and v go in the form map, and v is also appended to the URL as a query
            // string; for example url a/b becomes a/b?v= plus the version.
            tokenMap.put("_token",cacheSharedPreferences.getToken());
            tokenMap.put("v",Util.version());
            retrofit.create(RetrofitInterface.class)
                    .Post_Login_Params(url+"?v="+Util.version(),tokenMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            HideLoading();
                            if (response.isSuccessful()) {
                                try {
                                    String result= response.body().string();
                                    DealData(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    netWorkCallBack.onFailure(e);
                                }
                            }else{
                                // In this overload a bad HTTP status only shows the toast; the
                                // callback is not called.
                                ToastUtil.showToast(mContext,"数据错误");
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            HideLoading();
                            netWorkCallBack.onFailure(t);
                            if(t instanceof SocketTimeoutException)
                                ToastUtil.showToast(mContext,"连接超时");
                        }
                    });
        }else{
            // When offline, this overload also only shows a toast and does not call onFailure.
            ToastUtil.showToast(mContext,"请连接网络");
        }
    }
    /**
     * Post请求
     * @param url
     * @param parameter
     */
    public void Post(String url, Map<String, String> parameter){
        if(isNetworkConnected()){
            ShowLoading();
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(Interface.BaseUrl+"/")
                    .client(getClient())
                    //使用gson数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // The caller's parameter map is passed as is; token and version travel in a separate
            // map, so this method adds nothing to parameter.
            Map<String, String> tokenMap=new HashMap<>();
            tokenMap.put("_token",cacheSharedPreferences.getToken());
            tokenMap.put("v",Util.version());
            retrofit.create(RetrofitInterface.class)
                    .Post_Params(url+"?v="+Util.version(),parameter,tokenMap)
                    .enqueue(new Callback<ResponseBody>() {
                   @Override
                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                       HideLoading();
                       if (response.isSuccessful()) {
                           try {
                               String result= response.body().string();
                               DealData(result);
                           } catch (IOException e) {
                               e.printStackTrace();
                               netWorkCallBack.onFailure(e);
                           }
                       }else{
                           // A non-successful status is toasted and logged, with no callback call.
                           ToastUtil.showToast(mContext,"数据错误");
                           Log.d("调试", "onResponse: "+response);
                       }
                   }
                   @Override
                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                       Log.d("调试错误",call+"onFailure: "+t);
                       HideLoading();
                       netWorkCallBack.onFailure(t);
                       if(t instanceof SocketTimeoutException)
                           ToastUtil.showToast(mContext,"连接超时");
                   }
           });
        }else{
            // As with the no-argument Post, being offline gives only a toast here.
            ToastUtil.showToast(mContext,"请连接网络");
        }
    }
    /**
     * Uses the callback passed in here instead of netWorkCallBack, and skips DealData. So no error
     * toast is shown, onSuccessMsg is never called, and only errno "0" reaches onSuccess. A
     * non-successful HTTP status shows "数据错误".
     */
    public void Post(String url,Map<String, String> parameter, final NetWorkCallBack calllback){
        if(isNetworkConnected()){
            ShowLoading();
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(Interface.BaseUrl+"/")
                    .client(getClient())
                    //使用gson数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Map<String, String> tokenMap=new HashMap<>();
            tokenMap.put("_token",cacheSharedPreferences.getToken());
            tokenMap.put("v",Util.version());
            retrofit.create(RetrofitInterface.class)
                    .Post_Params(url+"?v="+Util.version(),parameter,tokenMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            HideLoading();
                            if (response.isSuccessful()) {
                                try {
                                    String result= response.body().string();
                                    // A body that is not JSON, or that has no errno, throws a
                                    // JSONException, which goes to calllback.onFailure.
                                    JSONObject json=new JSONObject(result);
                                    String errno= json.getString("errno");
                                    if(errno.equals("0")){
                                        calllback.onSuccess(result);
                                    }else {
                                        // Every nonzero errno arrives here, including the codes
                                        // that DealData would route to onSuccessMsg.
                                        calllback.onErrno(errno,result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    calllback.onFailure(e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    calllback.onFailure(e);
                                }
                            }else{
                                ToastUtil.showToast(mContext,"数据错误");
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            HideLoading();
                            calllback.onFailure(t);
                            if(t instanceof SocketTimeoutException)
                                ToastUtil.showToast(mContext,"连接超时");
                        }
                    });
        }else{
            // When offline, calllback is not called.
            ToastUtil.showToast(mContext,"请连接网络");
        }
    }

    /***
     * 上传图片
     */
    public void UploadImage(String url, Map<String, RequestBody> Parameter,String image_param,File image_file){
        if(isNetworkConnected()){
            ShowLoading();
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(Interface.BaseUrl+"/")
                    .client(getClient())
                    //使用gson数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Token and version are added into the caller's Parameter map as request bodies,
            // alongside v in the query string; the map must be mutable.
            Parameter.put("_token", Util.toRequestBody(cacheSharedPreferences.getToken()));
            Parameter.put("v",Util.toRequestBody(Util.version()));
            // The whole file becomes the part body, sent under the field name image_param with the
            // file's own name; for example image_param avatar and photo.jpg give a part named
            // avatar with filename photo.jpg.
            RequestBody requestBody=RequestBody.create(MediaType.parse("multipart/form-data"),image_file);
            retrofit.create(RetrofitInterface.class)
                    .UploadImage(url+"?v="+Util.version(),Parameter,MultipartBody.Part.createFormData(image_param,image_file.getName(),requestBody))
                    .enqueue(new Callback<ResponseBody>() {
                               @Override
                               public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                   HideLoading();
                                   Log.d("调试上传图片文件流", "onResponse: "+response);
                                   if (response.isSuccessful()) {
                                       try {
                                           String result= response.body().string();
                                           DealData(result);
                                       } catch (IOException e) {
                                           e.printStackTrace();
                                           netWorkCallBack.onFailure(e);
                                       }
                                   }else{
                                       ToastUtil.showToast(mContext,"数据错误");
                                       // As in Get, a bad status shows a toast and also reaches
                                       // onFailure, wrapped in an HttpException.
                                       netWorkCallBack.onFailure(new HttpException(response));
                                   }
                               }
                               @Override
                               public void onFailure(Call<ResponseBody> call, Throwable t) {
                                   HideLoading();
                                   netWorkCallBack.onFailure(t);
                                   if(t instanceof SocketTimeoutException)
                                       ToastUtil.showToast(mContext,"连接超时");
                               }
                           });

        }else{
            ToastUtil.showToast(mContext,"请连接网络");
            // As in Get, the offline case also reaches onFailure.
            netWorkCallBack.onFailure(new ConnectException("请连接网络"));
        }
    }

    /**
     * 回调处理
     * @param form_result
     */
    private void DealData(String form_result){
        Log.d("调试数据返回结果",form_result);
        try {
            // A body that is not valid JSON fails here and ends in onFailure.
            JSONObject json= new JSONObject(form_result);
            // getString also turns a numeric errno into text, so both 0 and "0" count as success.
            // A body without errno throws to the outer catch, and then onFailure is called.
            String errno= json.getString("errno");
            String msg;
            if(errno.equals("0")){
                netWorkCallBack.onSuccess(form_result);
            }else if(!errno.equals("101") && !errno.equals("102") && !errno.equals("103") && !errno.equals("401") && !errno.equals("6001") && !errno.equals("1000")){
                try{
                    msg= json.getJSONObject("result").getJSONArray("errors").getJSONObject(0).getString("msg");
                    // A message containing 手机尾号 is passed on through onSuccessMsg with no toast;
                    // any other message goes to onErrno first and is toasted afterwards.
                    if(msg.contains("手机尾号")){
                        netWorkCallBack.onSuccessMsg(errno,form_result);
                    }else{
                        netWorkCallBack.onErrno(errno,form_result);
                        ToastUtil.showToast(mContext,msg);
                    }
                }catch (Exception e){
                    // Fallback for errors sent as a JSON string rather than an array. If this also
                    // throws, the outer catch passes it to onFailure.
                    String  errors=json.getJSONObject("result").getString("errors");
                    JSONObject jsons=new JSONObject(errors);
                    msg=jsons.getString("msg");
                    if(msg.contains("手机尾号")){
                        netWorkCallBack.onSuccessMsg(errno,form_result);
                    }else{
                        netWorkCallBack.onErrno(errno,form_result);
                        ToastUtil.showToast(mContext,msg);
                    }
                    // The first parse failure is only logged, after the fallback has already
                    // delivered the result.
                    e.printStackTrace();
                }
            }else {
                netWorkCallBack.onSuccessMsg(errno,form_result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            netWorkCallBack.onFailure(e);
        }
    }

    /**
     * 获取网络状态
     * @return
     */
    private boolean isNetworkConnected() {
        // A null context and a missing active network both count as offline, so the request is
        // refused before any dialog is shown.
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * 获取okhttpclient实例
     * @return
     */
    private OkHttpClient getClient(){
        // Interceptors run in the order they are added: the receiving one wraps the adding one, so
        // it sees the final response after the cookie and headers have been attached. Each timeout
        // is 15 seconds; hitting one raises the SocketTimeoutException that the request callbacks
        // toast as 连接超时.
        return new OkHttpClient().newBuilder()
                .addInterceptor(new ReceivedCookiesInterceptor()) //接收cookie拦截器
                .addInterceptor(new AddCookiesInterceptor()) //传递cookie拦截器
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }
    /**
     * 接收cookie拦截器
     */
    private class ReceivedCookiesInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // The request is sent first, and the Set-Cookie headers of its response are scanned
            // afterwards.
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            List<String> cookiesList= originalResponse.headers("Set-Cookie");
            String cookiesheader ="";
            String cookie="";
            String cookie_val="";
            String substr="";
            //对cookie进行处理
            if(cookiesList!=null&&cookiesList.size()>0){
                for(int i=0;i<cookiesList.size();i++){
                    cookiesheader=cookiesList.get(i);
                    if(cookiesheader.contains("laravel_session")){
                        // For a header laravel_session=abc; path=/, substring(16) drops the 16
                        // characters of laravel_session= and leaves abc; path=/. The value runs to
                        // the first ';', so laravel_session=abc; is stored.
                        substr=cookiesheader.substring(16);
                        cookie_val=substr.substring(0,substr.indexOf(";"));
                        cookie="laravel_session="+cookie_val+";";
                        // Each match overwrites the stored cookie, so when several headers match,
                        // the last one wins.
                        cacheSharedPreferences.saveCookie(cookie);
                    }
                }
            }
            // The response is returned unchanged; only the cookie is kept as a side effect.
            return originalResponse;
        }
    }
    /**
     * 传递cookie拦截器
     */
    private class AddCookiesInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // The cookie stored from an earlier response is sent with every request, which carries
            // the server session across the new client built for each call.
            String cookie=cacheSharedPreferences.getCookie();
            Request request=chain.request().newBuilder()
                    // 添加缓存cookie
                    .addHeader("cookie",cookie)
                    .addHeader("Accept","application/json")
                    .addHeader("Content-Type","application/x-www-form-urlencoded;charset=UTF-8")
                    .build();
            return chain.proceed(request);
        }
    }

}
