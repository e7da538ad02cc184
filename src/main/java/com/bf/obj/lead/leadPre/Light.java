/*
 * An escort's shot that flies straight up with rising speed and ends on a hit or once it is off
 * the top of the screen. Only escort types 0 and 1 in data[2] get a hitbox, a speed and a drawing.
 * data[0] and data[1] give the escort position, and data[4] selects the damage level.
 */
package com.bf.obj.lead.leadPre;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

public class Light {
	private int width;
	private int height;
	private int velocity;
	private int acceleration;
	private int[] position = new int[4];
	private int[] data = new int[5];
	private boolean finished;

	public Light(int[] data) {
		this.data = data;

		width = Pic.getBitmap(GameData.escortShotIds[this.data[2]]).getWidth();
		height = Pic.getBitmap(GameData.escortShotIds[this.data[2]]).getHeight();
		finished = false;

		this.position[0] = this.data[0] + LayerData.escortShotOffsets[this.data[2]][0];
		this.position[1] = this.data[1] + LayerData.escortShotOffsets[this.data[2]][1];

		switch (this.data[2]) {
		case 0:
		case 1:
			this.position[2] = 20;
			this.position[3] = 40;
			// The upward step starts at 3 and grows by 2 per frame up to 15: 3, 5, 7, and so on
			// until 15.
			velocity = 3;
			acceleration = 2;
			break;
		}

	}

	public final void draw(Canvas g, Paint p) {
		switch (this.data[2]) {
		case 0:
		case 1:
			position[1] -= velocity;
			velocity += acceleration;
			if (velocity > 15) {
				velocity = 15;
			}

		
			if (position[1] <= -height / 2) {
				finished = true;
				velocity = 3;
			}
	
			break;
		}
		
		switch (this.data[2]) {
		case 0:
		case 1:
		
			// A hit ends the shot with a sound but no explosion, and this shot has no blocking-box
			// test.
			if (BFFAActivity.instance.gameCanvas.agg.anySpriteHit(new int[] {
					position[0], position[1], position[2],
					position[3] }, LayerData.escortUpgrades[2][this.data[2]][this.data[4]])) {
		
				MuAuPlayer.instance.playSound(MUAU.hitSound);
				finished = true;
		
			}
		
			break;
		
		}
		
		switch (this.data[2]) {
		case 0:
		case 1:
			// Drawing comes after the move and the hit test, so the picture matches the hitbox
			// that was tested.
			T.picTool.drawAligned(g, p,
					Pic.getBitmap(GameData.escortShotIds[this.data[2]]),
					position[0], position[1], 0);

			break;

		}

	}

	public final boolean isDone() {
		return finished;
	}

}
