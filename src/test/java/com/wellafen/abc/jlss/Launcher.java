package com.wellafen.abc.jlss;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.plugin.CanvasView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the phone's part for BFFAActivity under Robolectric. Reads the input file named
 * by -Dinput, plays its lines against the running game and writes PNGs and log.txt to -Dout.
 * With -Ddata, the app's databases are kept in that folder between runs, as a phone keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	private BFFAActivity activity;
	private CanvasView view;
	private File out, data, databases;
	private volatile CountDownLatch frameWanted;
	private volatile Bitmap frame;
	private PrintWriter log;
	private int toasts, dialogs;
	private volatile boolean done;

	@Test
	public void run() throws Exception {
		out = new File(System.getProperty("out", "out"));
		out.mkdirs();
		log = new PrintWriter(new FileOutputStream(new File(out, "log.txt")), true);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!done) {
				try {
					shot("last");
				} catch (Exception e) {
					log.println("no last frame: " + e);
				}
				log.println("end: the app ended the process");
			}
			log.flush();
		}));
		databases = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
		if (System.getProperty("data") != null) {
			data = new File(System.getProperty("data"));
			copyFiles(data, databases);
		}
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(BFFAActivity.class).setup().get();
		// The logic thread calls drawFrame() when a frame is finished: a wanted frame is copied
		// there, before the next one is drawn.
		view = T.canvasView;
		T.canvasView = new CanvasView(activity) {
			@Override
			public void drawFrame() {
				view.drawFrame();
				CountDownLatch wanted = frameWanted;
				if (wanted != null && wanted.getCount() > 0) {
					frame = Pic.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
					wanted.countDown();
				}
			}
		};
		log.println("started " + activity.getClass().getName());
		List<String> lines = Files.readAllLines(new File(System.getProperty("input", "input.txt")).toPath());
		for (String line : lines) {
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty() || a[0].startsWith("#")) continue;
			log.println("> " + line.trim());
			switch (a[0]) {
			case "wait": pump(Long.parseLong(a[1])); break;
			case "tap": touch(MotionEvent.ACTION_DOWN, num(a[1]), num(a[2])); pump(150);
				touch(MotionEvent.ACTION_UP, num(a[1]), num(a[2])); pump(100); break;
			case "drag": drag(num(a[1]), num(a[2]), num(a[3]), num(a[4]), Long.parseLong(a[5])); break;
			case "key": key(a[1].equals("back") ? KeyEvent.KEYCODE_BACK : Integer.parseInt(a[1])); break;
			case "dialog": dialog(a[1].equals("yes")); break;
			case "shot": shot(a[1]); break;
			default: log.println("unknown input: " + line);
			}
			keepData();
		}
		shot("last");
		keepData();
		log.println("end: input done");
		done = true;
		T.running = false;
		Thread.sleep(200);
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	// idles the main looper while the game's own threads run, noting what the app shows
	private void pump(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			note();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	private void note() {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			log.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			if (d instanceof AlertDialog) {
				ShadowAlertDialog s = shadowOf((AlertDialog) d);
				log.println("dialog: " + s.getTitle() + " - " + s.getMessage());
			} else {
				log.println("dialog: " + d);
			}
		}
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			log.println("activity started: " + started);
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Vibrator.class);
		if (shadowOf(vibrator).isVibrating()) {
			log.println("vibrate: " + shadowOf(vibrator).getMilliseconds() + " ms");
			vibrator.cancel();
		}
	}

	// the drawing is 480x800; the view may be another size
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	private void drag(float x1, float y1, float x2, float y2, long ms) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		pump(100);
		int steps = (int) Math.max(1, ms / 40);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			pump(ms / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		pump(100);
	}

	private void key(int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		pump(100);
	}

	private void dialog(boolean yes) throws InterruptedException {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing()) {
			log.println("no dialog showing");
			return;
		}
		d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		pump(100);
	}

	// the next frame the game finishes; when none comes, the game draws no more and the bitmap
	// stands as it was last finished
	private Bitmap nextFrame() throws InterruptedException {
		CountDownLatch wanted = new CountDownLatch(1);
		frameWanted = wanted;
		boolean drawn = wanted.await(2, TimeUnit.SECONDS);
		frameWanted = null;
		return drawn ? frame : Pic.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	private void shot(String name) throws Exception {
		Bitmap finished = nextFrame();
		try (FileOutputStream f = new FileOutputStream(new File(out, name + ".png"))) {
			finished.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		log.println("shot: " + name + ".png");
	}

	// the app's databases go back to -Ddata with all that the game saved; a file that SQLite
	// removed during the run goes from there too. Done after each input line and at the end, since
	// when the app ends the process, Robolectric deletes its folders at the same time.
	private void keepData() {
		if (data == null) return;
		try {
			copyFiles(databases, data);
			for (File f : data.listFiles()) {
				if (!new File(databases, f.getName()).exists()) f.delete();
			}
		} catch (Exception e) {
			log.println("data not kept: " + e);
		}
	}

	private static void copyFiles(File from, File to) throws Exception {
		File[] files = from.listFiles();
		if (files == null) return;
		to.mkdirs();
		for (File f : files) {
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
