/*
 * Checks that an enemy bullet drawn over the player's plane dies and lowers the plane's life by
 * its power, while one drawn 60 px to the side stays alive and leaves the life as it was.
 */
package com.bf.obj.agg.aggBul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.tool.LayerData;
import com.jalnotia.bftool.i.Frames;
import com.wellafen.abc.jlss.LevelBase;

import org.junit.Test;

public class AggBulHitTest extends LevelBase {

	@Test
	public void aBulletMeetingThePlaneDiesAndCostsItsPower() throws Exception {
		playStage(0);
		Frames.frames(15);
		// The bitmap is 480x800, the drawing's size, so the bullets are drawn on a canvas of the
		// game's own dimensions.
		Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		int[] pos = game.lead.getPosition();
		int life = game.getValue(1, 0);
		// wave type 2 bullets fall 18 px a frame
		AggBul beside = new AggBul(new int[] {pos[0] + 60, pos[1] - 18, 2, 0});
		beside.draw(c, new Paint());
		assertFalse(beside.isDead());
		assertEquals(life, game.getValue(1, 0));
		// Same start as the first bullet but level with the plane in x; only the x offset differs
		// between the two.
		AggBul on = new AggBul(new int[] {pos[0], pos[1] - 18, 2, 0});
		on.draw(c, new Paint());
		assertTrue(on.isDead());
		// The power comes from spriteSizes at index 2, for the sprite id stored at
		// enemyBullets[2][0][4].
		assertEquals(life - LayerData.spriteSizes[LayerData.enemyBullets[2][0][4]][2], game.getValue(1, 0));
	}
}
