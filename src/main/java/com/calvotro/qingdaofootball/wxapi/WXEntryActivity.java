/*
 * Inherits all of its behaviour unchanged from the Umeng social SDK's WXCallbackActivity.
 */
package com.calvotro.qingdaofootball.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
