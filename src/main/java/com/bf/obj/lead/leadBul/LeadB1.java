/*
 * Moves one shot upward from a launch point, draws it, and checks it against targets each frame.
 * The constructor reads an offset, a sprite and size index, a sideways swing limit and an upward
 * speed from row data[3], data[4] of shotOnePaths. draw renders the shot at its current position,
 * updates the swing, moves it, then sets the finished flag on a hit, on touching a blocking box or
 * on leaving the screen. The owner calls draw once per frame and polls isDone.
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

public class LeadB1 {
	private int screenWidth;
	private int screenHeight;
	private int direction;
	private int[] spriteInfo = new int[3];
	private int[] position = new int[4];
	private int[] data = new int[4];
	private boolean finished;

	private int swing = 0;
	
	/**
	 * data holds the launch x and y in [0] and [1] and the path row indices in [3] and [4], so it
	 * must have at least five entries.
	 */
	public LeadB1(int[] data) {
		this.data = data;
		screenWidth = ICanvas.screenWidth;
		screenHeight = ICanvas.screenHeight;
		finished = false;

		this.position[0] = data[0]
				+ LayerData.shotOnePaths[data[3]][data[4]][0];
		this.position[1] = data[1]
				+ LayerData.shotOnePaths[data[3]][data[4]][1];

		this.position[2] = LayerData.shotOneSizes[LayerData.shotOnePaths[data[3]][data[4]][2]][0];
		this.position[3] = LayerData.shotOneSizes[LayerData.shotOnePaths[data[3]][data[4]][2]][1];
		spriteInfo[0] = LayerData.shotOnePaths[data[3]][data[4]][2];
		spriteInfo[1] = LayerData.shotOnePaths[data[3]][data[4]][3];
		spriteInfo[2] = LayerData.shotOnePaths[data[3]][data[4]][4];
		// A positive swing limit starts the shot moving right (direction 0); a zero or negative
		// limit starts it moving left.
		direction = spriteInfo[1] > 0 ? 0 : 1;

	}

	public final void draw(Canvas g, Paint p) {
		int damage;

		T.picTool.drawAligned(
				g,
				p,
				Pic.getBitmap(GameData.shotOneIds[spriteInfo[0]]),
				position[0],
				position[1], 0);

		switch (data[3]) {

		case 0:

			break;

		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// Only sprite 0 in path groups 1 to 5 swings; every other row keeps swing at 0 and
			// flies straight up.
			switch (spriteInfo[0]) {
			case 0:
				// swing sideways, turning back 80 px away from the launch point
				switch (direction) {

				case 0:
					// swing grows by 2 per frame up to the limit, so a limit of 6 gives 2, 4, 6,
					// 6. Once the shot is more than 80 px right of data[0], swing resets to 0 and
					// the limit flips to -6 for the leftward leg.
					swing += 2;
					if (swing >= spriteInfo[1]) {
						swing = spriteInfo[1];
					}
					if (position[0] > data[0] + 80) {
						direction = 1;
						swing = 0;
						spriteInfo[1] = -spriteInfo[1];
					}
					break;

				case 1:
					swing -= 2;
					if (swing <= spriteInfo[1]) {
						swing = spriteInfo[1];
					}
					if (position[0] < data[0] - 80) {
						direction = 0;
						swing = 0;
						spriteInfo[1] = -spriteInfo[1];
					}

					break;

				}
				
				break;
			}
			break;
		}

		// The move comes after drawing, so the sprite is drawn one step behind the hitbox that is
		// tested.
		position[0] += swing;
		position[1] -= spriteInfo[2];

		damage = LayerData.powerUpgrades[1][DB.instance.getUpgradeLevels()[6]];

		if (BFFAActivity.instance.gameCanvas.lead.isFlashing()) {
			// The compound assignment truncates back to int, so 10 becomes 13 and 7 becomes 9.
			damage *= 1.3;

		}

		if (BFFAActivity.instance.gameCanvas.agg.anySpriteHit(new int[] { position[0],
				position[1], position[2], position[3] }, damage)) {
			BFFAActivity.instance.gameCanvas.addBomb(new int[] { position[0],
					position[1], 3 });
			MuAuPlayer.instance.playSound(MUAU.hitSound);
			finished = true;

		}

		// Touching a box ends the shot without an explosion or a sound.
		if (BFFAActivity.instance.gameCanvas.agg.hitBox(new int[] { position[0],
				position[1], position[2], position[3] })) {
			finished = true;
		}

		// The shot ends once its center is more than half a sprite past any screen edge.
		if (position[0] <= -Pic.getBitmap(GameData.shotOneIds[spriteInfo[0]])
				.getWidth() / 2) {
			finished = true;
		}

		if (position[0] >= screenWidth
				+ Pic.getBitmap(GameData.shotOneIds[spriteInfo[0]]).getWidth()
				/ 2) {
			finished = true;
		}

		if (position[1] <= -Pic.getBitmap(GameData.shotOneIds[spriteInfo[0]])
				.getHeight() / 2) {
			finished = true;
		}

		if (position[1] >= screenHeight
				+ Pic.getBitmap(
						GameData.shotOneIds[spriteInfo[0]]).getHeight() / 2) {
			finished = true;
		}

	}

	
	public final boolean isDone() {
		
		return finished;
	
	}
	
}
