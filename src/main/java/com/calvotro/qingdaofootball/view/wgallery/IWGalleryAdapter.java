/*
 * Contract through which a gallery adapter supplies the ID of the view whose transparency changes.
 */
package com.calvotro.qingdaofootball.view.wgallery;

public interface IWGalleryAdapter {

    /**
     * 改变透明度View ID
     */
    public int getChangeAlphaViewId();

}
