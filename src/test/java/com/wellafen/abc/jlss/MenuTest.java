package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.bf.canvas.GameMenuCanvas;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the menu overlay's buttons and boxes. */
public class MenuTest extends AppTest {

	@Test
	public void overlayPanelsSoundMoreGamesAndExit() throws Exception {
		// help (action 4) and about (action 3) open over the overlay and close with their button
		Frames.tap(50, 750);
		assertEquals(4, menuInt("pendingAction"));
		Frames.tap(388, 731);
		assertEquals(-1, menuInt("pendingAction"));
		Frames.tap(430, 750);
		assertEquals(3, menuInt("pendingAction"));
		Frames.tap(388, 731);
		assertEquals(-1, menuInt("pendingAction"));

		// the sound dialog: no switches music and sounds off, yes back on
		Frames.tap(350, 60);
		Frames.tap(388, 701);
		assertFalse(PS.soundOn || PS.musicOn);
		assertEquals(MUAU.UNLOADED, field(MuAuPlayer.instance, "state"));
		Frames.tap(350, 60);
		Frames.tap(92, 701);
		assertTrue(PS.soundOn && PS.musicOn);
		assertEquals(MUAU.LOADED, field(MuAuPlayer.instance, "state"));
		assertTrue(((MediaPlayer) field(MuAuPlayer.instance, "musicPlayer")).isPlaying());

		// more games goes to the SDK
		Frames.tap(240, 630);
		Frames.frame();
		idle(0);
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, menuInt("pendingAction"));

		// exit asks through the SDK; cancel returns to the game, and asking works again (Back key)
		Frames.tap(430, 60);
		idle(0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, again);
		assertTrue(again.isShowing());
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(activity.isFinishing());
		Frames.frame();
		assertTrue(Frames.current() instanceof GameMenuCanvas);
	}
}
