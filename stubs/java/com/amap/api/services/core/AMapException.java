// Stand-in for the AMap search SDK's error type (com.amap.api:search is out of the build; see Places).
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The result code of a search that was answered. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
