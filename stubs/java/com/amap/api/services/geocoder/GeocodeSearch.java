// Stand-in for the AMap search SDK's geocoder (com.amap.api:search is out of the build): reverse
// geocoding answers the place of the seed nearest to the point (see core.Places).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public final class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address at the query's point; empty fields when the point is outside the city. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        PoiItem place = Places.nearest(query.getPoint());
        if (place != null) {
            address.setProvince(place.getProvinceName());
            address.setCity(place.getCityName());
            address.setDistrict(place.getAdName());
            address.setFormatAddress(place.getProvinceName() + place.getCityName() + place.getAdName() + place.getTitle());
        }
        return address;
    }

    /** Answers on the main thread, as the SDK delivers its results. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = getFromLocation(query);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
