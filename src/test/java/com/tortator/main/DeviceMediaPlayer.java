package com.tortator.main;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's MediaPlayer, which before a source is set answers getDuration() with 0 and ignores
 * seekTo(), as a device does for a new player (Robolectric's own throws there).
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
	@Implementation
	@Override
	protected int getDuration() {
		return getMediaInfo() == null ? 0 : super.getDuration();
	}

	@Implementation
	@Override
	protected void seekTo(int position) {
		if (getMediaInfo() != null)
			super.seekTo(position);
	}
}
