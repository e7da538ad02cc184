package com.bf.obj.other;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;

public class BombOther {
	private int[] params = new int[3];
	private int frame;
	private int phase;
	private boolean done;

	/**
	 * params is {x, y, index}, kept by reference; the index selects both LayerData.explosionFrames and
	 * GameData.explosionIds.
	 */
	public BombOther(int[] params) {
		this.params = params;
		frame = 0;
		phase = 0;
		done = false;
	}

	public final void draw(Canvas canvas, Paint paint) {
		frame++;
		// each animation frame is shown for two ticks; stop on the last one
		if (frame >= 2 * LayerData.explosionFrames[params[2]]) {
			frame = 2 * LayerData.explosionFrames[params[2]] - 1;
			done = true;
		}
		// With a count of 4, successive calls give phase 0,1,1,2,2,3,3 and then hold 3; done
		// becomes true on the eighth call.
		phase = frame / 2;
		T.picTool.drawFrame(canvas, paint, 
				  Pic.getBitmap(GameData.explosionIds[params[2]]), 
				  params[0], params[1], phase, LayerData.explosionFrames[params[2]]);
	}

	public final boolean isDone() {
		return done;
	}
}
