/*
 * Builds a route-planning URI in each of three map apps' own schemes and opens it with a view
 * intent restricted to that app's package. Each method adds the start point and name only when
 * slat is non-zero, and always adds the destination. Names are URI-encoded, and a null name
 * becomes empty.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开高德、百度、腾讯地图导航（高德坐标 GCJ-02）。起点为 0 时从当前位置出发；
 * 未安装对应地图时 startActivity 抛出 ActivityNotFoundException
 */
public class MapNaviUtils {

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan?sourceApplication=").append(context.getPackageName());
        // Only slat is tested, so a start at latitude 0 with any longitude counts as no start, and
        // slon and sname are then ignored.
        if (slat != 0) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(encode(sname));
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(encode(dname)).append("&dev=0&t=0");
        start(context, uri.toString(), "com.autonavi.minimap");
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (slat != 0) {
            // The origin ends with & so the destination can follow; without a start, the query
            // begins directly with destination=.
            uri.append("origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(encode(sname)).append("&");
        }
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(encode(dname))
                .append("&coord_type=gcj02&mode=driving&src=").append(context.getPackageName());
        start(context, uri.toString(), "com.baidu.BaiduMap");
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (slat != 0) {
            uri.append("&from=").append(encode(sname)).append("&fromcoord=").append(slat).append(",").append(slon);
        } else {
            // This scheme gets an explicit CurrentLocation when there is no start; the other two
            // just omit the origin.
            uri.append("&fromcoord=CurrentLocation");
        }
        uri.append("&to=").append(encode(dname)).append("&tocoord=").append(dlat).append(",").append(dlon)
                .append("&referer=").append(context.getPackageName());
        start(context, uri.toString(), "com.tencent.map");
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limits resolution to that one package, so no other app can handle the URI.
        intent.setPackage(packageName);
        // Needed when the context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String encode(String text) {
        // Uri.encode escapes spaces, & and |, and non-ASCII names, so a name cannot break the
        // query.
        return text == null ? "" : Uri.encode(text);
    }
}
