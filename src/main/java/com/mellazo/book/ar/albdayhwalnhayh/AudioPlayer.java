/*
 * Names the three playback states of the audio player.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

public class AudioPlayer {
	public enum PlaybackState { Stopped, Playing, Paused }
}
