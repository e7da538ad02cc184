/*
 * A homing missile: it flies straight while speeding up, then picks a random target and steers
 * toward it, turning a limited amount each frame. The state field drives this. State 0 accelerates
 * and searches, state 1 steers toward the chosen id, and state 2 flies straight once that id is
 * gone and never searches again. After moving, draw tests hits, blocking boxes and screen bounds,
 * then renders the sprite with the canvas rotated to the heading.
 */
package com.bf.obj.lead.leadBul;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.Alg;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

public class LeadB3 {
	private int screenWidth;
	private int screenHeight;
	private int spriteWidth;
	private int spriteHeight;
	private int state;
	private int[] angleInfo = new int[2];
	private int[] position = new int[4];
	private int[] data = new int[5];
	private int[] prevPosition = new int[2];
	private int[] tempPosition = new int[2];
	/**
	 * speed is added to timer each frame, so timer measures distance flown rather than frames.
	 */
	private int speed;
	private int lastAngle;
	private int timer;
	private int target;
	private boolean finished;
	private Matrix matrix = new Matrix();

	public LeadB3(int[] data) {
		
		this.data = data;
	
		// prevPosition starts at the launch point; later it holds the point each homing step
		// starts from.
		this.position[0] = prevPosition[0] = data[0]
				+ LayerData.shotThreePaths[data[3]][data[4]][0];
		this.position[1] = prevPosition[1] = data[1]
				+ LayerData.shotThreePaths[data[3]][data[4]][1];
		this.position[2] = LayerData.shotThreeSizes[LayerData.shotThreePaths[data[3]][data[4]][2]][0];
		this.position[3] = LayerData.shotThreeSizes[LayerData.shotThreePaths[data[3]][data[4]][2]][1];
		angleInfo[0] = LayerData.shotThreePaths[data[3]][data[4]][2];
		angleInfo[1] = LayerData.shotThreePaths[data[3]][data[4]][3];
		screenWidth = ICanvas.screenWidth;
		screenHeight = ICanvas.screenHeight;
		
		spriteWidth = Pic
				.getBitmap(GameData.shotThreeIds[angleInfo[0]])
				.getWidth();
		
		spriteHeight = Pic
				.getBitmap(GameData.shotThreeIds[angleInfo[0]]).getHeight();
		
		finished = false;
		state = 0;
		speed = 1;
		
	}
	
	/**
	 * Wraps spriteValue; draw passes a sprite index with 0 and then 1 to get the target point it
	 * feeds to angle.
	 */
	private static int targetCoord(int x, int y) {
	
		return BFFAActivity.instance.gameCanvas.agg.spriteValue(x, y);
	
	}

	public final void draw(Canvas g, Paint p) {
		int id;
		
		// 0: fly straight and look for a target, 1: home in on it, 2: target lost
		switch (state) {
	
		case 0:
		case 2:
			// In state 0, speed rises by 1 per frame up to 10, so timer runs 1, 3, 6 up to 55
			// after ten frames and then grows by 10 per frame. It first reaches 120 on frame 17,
			// at 125.
			timer += speed;
			tempPosition = Alg.instance.pointAt(position[0], position[1],
					angleInfo[1], speed);
			position[0] = tempPosition[0];
			position[1] = tempPosition[1];
	
			switch (state) {
	
			case 0:
				
				if (timer >= 120) {
				
					// After that the search repeats every frame until query finds a candidate;
					// T.randomInt(id) picks which active entry becomes the target.
					BFFAActivity.instance.gameCanvas.agg.clearActiveIds();
	
					id = BFFAActivity.instance.gameCanvas.agg.query(3);
	
					if (id > 0) {
						target = BFFAActivity.instance.gameCanvas.agg
								.activeId(T.randomInt(id));
					} else {
						target = -1;
					}
	
					if (target != -1) {
						state = 1;
					}
					
				}
	
				if (speed < 10) {
					speed++;
				}
	
				break;
				
			}
			
			break;
		case 1:
			id = target;
			// target holds an id that findSprite maps to a current index, returning -1 when the id
			// is gone.
			id = BFFAActivity.instance.gameCanvas.agg.findSprite(id);
	
			if (id == -1) {
				state = 2;
				
				// The missile does not move on the frame its target is lost. From the next frame,
				// state 2 flies straight at the last heading and speed.
				break;
			}
			
			prevPosition[0] = position[0];
			prevPosition[1] = position[1];
	
			lastAngle = angleInfo[1];
			angleInfo[1] = Alg.instance.angle(prevPosition[0],
					prevPosition[1], targetCoord(id, 0), targetCoord(id, 1));
	
			// turn by at most 10 degrees per frame
			if (lastAngle > angleInfo[1]) {
				// For example, a heading of 90 with the target at 60 becomes 80 this frame, while
				// a target at 85 is taken as is.
				angleInfo[1] = (lastAngle - angleInfo[1] > 10) ? (lastAngle - 10)
						: angleInfo[1];
			}
	
			if (lastAngle < angleInfo[1]) {
				angleInfo[1] = (angleInfo[1] - lastAngle > 10) ? (lastAngle + 10)
						: angleInfo[1];
			}
	
			tempPosition = Alg.instance.pointAt(prevPosition[0],
					prevPosition[1], angleInfo[1], speed);
			position[0] = tempPosition[0];
			position[1] = tempPosition[1];
			
			break;
			
		}
	
		// Damage comes from weaponUpgrades, indexed by data[2] and data[3], with no flash boost.
		id = LayerData.weaponUpgrades[2][data[2]][data[3]];
	
		if (BFFAActivity.instance.gameCanvas.agg.anySpriteHit(new int[] {position[0],
				position[1], position[2], position[3] }, id)) {
	
			BFFAActivity.instance.gameCanvas.addBomb(new int[] {position[0],
					position[1], 2 });
			finished = true;
			MuAuPlayer.instance.playSound(MUAU.hitSound);
	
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
	
		// setMatrix replaces the whole canvas matrix, so setting a zero rotation afterward leaves
		// the canvas untransformed for later drawing.
		matrix.setRotate(angleInfo[1], position[0], position[1]);
		g.setMatrix(matrix);
		T.picTool.drawOriented(g, p,
				Pic.getBitmap(GameData.shotThreeIds[angleInfo[0]]),
				position[0], position[1], 1);
		matrix.setRotate(0, position[0], position[1]);
		g.setMatrix(matrix);
	
	}
	
	public final boolean isDone() {
	
		return finished;
	
	}

}
