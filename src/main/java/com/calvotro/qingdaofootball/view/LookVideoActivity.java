/*
 * Full-screen player for one local video: it paints the status bar black, makes the back button
 * close the screen, and hands the "path" extra to a VideoView that has a MediaController for pause
 * and seek.
 */
package com.calvotro.qingdaofootball.view;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.Util;

/**
 * 播放选中的本地视频。Extra: "path" 视频路径
 */
public class LookVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setWindowStatusBarColor(this, "#000000");
        setContentView(R.layout.activity_look_video);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // VideoView accepts start() before the video is prepared and begins playback once
        // preparation finishes.
        videoView.start();
    }
}
