/*
 * Drives the loading screen: it preloads image ids 1 to 5 through Pic when constructed, then draws
 * a spinner, a progress number and fixed images each frame. The target value `progress` is set in
 * onPrepare and the drawn value `shownProgress` catches up to it in onDraw. While BFFAActivity
 * reports busy, the target rises in timed steps. Once it is idle, the target jumps to max. When
 * the drawn value reaches max and the activity is idle, onPrepare runs the call chosen by the
 * static `action`.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.wellafen.abc.jlss.BFFAActivity;

import java.util.ArrayList;

public class LoadingCanvas extends ICanvas {
	public final String tag = "LoadingCanvas";
	/**
	 * `progress` is the target and `shownProgress` is the drawn value, which trails it.
	 * `intervalMs` is the minimum gap between target steps while loading.
	 */
	private int progress = 0, shownProgress = 0, maxProgress = 100,
			intervalMs = 1500;
	private long now, lastTick;
	private int[] pngIds = { 2, 3, 4, 5 };
	private int[] jpgIds = { 1 };
	private ArrayList pngIdList = new ArrayList();
	private ArrayList jpgIdList = new ArrayList();

	private int spare = 0, angle = 0;

	/**
	 * Shared across instances and set to 0 by the constructor; values 1, 2 and 3 pick reset,
	 * refreshMenu or refreshGame in onPrepare, and any other value does nothing.
	 */
	public static int action;

	public LoadingCanvas() {
		fillIdLists();
		action = 0;
	}

	private void fillIdLists() {
		pngIdList.clear();
		jpgIdList.clear();
		for (int i : pngIds) {
			pngIdList.add(new Integer(i));
		}
		for (int i : jpgIds) {
			jpgIdList.add(new Integer(i));
		}
		Pic.preload(pngIdList, jpgIdList);
	}

	@Override
	public final void init() {
		// Both values restart at 0 so the counter begins from zero each time the canvas is
		// initialised.
		progress = 0;
		shownProgress = 0;
		super.init();
	}

	@Override
	public final void onIdle() {

	}

	@Override
	public final void onDraw(Canvas canvas, Paint paint) {
		paint.setColor(Color.rgb(0, 255, 0));
		canvas.drawText(shownProgress + "", 20, 20, paint);
		// The 5-step is taken only when the gap is at least 5, so the value never passes the
		// target. Example: with shown 73 and target 100 it goes 78, 83, 88, 93, 98, then 99 and
		// 100 by single steps.
		if (this.shownProgress < this.progress) {
			if (this.progress - this.shownProgress >= 5
					&& this.progress == this.maxProgress) {
				this.shownProgress += 5;
			} else {
				this.shownProgress++;
			}
		}
		// draw
		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(1), screenWidth / 2, screenHeight / 2, 0);

		T.picTool.drawRotated(canvas, paint, Pic.getBitmap(2), 82, 82,
				this.angle, screenWidth / 2, screenHeight / 2 + 100);

		// draw number
		T.picTool
				.drawNumberAligned(canvas, paint, Pic.getBitmap(3),
						this.shownProgress, screenWidth / 2, screenHeight / 2 + 100, 0, 4);

		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(4), screenWidth / 2,
				screenHeight / 2 + 100, 3);
		T.picTool.drawAligned(canvas, paint, Pic.getBitmap(5), screenWidth / 2, screenHeight - 100,
				0);

		// The spinner turns 10 degrees per frame and wraps at 360, so one turn takes 36 frames.
		this.angle += 10;
		if (this.angle >= 360) {
			this.angle = 0;
		}

	}

	@Override
	public final void onPrepare() {
		// once loading has finished and the bar is full, run the pending action
		if (!BFFAActivity.instance.busy) {
			// Needs exact equality, which the stepping rule in onDraw guarantees once the target
			// is max.
			if (this.shownProgress == this.maxProgress) {
				switch (action) {
				case 1:
					BFFAActivity.reset();
					break;
				case 2:
					BFFAActivity.instance.refreshMenu();
					break;
				case 3:
					BFFAActivity.instance.refreshGame();
					break;
				}
			}
		}
		if (!BFFAActivity.instance.busy) {
			this.progress = this.maxProgress;
		} else {
			// while still loading, advance the target progress in steps
			if (this.progress <= this.maxProgress - 10) {
				this.now = System.currentTimeMillis();
				// `lastTick` starts at 0, so the first busy call steps at once.
				if (this.now - this.lastTick >= this.intervalMs) {
					this.lastTick = this.now;
					this.progress += T.randomInt(2) + 9;
				}
			}
		}
	}

	@Override
	public final void updateLogic() {

	}
}
