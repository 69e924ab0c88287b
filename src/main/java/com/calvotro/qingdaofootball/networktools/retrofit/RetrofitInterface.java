/*
 * Declares Retrofit endpoints that each take the request address through @Url and return the raw
 * ResponseBody, so callers parse the body text themselves. The methods cover multipart uploads of
 * one or many files, GET with or without query parameters, and form-encoded POSTs.
 */
package com.calvotro.qingdaofootball.networktools.retrofit;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitInterface {

    //传多个文件到后台
    @Multipart
    @POST
    Call<ResponseBody> UploadMoreImage(@Url String fullUrl,
                                       @PartMap Map<String, RequestBody> maps,
                                       @Part List<MultipartBody.Part> files);

    //传单个图片到后台
    @Multipart
    @POST
    Call<ResponseBody> UploadImage(@Url String fullUrl,
                                 @PartMap Map<String, RequestBody> maps,
                                 @Part MultipartBody.Part file);

    // 不带参数的GET请求
    @GET
    Call<ResponseBody> Get_No_Params(@Url String fullUrl);

    //带参数的GET请求
    @GET
    Call<ResponseBody> Get_Params(@Url String fullUrl, @QueryMap Map<String, String> maps);


    /**
     * Each map entry becomes one form field in the url-encoded body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> Post_Login_Params(@Url String fullUrl, @FieldMap Map<String, String> maps);


    //带参数的POST请求
    @FormUrlEncoded
    @POST
    Call<ResponseBody> Post_Params(@Url String fullUrl, @FieldMap Map<String, String> maps , @FieldMap Map<String, String> Header_Info);

    /**
     * Same form-encoded shape as Post_Login_Params: one field map and no extra parameters.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> ThirdsLogin(@Url String fullUrl, @FieldMap Map<String, String> maps );

}
