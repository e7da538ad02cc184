/*
 * Moves, hit-tests and draws one enemy bullet. It is built from params {x, y, row, column}; the
 * row and column pick a LayerData.enemyBullets entry that gives a spawn offset, two motion values
 * and a sprite type. The constructor fixes the motion mode: -1 aims once at the player, 30 or more
 * converts the values through Alg.pointAt, and anything else uses them as a per-frame step. Each
 * draw call moves the bullet, tests the player and screen bounds, sets dead, then paints; the
 * owner polls isDead.
 */
package com.bf.obj.agg.aggBul;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.Alg;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

public class AggBul {
	/**
	 * motion holds the two movement values in [0] and [1], the sprite type in [2], the hit value
	 * passed to checkHit in [3] and the mode in [4], which is 0 for a fixed step and 1 for
	 * targeted.
	 */
	private int[] params = new int[4], position = new int[4], motion = new int[5];
	private int height, width, spriteWidth, spriteHeight, targetAngle;
	private boolean dead;
	private int[] point;

	public AggBul(int[] params) {
		this.params = params;
		this.initFields();
		// Spawn point is the base position plus the entry's offset in elements 0 and 1.
		this.position[0] = this.params[0]
				+ LayerData.enemyBullets[this.params[2]][this.params[3]][0];
		this.position[1] = this.params[1]
				+ LayerData.enemyBullets[this.params[2]][this.params[3]][1];
		this.position[2] = LayerData.spriteSizes[this.motion[2]][0];
		this.position[3] = LayerData.spriteSizes[this.motion[2]][1];
		if (this.motion[0] == -1) {
			// The angle is taken once, from spawn to the player's position at that moment, so the
			// bullet flies straight and does not home.
			this.motion[4] = 1; // target
			this.targetAngle = Alg.instance.angle(this.position[0], this.position[1], playerCoord(0), playerCoord(1));
		} else if (this.motion[0] >= 30) {
			this.motion[4] = 0; // angle and speed
			this.point = Alg.instance.pointAt(0, 0, this.motion[0],
					this.motion[1]);
			this.motion[0] = this.point[0];
			this.motion[1] = this.point[1];
		} else {
			this.motion[4] = 0; // normal
		}
	}
	
	/**
	 * Index 0 reads the player's x and index 1 its y, through the activity's game canvas.
	 */
	private static int playerCoord(int index) {
		return BFFAActivity.instance.gameCanvas.lead.getPosition()[index];
	}

	private void initFields() {
		this.width = ICanvas.screenWidth;
		this.height = ICanvas.screenHeight;
		// Entry elements 2 to 4 become motion[0] to motion[2]; motion[3] then comes from the
		// sprite-type row.
		for (int i = 0; i < 3; i++) {
			this.motion[i] = LayerData.enemyBullets[this.params[2]][this.params[3]][i + 2];
		}
		this.motion[3] = LayerData.spriteSizes[this.motion[2]][2];
		// Bitmap sizes set how far past an edge the bullet may go before it dies.
		this.spriteWidth = Pic
				.getBitmap(GameData.enemyBulletIds[this.motion[2]]).getWidth();
		this.spriteHeight = Pic.getBitmap(
				GameData.enemyBulletIds[this.motion[2]]).getHeight();
		this.dead = false;
	}

	public final void draw(Canvas canvas, Paint paint) {
		switch (this.motion[4]) {
		case 0:
			position[0] += this.motion[0];
			position[1] += this.motion[1];
			break;
		// Each frame advances motion[1] from the current point along the fixed angle.
		case 1:
			// target
			this.point = Alg.instance.pointAt(this.position[0],
					this.position[1], this.targetAngle, this.motion[1]);
			this.position[0] = this.point[0];
			this.position[1] = this.point[1];
			break;
		}
		// A hit only marks the bullet dead; it is still drawn in this frame.
		if (BFFAActivity.instance.gameCanvas.lead
				.checkHit(new int[] { this.position[0], this.position[1],
						this.position[2], this.position[3] }, this.motion[3])) {
			this.dead = true;
		}
		// Half a sprite of margin: a 20-pixel-wide sprite dies at x of -10 or less, or at width
		// plus 10 or more.
		if (this.position[0] <= -this.spriteWidth / 2) {
			this.dead = true;
		}
		if (this.position[0] >= this.width + this.spriteWidth / 2) {
			this.dead = true;
		}
		if (this.position[1] <= -this.spriteHeight / 2) {
			this.dead = true;
		}
		if (this.position[1] >= this.height + this.spriteHeight / 2) {
			this.dead = true;
		}
		// Sprite type 8 is drawn through drawOriented; every other type uses drawAligned.
		if (this.motion[2] == 8) {
			T.picTool.drawOriented(canvas, paint, Pic
					.getBitmap(GameData.enemyBulletIds[this.motion[2]]),
					this.position[0], this.position[1], 2);
		} else {
			T.picTool.drawAligned(canvas, paint, Pic
					.getBitmap(GameData.enemyBulletIds[this.motion[2]]),
					this.position[0], this.position[1], 0);
		}
	}

	public final boolean isDead() {
		return this.dead;
	}
}
