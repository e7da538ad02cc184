/*
 * Draws a full-screen overlay whose alpha drawFade raises or lowers across frames. It also plays a
 * click sound once each time ready rises, and computes a clockwise angle from straight up between
 * two points. offset, speed and tick carry a fade from one call to the next, so reset should run
 * before a new fade starts.
 */
package com.bf.tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.i.ICanvas;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;

public class ShareCtrl {
	public static ShareCtrl instance = new ShareCtrl();

	public ShareCtrl() {
		instance = this;
	}

	public final String tag = "ShareCtrl";
	
	private boolean active = false;
	private int cellWidth = 40;

	private final int cellSize = 40;
	private int gridWidth = 32;

	private int gridHeight = 32;
	private int[] position = new int[2];
	private int[] velocity = new int[2];

	private int maxLength = 25;
	private int minLength = 1;
	private int lengthStep = 1;
	private int hits = 0;
	private int score = 0;
	private int interval = 1500;
	private String message = "";
	private int level = 0;
	private int lives = 0;

	private int[][] spawnTable = new int[][] { { 50, 6 }, { 30, 4 }, { 10, 2 },
			{ 0, 0 } };

	private int offset;
	private int speed;
	private int tick;

	public final void reset() {
		offset = 0;
		speed = 0;
		tick = 0;
	}

	// darkens the screen; mode 1 fades in, mode 4 fades back out
	public final void drawFade(Canvas canvas, Paint paint, int mode) {
		switch (mode) {
		case 1:
			// offset moves only on every seventh call. In mode 1 the speed starts at 0 and grows
			// by 20, so offset goes 0, 20, 60, 120, then 200, which is clamped to 150 and stays
			// there.
			if (tick++ > 5) {
				offset += speed;
				speed += 20;
				tick = 0;
			}

			if (offset >= 150) {
				speed = 0;
				offset = 150;
			}
			break;
		case 4:
			if (tick++ > 5) {
				offset -= speed;
				speed += 10;
				tick = 0;
			}
			if (offset <= 30) {
				speed = 0;
				offset = 30;
			}
			break;
		}

		// Only the alpha changes, so the overlay uses whatever colour the caller left on the
		// paint. Modes other than 1 and 4 redraw at the current offset.
		paint.setAlpha(offset);
		canvas.drawRect(0, 0, ICanvas.screenWidth, ICanvas.screenHeight, paint);
		paint.setAlpha(255);
	}

	private int soundCooldown = 0;
	public boolean ready = false;

	// plays the sound once each time ready becomes true
	public final void playClickSound() {
		if (ready) {
			if (soundCooldown == 0) {
				MuAuPlayer.instance.playSound(MUAU.AU0);
				// soundCooldown stays at 1 while ready stays true, so the caller can call this
				// every frame.
				soundCooldown++;
			}
		} else {
			soundCooldown = 0;
		}
	}


	private boolean looping = true;

	public static int angleBetween(Point from, Point to) {
		double x1 = from.x;
		double y1 = from.y;
		double x2 = to.x;
		double y2 = to.y;
		if (x1 == x2 && y1 == y2) {
			return -1;
		} else {

			double dx = Math.abs(x2 - x1);
			double dy = Math.abs(y2 - y1);
			// Measures the angle from the vertical axis, then places it by quadrant, clockwise
			// from up on a y-down screen. (0,0) to (1,1) gives 45, then 135; (0,0) to (-1,0) gives
			// 90 + 180 = 270.
			int angle = Math.abs((int) Math.toDegrees(Math.asin(dx
					/ Math.sqrt(dy * dy + dx * dx))));

			if (x2 > x1) {
				if (y2 > y1) {
					angle = 180 - angle;
				}
			} else if (x2 < x1) {
				if (y2 >= y1) {
					angle += 180;
				} else {
					angle = 360 - angle;
				}
			}

			if (x2 == x1 && y2 > y1) {
				angle += 180;
			}
			return angle;
		}
	}

}
