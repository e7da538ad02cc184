package com.wellafen.abc.jlss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.bf.canvas.GameMenuCanvas;
import com.jalnotia.bftool.i.Frames;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts BFFAActivity as the launcher does, waits in real time until the loading screen hands
 * over to the menu, then stops the game's threads so a test plays the frames itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<BFFAActivity> controller;
	protected BFFAActivity activity;

	@Before
	public void startGame() throws Exception {
		GameInterface.paid = false;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(BFFAActivity.class).setup();
		activity = controller.get();
		long end = System.currentTimeMillis() + 20000;
		while (!(Frames.current() instanceof GameMenuCanvas) && System.currentTimeMillis() < end) {
			idle(10);
		}
		Frames.stopThreads();
		idle(0);
	}

	@After
	public void stopGame() throws Exception {
		Frames.stopThreads();
	}

	// runs what the game posted to the main thread
	protected static void idle(long sleepMs) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		if (sleepMs > 0) Thread.sleep(sleepMs);
	}
}
