/*
 * Result hooks for requests; only onSuccess must be written, the other three do nothing by
 * default.
 */
package com.calvotro.qingdaofootball.networktools;

/**
 * 网络状态回调
 */

public abstract class NetWorkCallBack {
    public abstract void onSuccess(String result);
    public  void onErrno(String errno,String result){};
    public  void onFailure(Throwable throwable){};
    public  void onSuccessMsg(String errno,String result){};
}
