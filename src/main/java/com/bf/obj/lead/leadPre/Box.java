/*
 * A crate that scrolls down with the level and opens when something touches it. collide tests a
 * centered rectangle against the crate. The first overlap switches it to the opening animation and
 * asks the player object to add a prop at the crate's spot; draw then plays the frames and marks
 * the crate done.
 */
package com.bf.obj.lead.leadPre;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.wellafen.abc.jlss.BFFAActivity;

public class Box {
	private int frame;
	private long lastTime;
	private int state;
	private int speedY;
	private boolean finished;
	private int[] data = new int[5];

	public Box(int x, int y, int index) {
		data[0] = x;
		data[1] = y;

		// data holds center x, center y, frame width, frame height and the prop index that is
		// passed to addProp.
		data[2] = Pic.getBitmap(226).getWidth();
		// The box sheet drawn below holds four frames stacked vertically, so one frame is a
		// quarter of the height.
		data[3] = Pic.getBitmap(226).getHeight() / 4;
		data[4] = index;
		// The scroll speed is read only once, so later speed changes do not affect this crate.
		speedY = BFFAActivity.instance.gameCanvas.getScrollSpeed();
		finished = false;
		state = 0;
	}

	public final void draw(Canvas g, Paint p) {
		data[1] += speedY;

		if (data[1] >= ICanvas.screenHeight + data[3] / 2) {
			finished = true;
		}

		// state 1 plays the four-frame opening animation
		switch (state) {
		case 1:
			// frame advances once every 100 ms; reaching 4 ends the crate.
			if (T.currentTimeMillis() - lastTime > 100) {
				frame++;
				lastTime = T.currentTimeMillis();
			}

			if (frame >= 4) {
				frame = 0;
				state = 0;
				finished = true;
			}
			break;
		}

		switch (state) {
		case 0:
			T.picTool.drawFrame(g, p, Pic.getBitmap(226), data[0],
					data[1], 0, 4);
			break;

		case 1:
			T.picTool.drawFrame(g, p, Pic.getBitmap(226), data[0],
					data[1], frame, 4);
			break;

		}

	}

	public final boolean isDone() {
		return finished;
	}

	public final boolean collide(int[] rect) {
		boolean intersected = false;

		// Only a closed crate more than 50 px from the left edge can be hit. Since a hit switches
		// state to 1, each crate yields at most one prop.
		if (state == 0 && data[0] > 50) {
			if (T.mathTool.isRectIntersect(rect[0] - rect[2] / 2, rect[1]
					- rect[3] / 2, rect[2], rect[3], data[0] - data[2]
					/ 2, data[1] - data[3] / 2, data[2], data[3])) {

				state = 1;
				BFFAActivity.instance.gameCanvas.lead.addProp(data[0],
						data[1], data[4], 1);
				intersected = true;

			}
		}

		return intersected;

	}

}
