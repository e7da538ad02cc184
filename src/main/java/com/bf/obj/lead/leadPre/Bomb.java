/*
 * Runs the full-screen bomb effect as a phase machine that advances once per draw call. setPhase
 * resets the three falling drops and sets the phase. Phase 1 grows a centered image for about a
 * second, phase 2 spawns raindrops until the bomb lifetime from the upgrade table runs out, phase
 * 3 waits for most raindrops to leave, phase 4 fades the image out, and phase 0 means over. It
 * shares the bombActive flag with the game canvas: a set flag starts the lifetime clock during
 * phase 2, and the timeout clears it.
 */
package com.bf.obj.lead.leadPre;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.db.DB;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.LayerData;
import com.bf.tool.ShareCtrl;
import com.wellafen.abc.jlss.BFFAActivity;

import java.util.ArrayList;

public class Bomb {
	private int[][] dropPositions = new int[3][3];
	private int[] dropSpeeds = new int[3];

	private int screenWidth;
	private int screenHeight;
	private int phase;
	private int spriteHeight;
	private long lastTick;
	private boolean[] dropDone;

	private int totalDrops;
	private int pulseStep;

	private int dropCount;
	private int rainWave;

	private boolean flashing;
	private long startTime;

	private int spinAngle;
	private int alpha;
	private int alphaStep;
	private int fadeCounter;	
	private ArrayList raindrops = new ArrayList();

	public Bomb() {
		screenWidth = ICanvas.screenWidth;
		screenHeight = ICanvas.screenHeight;
		spriteHeight = Pic.getBitmap(220).getHeight();
		pulseStep = 0;
		rainWave = 0;

		alpha = 255;
		alphaStep = 0;

		setPhase(0);
	}

	private void drawDrops(Canvas g, Paint p) {
		for (int i = 0; i < dropPositions.length; i++) {
			if (!dropDone[i]) {
				T.picTool
						.drawAligned(g, p, Pic.getBitmap(220),
								dropPositions[i][0], dropPositions[i][1], 0);
			}
		}
	}

	private void updateRaindrops(Canvas g, Paint p) {
		// Iterating backwards lets finished raindrops be removed without skipping the next one.
		for (int i = raindrops.size() - 1; i >= 0; i--) {
			if (((Raindrop) raindrops.get(i)).isDone()) {
				raindrops.remove(i);
			} else {
				((Raindrop) raindrops.get(i)).draw(g, p);
			}
		}
	}

	public final void setPhase(int stageNumber) {
		phase = stageNumber;

		for (int i = 0; i < dropPositions.length; i++) {
			// Drops start above and left of the screen, 165 px apart in x (-165, -330, -495) and
			// two sprite heights apart in y from -300. They stay hidden until phase 1 ends.
			dropPositions[i][0] = -((i + 1) * 165);
			dropPositions[i][1] = -spriteHeight * i * 2 - 300;
			dropPositions[i][2] = screenHeight + spriteHeight / 2;
		}

		dropSpeeds[1] = 15;
		dropSpeeds[2] = dropSpeeds[1];
		dropSpeeds[0] = dropSpeeds[1];
		
		dropDone = new boolean[] { true, true, true };

		ShareCtrl.instance.reset();

	}

