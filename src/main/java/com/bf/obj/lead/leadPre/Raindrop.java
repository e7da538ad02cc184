/*
 * One bomb raindrop that flies down and right at a random speed and ends past the bottom or right
 * edge of the screen. On every update it passes its 32 by 36 area to the sprite group.
 */
package com.bf.obj.lead.leadPre;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.GameData;
import com.wellafen.abc.jlss.BFFAActivity;

public class Raindrop {
	private int spriteIndex;
	private int x;
	private int y;
	private int speedY;
	private int speedX;
	private boolean finished;

	public Raindrop(int wave) {
		// Wave n spawns between -(n+1)*40 and -n*40 in x, so wave 3 starts 120 to 160 px left of
		// the screen.
		x = T.randomRange((wave + 1) * -40, wave * -40);
		y = T.randomRange(-ICanvas.screenHeight, 0);
		speedY = T.randomRange(9, 15);
		speedX = T.randomRange(9, 15);
		spriteIndex = T.randomInt(GameData.raindropIds.length);
	}

	public final void update() {
		y += speedY;
		x += speedX;

		// Only the bottom and right edges are checked because both speeds are positive; the 20 px
		// margin lets the sprite clear the edge first.
		if (y > ICanvas.screenHeight + 20 || x > ICanvas.screenWidth + 20) {

			finished = true;

		}

		BFFAActivity.instance.gameCanvas.agg
				.applyToSprites(new int[] { x, y, 32, 36 });

	}

	public final void draw(Canvas g, Paint p) {

		T.picTool
				.drawAligned(g, p,
						Pic.getBitmap(GameData.raindropIds[spriteIndex]),
						x, y, 0);

	}

	public final boolean isDone() {

		return finished;

	}

}
