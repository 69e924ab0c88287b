/*
 * Full-screen swipeable image gallery. onCreate drops the placeholder entries from the passed list
 * and sets up a ViewPager. Its adapter builds a zoomable PhotoView for each page and loads it with
 * Glide. A "n/total" counter follows the selected page, and tapping any photo or the back control
 * closes the activity.
 */
package com.calvotro.qingdaofootball.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.Util;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右滑动查看多张大图（网络地址或本地路径）。
 * Extras: "image_url" 图片列表（其中的"addImage"占位不显示），"position" 起始序号（字符串）
 */
public class LookBigImageListActivity extends BaseActivity {

    /**
     * Filtered list shared by the adapter and the counter; its size is the page count.
     */
    List<String> images = new ArrayList<>();
    TextView tv_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setWindowStatusBarColor(this, "#000000");
        setContentView(R.layout.activity_look_big_image_list);
        // Unchecked cast of the serializable extra; the loop below needs the list to be present.
        List<String> list = (List<String>) getIntent().getSerializableExtra("image_url");
        for (int i = 0; i < list.size(); i++) {
            // position is later used as an index into this filtered list, not into the original
            // one.
            if (!list.get(i).equals("addImage")) {
                images.add(list.get(i));
            }
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_index = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so the second of five pages shows "2/5".
                tv_index.setText((position + 1) + "/" + images.size());
            }
        });
        // Parsed from a string extra; a missing or non-numeric value throws NumberFormatException.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        // onPageSelected does not fire when the start page is already current, as with position 0,
        // so the counter is set here.
        tv_index.setText((position + 1) + "/" + images.size());
        viewPager.setCurrentItem(position);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its PhotoView.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new PhotoView is built for each page ViewPager creates; destroyItem removes pages
            // that move out of its kept range.
            PhotoView photoView = new PhotoView(LookBigImageListActivity.this, null);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            // Glide takes both network URLs and local file paths as the load source.
            Glide.with(LookBigImageListActivity.this).load(images.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
