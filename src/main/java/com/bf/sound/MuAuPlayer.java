/*
 * Loads one looping music track into a MediaPlayer and ten effects into a SoundPool, then plays,
 * pauses and stops them. Every public method acts only while state is LOADED. So load must run
 * first, and nothing plays after release until load runs again. playSound records the latest
 * stream of each key in streamIds, which is how stopSounds finds what to stop.
 */
package com.bf.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.wellafen.abc.jlss.BFFAActivity;
import com.shr.wsdmx.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MuAuPlayer {

	public static MuAuPlayer instance = new MuAuPlayer();

	public MuAuPlayer() {
		instance = this;
	}

	public final String tag = "MuAuPlayer";
	
	MediaPlayer musicPlayer;
	/**
	 * Maps a MUAU key to the sample id that SoundPool.load returned; it is null before load and
	 * after release.
	 */
	HashMap soundIds;
	// the stream each key last played, what SoundPool.stop takes
	HashMap streamIds = new HashMap();
	SoundPool soundPool;

	private int state = MUAU.UNLOADED;

	public final void playMusic() {
		if (state == MUAU.LOADED && musicPlayer != null)
			if (!musicPlayer.isPlaying())
				musicPlayer.start();
	}

	public final void playSound(int soundId) {
		if (state == MUAU.LOADED && soundPool != null) {
			AudioManager mgr = (AudioManager) BFFAActivity.instance
					.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Scales effects by the music stream's volume setting: a current volume of 9 out of a
			// maximum of 15 gives 0.6 on both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// soundId must be one of the keys put in load, or unboxing the missing entry throws.
			// The arguments give priority 1, no loop and normal rate. Each put replaces the
			// previous stream of that key.
			streamIds.put(soundId, soundPool.play((Integer) soundIds.get(soundId), volume, volume, 1,
					0, 1.0f));
		}
	}

	// Pauses: a stopped MediaPlayer cannot start again without prepare(), and playMusic starts
	// this one again when the activity resumes.
	public final void stopMusic() {
		if (state == MUAU.LOADED && musicPlayer != null)
			if (musicPlayer.isPlaying())
				musicPlayer.pause();
	}

	public final void stopSounds() {
		if (state == MUAU.LOADED) {
			Iterator it = streamIds.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				soundPool.stop((Integer) pairs.getValue());
			}
		}
	}

	public final void load() {
		if (state == MUAU.UNLOADED) {
			// MediaPlayer.create returns a player that is already prepared, so playMusic can start
			// it without calling prepare().
			musicPlayer = MediaPlayer.create(BFFAActivity.instance, R.raw.mu0);
			musicPlayer.setLooping(true);

			// Up to six effects sound at once, on the music stream whose volume playSound reads.
			soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
			soundIds = new HashMap();

			soundIds.put(MUAU.AU0,
					soundPool.load(BFFAActivity.instance, R.raw.au0, 1));
			soundIds.put(MUAU.AU1,
					soundPool.load(BFFAActivity.instance, R.raw.au1, 1));
			soundIds.put(MUAU.AU3,
					soundPool.load(BFFAActivity.instance, R.raw.au3, 1));
			soundIds.put(MUAU.AU5,
					soundPool.load(BFFAActivity.instance, R.raw.au5, 1));
			soundIds.put(MUAU.AU7,
					soundPool.load(BFFAActivity.instance, R.raw.au7, 1));
			soundIds.put(MUAU.AU8,
					soundPool.load(BFFAActivity.instance, R.raw.au8, 1));
			soundIds.put(MUAU.AU9,
					soundPool.load(BFFAActivity.instance, R.raw.au9, 1));
			soundIds.put(MUAU.AU10,
					soundPool.load(BFFAActivity.instance, R.raw.au10, 1));
			soundIds.put(MUAU.AU13,
					soundPool.load(BFFAActivity.instance, R.raw.au13, 1));
			soundIds.put(MUAU.AU14,
					soundPool.load(BFFAActivity.instance, R.raw.au14, 1));

			// SoundPool.load returns at once and decodes in the background, so state turns LOADED
			// before decoding ends.
			state = MUAU.LOADED;
		}
	}

	/**
	 * Stops playback and releases the players, then returns to UNLOADED so a later load() builds
	 * new ones.
	 */
	public final void release() {
		if (state == MUAU.LOADED) {
			// Runs while state is still LOADED, because stopMusic and stopSounds do nothing
			// otherwise.
			stopMusic();
			stopSounds();

			musicPlayer.release();
			soundPool.release();
			musicPlayer = null;
			soundPool = null;
			soundIds.clear();
			soundIds = null;
			// Only cleared, not set to null: it is created with the object, and load never creates
			// it again.
			streamIds.clear();

			state = MUAU.UNLOADED;
		}
	}
}
