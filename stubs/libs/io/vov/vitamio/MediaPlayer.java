// Stand-in for Vitamio's MediaPlayer: wraps the platform MediaPlayer that the VideoView prepared.
package io.vov.vitamio;

import android.media.PlaybackParams;
import android.os.Build;

public class MediaPlayer {
	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mediaPlayer);
	}

	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	/** Sets the speed through PlaybackParams (API 23+); a player that cannot change speed keeps its own. */
	public void setPlaybackSpeed(float speed) {
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		try {
			PlaybackParams params = player.getPlaybackParams();
			if (params.getSpeed() != speed) {
				player.setPlaybackParams(params.setSpeed(speed));
			}
		} catch (RuntimeException e) {
			// not supported by this player or in its current state
		}
	}
}
