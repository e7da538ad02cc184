package com.wellafen.abc.jlss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.bf.db.DB;
import com.bf.sound.MuAuPlayer;
import com.jalnotia.bftool.i.Frames;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts BFFAActivity as the launcher does, with what a fresh process would hold (the sound player
 * unloaded, the saved game read from this test's own data folder), waits in real time until the
 * loading screen hands over to the menu, then stops the game's threads so a test plays the frames
 * itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<BFFAActivity> controller;
	protected BFFAActivity activity;

	@Before
	public void startGame() throws Exception {
		GameInterface.paid = false;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		launch(true);
	}

	@After
	public void stopGame() throws Exception {
		Frames.stopThreads();
	}

	// builds and starts a BFFAActivity as a new process would, and plays until its menu shows
	protected void launch(boolean firstRun) throws Exception {
		MuAuPlayer.instance = new MuAuPlayer();
		controller = Robolectric.buildActivity(BFFAActivity.class).create();
		activity = controller.get();
		DB.instance = new DB();
		if (firstRun) savedGame();
		controller.start().postCreate(null).resume().visible();
		long end = System.currentTimeMillis() + 20000;
		while (Frames.current() != activity.menuCanvas && System.currentTimeMillis() < end) {
			idle(10);
		}
		Frames.stopThreads();
		idle(0);
	}

	// what the saved game holds before the menu reads it; a test writes it through DB
	protected void savedGame() {
	}

	// runs what the game posted to the main thread
	protected static void idle(long sleepMs) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		if (sleepMs > 0) Thread.sleep(sleepMs);
	}

	// a tap, then a frame without touch as between a player's taps
	protected static void tapAndRest(int x, int y) throws Exception {
		Frames.tap(x, y);
		Frames.frame();
		idle(0);
	}

	// plays frames until the screen is of the given class (loading runs on its own thread: at most 20 s)
	protected static boolean framesUntil(Class<?> screen) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!screen.isInstance(Frames.current()) && System.currentTimeMillis() < end) {
			Frames.frame();
			idle(5);
		}
		return screen.isInstance(Frames.current());
	}

	// a private field, read where nothing public shows the state
	protected static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	protected int menuInt(String name) throws Exception {
		return (Integer) field(activity.menuCanvas, name);
	}

	protected int[] menuInts(String name) throws Exception {
		return (int[]) field(activity.menuCanvas, name);
	}
}
