/*
 * Plays a video full-screen in landscape with Vitamio. onCreate locks the orientation, sets the
 * layout and then calls playfunction. playfunction reads the URL from the intent and hands it to
 * the layout's VideoView, with a media controller attached.
 */
package com.example.xiaoyuantea.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvivex.xiaoyuan_tea.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * Plays the video whose URL is passed in the CHOOSE_URL extra
 *
 */
public class VideoViewDemo extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		 // The orientation is fixed before the layout is set, so the player is laid out in
		 // landscape from the start.
		 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏 
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.videoview);

		playfunction();
	}

	void playfunction() {
		VideoView mVideoView = (VideoView) findViewById(R.id.surface_view);

		Intent intent =this.getIntent();
		String CHOOSE_URL=(String) intent.getSerializableExtra("CHOOSE_URL");
		String CHOOSE=(String) intent.getSerializableExtra("CHOOSE");
		String path=CHOOSE_URL;
		System.out.println("CHOOSE_URL"+CHOOSE_URL);
		// Only the exact empty string takes the toast branch. A missing extra gives null, and null
		// goes to the player branch like any other value.
		if ("".equals(path)) {
			// Tell the user to provide a media file URL.
			Toast.makeText(
					VideoViewDemo.this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path",
					Toast.LENGTH_LONG).show();

		} else {

			// 设置视频路径
			mVideoView.setVideoPath(path);
			// 设置控制器
			mVideoView.setMediaController(new MediaController(this));
			// 设置获取焦点
			mVideoView.requestFocus();
			// This callback runs once the media is prepared and sets playback to normal speed
			// (1.0).
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.setPlaybackSpeed(1.0f);
				}
			});
		}
	}
}
