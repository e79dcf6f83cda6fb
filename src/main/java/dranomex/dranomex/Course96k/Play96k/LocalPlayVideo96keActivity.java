/*
 * Plays a downloaded 96k video from the "url" extra in a full-screen VideoView with standard media
 * controls, and titles the screen with the "name" extra.
 */
package dranomex.dranomex.Course96k.Play96k;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放已下载的96k视频，extras："url" 本地文件，"name" 标题
 */
public class LocalPlayVideo96keActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        setTitle(getIntent().getStringExtra("name"));
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        // Requesting start right after setting the path makes playback begin as soon as the file
        // is prepared.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping playback here releases the player when the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
