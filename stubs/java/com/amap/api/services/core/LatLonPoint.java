// Stand-in for the AMap search SDK's point (com.amap.api:search is out of the build; see Places).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The distance to the other point in metres (flat-earth approximation, good at city scale). */
    public double distanceTo(LatLonPoint other) {
        double y = (other.latitude - latitude) * 111320;
        double x = (other.longitude - longitude) * 111320 * Math.cos(Math.toRadians(latitude));
        return Math.sqrt(x * x + y * y);
    }
}
