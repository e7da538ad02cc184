/*
 * Fires a shot that moves by a constant step each frame and is drawn at a fixed rotation; it keeps
 * no state beyond its position. Each draw call moves it, tests hits and screen bounds, and only
 * then renders it, so the drawn sprite matches the hitbox that was tested.
 */
package com.bf.obj.lead.leadBul;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.db.DB;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

/**
 * A straight shot drawn at a fixed rotation, with its whole motion read from row data[3], data[4]
 * of shotTwoPaths.
 */
public class LeadB2 {
	private int screenWidth;
	private int screenHeight;
	private int spriteWidth;
	private int spriteHeight;	
	private int[] velocity = new int[4];
	private int[] position = new int[4];
	private int[] data = new int[5];
	private boolean finished;

	public LeadB2(int[] data) {
		this.data = data;
		screenWidth = ICanvas.screenWidth;
		screenHeight = ICanvas.screenHeight;
		finished = false;
		setup();
	}

	/**
	 * The path row needs at least six entries: [0] and [1] offset the launch point, [2] picks both
	 * the hitbox size and the sprite, [3] and [4] are the x and y steps, and [5] is the draw
	 * angle.
	 */
	private void setup() {
		
		this.position[0] = data[0] + LayerData.shotTwoPaths[data[3]][data[4]][0];
		this.position[1] = data[1] + LayerData.shotTwoPaths[data[3]][data[4]][1];
		this.position[2] = LayerData.shotTwoSizes[LayerData.shotTwoPaths[data[3]][data[4]][2]][0];
		this.position[3] = LayerData.shotTwoSizes[LayerData.shotTwoPaths[data[3]][data[4]][2]][1];
	
		for (int i = 0; i < velocity.length; i++) {
			velocity[i] = LayerData.shotTwoPaths[data[3]][data[4]][i + 2];
		}
	
		// The sprite size is cached once here because draw uses it every frame for the bounds test
		// and the rotation pivot.
		spriteWidth = Pic.getBitmap(GameData.shotTwoIds[velocity[0]])
				.getWidth();
		spriteHeight = Pic.getBitmap(GameData.shotTwoIds[velocity[0]])
				.getHeight();
	
	}

	public final void draw(Canvas g, Paint p) {
		int damage;

		position[0] += velocity[1];
		position[1] += velocity[2];

		damage = LayerData.powerUpgrades[1][DB.instance
				.getUpgradeLevels()[6]];

		// While the player is flashing, damage is 1.3 times higher, truncated back to int (10
		// becomes 13).
		if (BFFAActivity.instance.gameCanvas.lead.isFlashing()) {
			damage *= 1.3;
	
		}

		if (BFFAActivity.instance.gameCanvas.agg.anySpriteHit(new int[] {position[0],
				position[1], position[2], position[3] }, damage)) {
			// A hit spawns explosion kind 0, where the swinging shot uses kind 3.
			BFFAActivity.instance.gameCanvas.addBomb(new int[] {position[0],
					position[1], 0 });
			MuAuPlayer.instance.playSound(MUAU.hitSound);
			finished = true;

		}

		if (BFFAActivity.instance.gameCanvas.agg.hitBox(new int[] {
				position[0], position[1], position[2], position[3] })) {
			finished = true;
		}

		if (position[0] <= -spriteWidth / 2) {
			finished = true;
		}

		if (position[0] >= screenWidth + spriteWidth / 2) {
			finished = true;
		}

		if (position[1] <= -spriteHeight / 2) {
			finished = true;
		}

		if (position[1] >= screenHeight + spriteHeight / 2) {
			finished = true;
		}

		// The pivot is the sprite center, so the shot turns in place around its position.
		T.picTool.drawRotated(g, p,
				Pic.getBitmap(GameData.shotTwoIds[velocity[0]]),
				spriteWidth / 2, spriteHeight / 2, velocity[3], position[0],
				position[1]);

	}

	public final boolean isDone() {
	
		return finished;
	
	}
	
}
