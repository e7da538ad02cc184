/*
 * A pickup that drifts down at the level's scroll speed until it leaves the screen or kill is
 * called. It animates when its sprite has several frames, and getValue exposes its data array.
 */
package com.bf.obj.lead.leadPre;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.GameData;
import com.wellafen.abc.jlss.BFFAActivity;

public class Prop {
	/**
	 * data holds center x, center y, width, the height of one frame and the prop index. The index
	 * must be 0 to 3 to fit frameCounts.
	 */
	private int[] data = new int[5];

	private int speedY;
	private int tick;
	private boolean finished;
	private int[] frameCounts = { 4, 1, 1, 1 };
	private int frame;

	public Prop(int x, int y, int index) {
		data[0] = x;
		data[1] = y;

		data[2] = Pic.getBitmap(GameData.propIds[index])
				.getWidth();
		data[3] = Pic.getBitmap(
				GameData.propIds[index]).getHeight()
				/ frameCounts[index];
		data[4] = index;

		speedY = BFFAActivity.instance.gameCanvas.getScrollSpeed();

		finished = false;

		tick = 0;

		frame = 0;

	}

	public final int getValue(int index) {

		return data[index];

	}

	public final void draw(Canvas g, Paint p) {
		data[1] += speedY;

		if (data[1] >= ICanvas.screenHeight + data[3] / 2) {
			finished = true;
		}

		// animated props advance one frame every three ticks
		if (frameCounts[data[4]] != 1) {
			tick++;

			// tick cycles from 0 to 11, so frame = tick/3 shows each of the four frames for three
			// ticks.
			if (tick >= 12) {
				tick = 0;

			}

			frame = tick / 3;
		}

		T.picTool.drawFrame(
				g,
				p,
				Pic.getBitmap(GameData.propIds[data[4]]),
				data[0], data[1], frame, frameCounts[data[4]]);
	}

	public final boolean isDone() {

		return finished;
	}

	public final void kill() {

		finished = true;

	}

}
