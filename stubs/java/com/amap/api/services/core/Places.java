// Stand-in for AMap's search web service (reverse geocoding and place search), which can't be
// reached here; the served SDK (com.amap.api:search) is out of the build and the classes in
// com.amap.api.services answer from this small seed of Qingdao places instead.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/** The places the search answers from: name, street address, district and point. */
public final class Places {

    public static final String PROVINCE = "山东省";
    public static final String CITY = "青岛市";
    /** How the city may be named in a query: its name, its phone area code or its adcode. */
    private static final String[] CITY_NAMES = {"青岛", "青岛市", "0532", "370200"};

    private static final Object[][] SEED = {
            {"天泰体育场", "延安一路", "市南区", 36.0863, 120.3736},
            {"中国海洋大学鱼山校区球场", "鱼山路5号", "市南区", 36.0640, 120.3370},
            {"青岛市民健身中心", "长沙路", "市北区", 36.0905, 120.3925},
            {"北山足球公园", "九水东路", "李沧区", 36.1610, 120.4330},
            {"青岛大学东院球场", "香港东路", "崂山区", 36.0726, 120.4255},
            {"青岛国信体育场", "银川东路7号", "崂山区", 36.0937, 120.4697},
            {"唐岛湾球场", "滨海大道", "黄岛区", 35.9560, 120.2040},
            {"城阳区体育中心", "正阳中路", "城阳区", 36.3070, 120.3960},
            {"即墨区体育中心", "鹤山路", "即墨区", 36.3900, 120.4500},
            {"胶州市体育中心", "扬州路", "胶州市", 36.2860, 120.0330},
            {"平度市体育中心", "红旗路", "平度市", 36.7780, 119.9600},
            {"莱西市体育中心", "烟台路", "莱西市", 36.8880, 120.5170},
    };

    /** A point farther than this (metres) from every place is outside the city the seed covers. */
    private static final double REACH = 20000;

    private Places() {
    }

    private static List<PoiItem> all() {
        List<PoiItem> places = new ArrayList<>();
        for (int i = 0; i < SEED.length; i++) {
            Object[] p = SEED[i];
            PoiItem item = new PoiItem("QD" + (i + 1), new LatLonPoint((Double) p[3], (Double) p[4]), (String) p[0], (String) p[1]);
            item.setProvinceName(PROVINCE);
            item.setCityName(CITY);
            item.setAdName((String) p[2]);
            places.add(item);
        }
        return places;
    }

    /** The place nearest to the point, or null when the point is outside the city. */
    public static PoiItem nearest(LatLonPoint point) {
        PoiItem nearest = null;
        for (PoiItem p : all()) {
            if (nearest == null || distance(point, p.getLatLonPoint()) < distance(point, nearest.getLatLonPoint())) {
                nearest = p;
            }
        }
        return distance(point, nearest.getLatLonPoint()) > REACH ? null : nearest;
    }

    /** In metres, taking the earth as flat at city scale. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double y = (b.getLatitude() - a.getLatitude()) * 111320;
        double x = (b.getLongitude() - a.getLongitude()) * 111320 * Math.cos(Math.toRadians(a.getLatitude()));
        return Math.sqrt(x * x + y * y);
    }

    /** The places whose name or address holds the keyword, in a city query (none: anywhere). */
    public static List<PoiItem> search(String keyword, String city) {
        List<PoiItem> found = new ArrayList<>();
        boolean here = city == null || city.isEmpty();
        for (String name : CITY_NAMES) {
            here |= name.equals(city);
        }
        for (PoiItem p : all()) {
            if (here && (p.getTitle().contains(keyword) || p.getSnippet().contains(keyword))) {
                found.add(p);
            }
        }
        return found;
    }
}