	public final void draw(Canvas g, Paint p) {
		for (int i = 0; i < dropPositions.length; i++) {
			if (!dropDone[i]) {
				dropPositions[i][1] += dropSpeeds[0];
				dropPositions[i][0] += dropSpeeds[0];

				// Each released drop moves 15 px right and 15 px down per frame until it is a full
				// sprite height below the screen.
				if (dropPositions[i][1] > screenHeight + spriteHeight) {
					dropDone[i] = true;
				}
			}
		}

		if (BFFAActivity.instance.gameCanvas.bombActive && !flashing
				&& phase == 2) {
			startTime = T.currentTimeMillis();
			flashing = true;
			rainWave = 0;
		}

		// startTime only matters once flashing is set, and this check requires flashing too.
		if (T.currentTimeMillis() - startTime > LayerData.bombLifeUpgrades[1][0][DB.instance
				.getUpgradeLevels()[3]]) {
			if (BFFAActivity.instance.gameCanvas.bombActive && flashing) {
				phase = 3;
				// The raindrop count at the moment the rain stops sets the phase 3 threshold; with
				// 900 drops, phase 4 starts once at most 300 remain.
				totalDrops = raindrops.size();
				BFFAActivity.instance.gameCanvas.bombActive = false;
				flashing = false;
			}
		}

		// 1: grow in, 2: raining, 3: rain stopped, 4: fade out, 0: over
		switch (phase) {
		case 1:
			// pulseStep rises once per 100 ms, so the grow-in takes ten steps, a little over one
			// second, and then releases the three drops.
			if (T.currentTimeMillis() - lastTick > 100) {
				pulseStep++;
				lastTick = T.currentTimeMillis();
			}

			if (pulseStep == 10) {
				phase = 2;
				for (int i = 0; i < 3; i++) {
					dropDone[i] = false;
				}
				pulseStep = 0;
			}
			break;
		case 2:
			if (T.currentTimeMillis() - lastTick > 50) {
				// A new count of 8 to 15 is chosen only every 50 ms, but that many raindrops are
				// added on every frame. Each interval also starts a new wave further to the left.
				dropCount = T.randomRange(8, 15);
				lastTick = T.currentTimeMillis();
				rainWave++;
			}

			for (int i = 0; i < dropCount; i++) {
				raindrops.add(new Raindrop(rainWave));
			}

			MuAuPlayer.instance.playSound(MUAU.bombSound);
			break;
		case 3:
			if (raindrops.size() <= totalDrops / 3) {
				phase = 4;
			}
			break;

		}

		for (int i = 0; i < raindrops.size(); i++) {
			((Raindrop) raindrops.get(i)).update();
		}

		switch (phase) {
		case 1:

			ShareCtrl.instance.drawFade(g, p, 1);

			// The image is drawn at pulseStep/10 of its full size and centered; at step 5, a 200
			// px wide image is drawn 100 px wide, starting 50 px left of center.
			T.picTool
					.drawScaled(
							g,
							p,
							Pic.getBitmap(160),
							ICanvas.screenWidth / 2 - pulseStep
									* Pic.getBitmap(160).getWidth() / 20,
							ICanvas.screenHeight / 2 - pulseStep
									* Pic.getBitmap(160).getHeight() / 20,
							pulseStep * Pic.getBitmap(160).getWidth() / 10,
							pulseStep * Pic.getBitmap(160).getHeight() / 10);
			break;

		case 2:
		case 3:

			ShareCtrl.instance.drawFade(g, p, 2);

			T.picTool.drawRotated(g, p, Pic.getBitmap(160), 236, 236,
					spinAngle, ICanvas.screenWidth / 2, ICanvas.screenHeight / 2);
			spinAngle += 5;
			if (spinAngle > 360) {
				spinAngle = 0;
			}

			break;
		case 4:

			ShareCtrl.instance.drawFade(g, p, 4);

			// A separate Paint carries the fading alpha, so the caller's p is left unchanged.
			Paint px = new Paint();
			px.setAlpha(alpha);

			T.picTool.drawRotated(g, px, Pic.getBitmap(160), 236, 236,
					spinAngle, ICanvas.screenWidth / 2, ICanvas.screenHeight / 2);
			spinAngle += 5;

			if (spinAngle > 360) {
				spinAngle = 0;
			}

			// The post-increment makes the fade step every seventh frame. Alpha stays 255 on the
			// first step, then goes 235, 195, 135, 55, and clamps at 20.
			if (fadeCounter++ > 5) {
				alpha -= alphaStep;
				alphaStep += 20;
				fadeCounter = 0;
				if (alpha < 20) {
					alpha = 20;
				}
			}

			// Phase 0 needs both the full fade and an empty raindrop list; alpha and its step are
			// then restored for the next bomb.
			if (alpha == 20) {
				if (raindrops.size() == 0) {
					phase = 0;
					alpha = 255;
					alphaStep = 0;
				}
			}

			break;
		}

		drawDrops(g, p);
		updateRaindrops(g, p);

	}

	public final boolean isOver() {

		return phase == 0;

	}

}
