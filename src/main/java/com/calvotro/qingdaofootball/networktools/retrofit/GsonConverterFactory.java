/*
 * Delegates to Retrofit's own Gson converter built with a default Gson. The private constructor
 * means no instance is ever made.
 */
package com.calvotro.qingdaofootball.networktools.retrofit;

import retrofit2.Converter;

/**
 * gson数据解析器，交给 retrofit 的 gson 转换器
 */
public final class GsonConverterFactory {

    private GsonConverterFactory() {
    }

    public static Converter.Factory create() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }
}
