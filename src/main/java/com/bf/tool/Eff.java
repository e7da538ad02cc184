/*
 * Draws scripted screens: an intro where picture 6 and a text picture drop in, bounce and settle
 * while pictures 7 and 8 slide inward, and a text panel. It also draws a level banner with dark
 * bands, sliding frames and the level number, plus a still end screen. Each animated draw paints
 * the current frame and then advances its own phase counter once. So call it once per frame after
 * its setup: start before drawIntro, setMode before drawMode, reset before drawPanel. Only
 * drawPanel sets finished, which isFinished reports.
 */
package com.bf.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.wellafen.abc.jlss.BFFAActivity;

public class Eff {
	public static Eff instance = new Eff();

	public Eff() {
		instance = this;

		// Copied once when the object is built; later changes to the ICanvas sizes do not reach
		// these fields.
		screenWidth = ICanvas.screenWidth;
		screenHeight = ICanvas.screenHeight;
	}

	private int index;
	private int phase;
	private int[] pos = new int[2];
	/**
	 * Vertical stops for the intro picture: 30 below centre, then 20 above centre, then centre.
	 */
	private int[] targets = new int[3];
	/**
	 * Holds the current step, the step restored at each stop, and the growth added to the step
	 * each frame.
	 */
	private int[] speeds = new int[3];
	private int[] origins = new int[2];
	private int[] accel = new int[2];
	private int targetX;

	private int[] bounds = new int[4];
	private int mode;
	private int step;
	private int textWidth;
	private int textHeight;
	private int endY;

	private boolean finished;
	private int state;
	private int panelHeight;
	private int[] slidePos = new int[2];
	private int[] slideLimits = new int[2];
	private int[] slideSpeeds = new int[3];
	private int[] fadePos = new int[2];
	private int[] fadeTargets = new int[3];
	private int[] fadeSpeeds = new int[3];

	private int screenWidth;
	private int screenHeight;

	public static void clearIntro() {
	}

	public static void clearMode() {
	}

	public static void clearPanel() {
	}

	public static void clearEnd() {
	}

	public static void clearBands() {
	}

	public static void clearAll() {
	}

	public final void start(int i) {
		// i indexes GameData.dialogTextIds, so it must be 0..2.
		index = i;
		phase = 0;

		pos[0] = screenWidth / 2;
		// Starts above the top edge by half of picture 6's height.
		pos[1] = -Pic.getBitmap(6).getHeight() / 2;
		targets[2] = screenHeight / 2;
		targets[0] = targets[2] + 30;
		targets[1] = targets[2] - 20;
		speeds[0] = speeds[1] = 5;
		speeds[2] = 10;
		origins[0] = -Pic.getBitmap(7).getWidth() / 2;
		origins[1] = 701;
		targetX = 92;
		accel[0] = 3;
		accel[1] = 5;
	}

	// semi-transparent full-width band between top and bottom
	private static void drawBand(Canvas canvas, Paint paint, int top, int right, int bottom, int[] rgb) {
		// setColor also takes the alpha of the opaque Color.rgb value, so alpha 200 has to follow
		// it. Alpha is set back to 255 for later users of the shared paint.
		paint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(200);
		canvas.drawRect(0, top, right, bottom, paint);
		paint.setAlpha(255);
	}

	public final void drawIntro(Canvas canvas, Paint paint) {
		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(25), screenWidth / 2, screenHeight / 2, 0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(6), pos[0], pos[1], 0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(GameData.dialogTextIds[index]), pos[0],
				pos[1], 0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(7), origins[0], origins[1], 0);

