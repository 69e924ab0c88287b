// Stand-in for the EasyPhotos library: picks images (and videos if allowed) through the system picker and hands them to a SelectCallback.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the EasyPhotos library, which opens its own album screen, this stub adds a headless
 * PickFragment that launches the system ACTION_GET_CONTENT picker, then passes the returned items
 * through select() to the callback.
 */
public class EasyPhotos {

    private final FragmentActivity activity;
    private boolean video;
    private int count = 1;
    private int videoCount;
    private boolean mutualExclusion;
    private long videoMaxMillis = Long.MAX_VALUE;

    private EasyPhotos(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The system picker has its own camera entry and thumbnails, so showCamera, useWidth and the engine change nothing. */
    public static EasyPhotos createAlbum(FragmentActivity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        return new EasyPhotos(activity);
    }

    public EasyPhotos setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    /** Videos longer than this are left out of the result. */
    public EasyPhotos setVideoMaxSecond(int seconds) {
        videoMaxMillis = seconds * 1000L;
        return this;
    }

    /** Videos and images together; with mutual exclusion a pick holding a video keeps only videos. */
    public EasyPhotos complexSelector(boolean selectorMutualExclusion, int videoCount, int pictureCount) {
        video = true;
        mutualExclusion = selectorMutualExclusion;
        this.videoCount = videoCount;
        count = pictureCount;
        return this;
    }

    // The system picker has no puzzle or clean menu and takes no photos itself: these options have nothing to set.
    public EasyPhotos setPuzzleMenu(boolean show) {
        return this;
    }

    public EasyPhotos setCleanMenu(boolean show) {
        return this;
    }

    public EasyPhotos setCameraLocation(int location) {
        return this;
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(SelectCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.request = this;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "EasyPhotos").commitNow();
    }

    /**
     * The system picker does not enforce counts, so extra items are dropped here in pick order.
     * With count 2 and three images picked, the third is dropped. With mutual exclusion and any
     * video in the pick, every image is dropped and at most videoCount videos are kept.
     */
    private ArrayList<Photo> select(List<Photo> picked) {
        boolean hasVideo = false;
        for (Photo photo : picked) hasVideo |= photo.type.contains("video");
        ArrayList<Photo> result = new ArrayList<>();
        for (Photo photo : picked) {
            boolean isVideo = photo.type.contains("video");
            if (isVideo && photo.duration > videoMaxMillis) continue;
            if (mutualExclusion && hasVideo) {
                if (isVideo && result.size() < videoCount) result.add(photo);
            } else if (result.size() < count) {
                result.add(photo);
            }
        }
        return result;
    }

    public static class PickFragment extends Fragment {
        EasyPhotos request;
        SelectCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(request.video ? "*/*" : "image/*");
            if (request.video) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.count > 1);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
                return;
            }
            List<Photo> picked = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) picked.add(toPhoto(clip.getItemAt(i).getUri()));
            } else if (data.getData() != null) {
                picked.add(toPhoto(data.getData()));
            }
            // In this stub isOriginal is always false.
            callback.onResult(request.select(picked), false);
        }

        private Photo toPhoto(Uri uri) {
            String type = requireContext().getContentResolver().getType(uri);
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            long duration = 0;
            if ("content".equals(uri.getScheme())) {
                try (Cursor c = requireContext().getContentResolver().query(uri, null, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        int data = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                        int length = c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        if (data >= 0 && c.getString(data) != null) path = c.getString(data);
                        if (length >= 0) duration = c.getLong(length);
                    }
                }
            }
            if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            return new Photo(path, type != null ? type : "image/jpeg", duration);
        }
    }
}
