/*
 * Walks stage 0's pause menu frame by frame. state 0 means paused and -1 playing; subState names
 * the open panel (2 help, 3 sound, 1 quit confirm, -1 none). Sound off must drop and release the
 * music player. An activity pause pauses play too, and confirming quit returns to the menu canvas.
 */
package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.bf.canvas.GameMenuCanvas;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PauseTest extends LevelBase {

	@Test
	public void pauseMenu() throws Exception {
		playStage(0);
		// pos is read again after frames with no new call, so the game updates this same array.
		int[] pos = game.lead.getPosition();
		Frames.tap(445, 53); // top-right button
		assertEquals(0, state());
		int y = pos[1];
		Frames.frames(5);
		assertEquals(y, pos[1]); // play stands still
		Frames.tap(240, 375); // resume
		Frames.frames(5);
		assertEquals(-1, state());
		// The plane was still flying in, where y falls frame by frame, so a smaller y shows play
		// went on.
		assertTrue(pos[1] < y);

		Frames.tap(445, 53);
		Frames.tap(125, 538); // help
		assertEquals(2, get(game, "subState"));
		Frames.tap(388, 701); // back
		assertEquals(-1, get(game, "subState"));

		Frames.tap(355, 538); // sound
		assertEquals(3, get(game, "subState"));
		// Kept before the off tap, since the field is null afterwards.
		MediaPlayer music = (MediaPlayer) field(MuAuPlayer.instance, "musicPlayer");
		Frames.tap(388, 701); // off
		assertFalse(PS.soundOn || PS.musicOn);
		assertNull(field(MuAuPlayer.instance, "musicPlayer")); // the player is let go: silence
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState()); // and released
		Frames.tap(355, 538);
		Frames.tap(92, 701); // on
		assertTrue(PS.soundOn && PS.musicOn);
		// Toggling sound leaves the game paused.
		assertEquals(0, state());

		Frames.tap(240, 375);
		assertEquals(-1, state());
		controller.pause(); // leaving the app pauses too
		assertEquals(0, state());
		// After resume the game stays paused (state 0), so the quit button below is tapped from
		// the pause menu.
		controller.resume();

		Frames.tap(240, 460); // quit, then cancel
		assertEquals(1, get(game, "subState"));
		// The same spot (388, 701) that closed the help panel cancels here; (92, 701) confirms.
		Frames.tap(388, 701);
		assertEquals(-1, get(game, "subState"));
		assertEquals(0, state());
		Frames.tap(240, 460);
		Frames.tap(92, 701); // confirm
		waitFor(GameMenuCanvas.class);
	}
}
