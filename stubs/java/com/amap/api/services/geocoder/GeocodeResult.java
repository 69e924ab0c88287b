// Stand-in for the AMap search SDK's geocoding result, which the app's listener names but never
// receives (com.amap.api:search is out of the build).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
