/*
 * Lets NetWorkUtils show and hide a loading indicator around each request.
 */
package com.calvotro.qingdaofootball.networktools;

/**
 * 关于加载框的接口
 */

public interface LoadingStyleInterface {
    void show();
    void dismiss();
}
