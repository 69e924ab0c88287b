// Stand-in for the EasyPhotos library: the image loader handed to the picker (the system picker here draws its own thumbnails).
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