		// Picture 8 mirrors picture 7 around the vertical centre line, so both move inward as
		// origins[0] grows.
		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(8), screenWidth - origins[0], origins[1], 0);

		switch (phase) {
		case 0:
		case 2:
			// The step grows by 10 from 5, so moves of 5, 15, 25 and 35 add up to 80 after four
			// frames. On reaching targets[phase] (targets[0] in phase 0, targets[2] in phase 2)
			// the picture snaps there, the step returns to 5 and the phase advances.
			pos[1] += speeds[0];
			speeds[0] += speeds[2];
			if (pos[1] >= targets[phase]) {
				pos[1] = targets[phase];
				speeds[0] = speeds[1];
				phase++;
			}
			break;
		case 1:
			pos[1] -= speeds[0];
			speeds[0] += speeds[2];
			if (pos[1] <= targets[1]) {
				pos[1] = targets[1];
				speeds[0] = speeds[1];
				phase++;
			}
			break;
		case 3:
			// Slides in steps of 3, 8, 13, 18 and so on until x reaches 92. Phase 4 has no case,
			// so the pictures then stay where they are.
			origins[0] += accel[0];
			accel[0] += accel[1];
			if (origins[0] >= targetX) {
				origins[0] = targetX;
				phase++;
			}
			break;
		}
	}

	public final void setMode(int i) {
		// mode indexes panelTitleIds and panelBackIds, which both hold two entries.
		mode = i;

		textWidth = Pic.getBitmap(14).getWidth();
		textHeight = Pic.getBitmap(14).getHeight();

		// Text box from x 75 to 393 and y 263 to 548, so drawMode passes an area of 318 by 285.
		bounds[0] = 75;
		bounds[1] = 263;
		bounds[2] = 393;
		bounds[3] = 548;

		endY = bounds[3] + textHeight / 2;

		step = 1;
	}

	public final void drawMode(Canvas canvas, Paint paint) {
		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(25), screenWidth / 2, screenHeight / 2, 0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(14), screenWidth / 2, screenHeight / 2 - 20, 0);

		switch (mode) {
		case 0:
		case 2:
			// Modes 0 and 2 show StrData.text in the box; mode 1 fills it with a single space.
			T.strTool.drawText(canvas, paint, StrData.text,
					bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3]
							- bounds[1], GameData.amberColor,
					GameData.panelOutlineColor);
			break;
		case 1:
			T.strTool.drawText(canvas, paint, " ",
					bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3]
							- bounds[1], GameData.amberColor,
					GameData.panelOutlineColor);
			break;
		}

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(GameData.panelTitleIds[mode]), screenWidth / 2, 120,
				0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(GameData.panelBackIds[mode]), screenWidth - 92, 731,
				0);
	}

	public final void drawPanel(Canvas canvas, Paint paint) {
		// new int[3] holds all zeros, so both bands are black.
		drawBand(canvas, paint, 0, screenWidth, panelHeight, new int[3]);

		drawBand(canvas, paint, screenHeight - panelHeight, screenWidth, screenHeight,
				new int[3]);

		T.picTool.drawFrame(canvas, paint,
				Pic.getBitmap(65), slidePos[0],
				slidePos[1], 0, 2);

		T.picTool.drawFrame(canvas, paint,
				Pic.getBitmap(65), screenWidth - slidePos[0],
				slidePos[1], 1, 2);

		// Shows the level plus one, so level 0 appears as 1.
		T.picTool.drawNumberAligned(canvas, paint, 
				  Pic.getBitmap(66), 
				  BFFAActivity.instance.gameCanvas.getLevel() + 1, 
				  fadePos[0], fadePos[1], 0, 0);

		// States run in order. 0 grows the bands by 5 up to 60, which takes 12 frames. 1 and 2
		// slide the frames out to x 306 and back to 174. 3 to 5 drop, lift and settle the number.
		// 6 shrinks the bands and 7 moves everything off the top. State 8 has no case.
		switch (state) {
		case 0:
			panelHeight += 5;
			if (panelHeight >= 60) {
				panelHeight = 60;
				state++;
			}
			break;
		case 1:
			slidePos[0] += slideSpeeds[0];
			slideSpeeds[0] += slideSpeeds[2];
			if (slidePos[0] >= slideLimits[0]) {
				slidePos[0] = slideLimits[0];
				slideSpeeds[0] = slideSpeeds[1];
				state++;
			}
			break;
		case 2:
			slidePos[0] -= slideSpeeds[0];
			slideSpeeds[0] += slideSpeeds[2];
			if (slidePos[0] <= slideLimits[1]) {
				slidePos[0] = slideLimits[1];
				slideSpeeds[0] = slideSpeeds[1];
				state++;
			}
			break;
		case 3:
		case 5:
			fadePos[1] += fadeSpeeds[0];
			fadeSpeeds[0] += fadeSpeeds[2];
			// state - 3 selects fadeTargets[0] (centre plus 50) in state 3 and fadeTargets[2]
			// (centre) in state 5.
			if (fadePos[1] >= fadeTargets[state - 3]) {
				fadePos[1] = fadeTargets[state - 3];
				fadeSpeeds[0] = fadeSpeeds[1];
				state++;
			}
			break;
		case 4:
			fadePos[1] -= fadeSpeeds[0];
			fadeSpeeds[0] += fadeSpeeds[2];
			if (fadePos[1] <= fadeTargets[1]) {
				fadePos[1] = fadeTargets[1];
				fadeSpeeds[0] = fadeSpeeds[1];
				state++;
			}
			break;
		case 6:
			panelHeight -= 5;
			if (panelHeight <= 0) {
				panelHeight = 0;
				state++;
			}
			break;
		case 7:
			// Frames and number rise together on the slide step, which starts again from 2 because
			// state 2 reset it.
			slidePos[1] -= slideSpeeds[0];
			fadePos[1] -= slideSpeeds[0];

			slideSpeeds[0] += slideSpeeds[2];

			if (slidePos[1] <= -Pic.getBitmap(65).getHeight() / 4) {
				slidePos[1] = -Pic.getBitmap(65).getHeight() / 4;
				fadePos[1] = -Pic.getBitmap(66).getHeight() / 2;
				slideSpeeds[0] = slideSpeeds[1];
				state++;
				// The only place where finished becomes true; reset clears it again.
				finished = true;
			}
			break;
		}
	}

	public final void drawEnd(Canvas canvas, Paint paint) {
		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(27), screenWidth / 2, screenHeight / 2, 0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(GameData.picIdsB[0]), screenWidth / 2, 89,
				0);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(18), 374, 744, 0);
	}

	/**
	 * Must run before each drawPanel sequence. It puts the frames off the left edge and the number
	 * above the screen, and resets every step.
	 */
	public final void reset() {
		finished = false;

		state = 0;
		panelHeight = 0;

		slidePos[0] = -Pic.getBitmap(65).getWidth() / 2;
		slidePos[1] = screenHeight / 2;
		slideLimits[0] = 306;
		slideLimits[1] = 174;
		slideSpeeds[0] = slideSpeeds[1] = 2;
		slideSpeeds[2] = 3;

		fadePos[0] = screenWidth / 2;
		fadePos[1] = -Pic.getBitmap(66).getHeight() / 2;
		fadeTargets[2] = screenHeight / 2;
		fadeTargets[0] = fadeTargets[2] + 50;
		fadeTargets[1] = fadeTargets[2] - 20;
		// The number's step starts at 5 and grows by 5, giving moves of 5, 10 and 15.
		fadeSpeeds[0] = fadeSpeeds[1] = fadeSpeeds[2] = 5;
	}

	public final boolean isFinished() {
		return finished;
	}
}
