package com.wellafen.abc.jlss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.db.DB;
import com.bf.obj.lead.leadPre.Box;
import com.jalnotia.bftool.i.Frames;
import com.jalnotia.bftool.plugin.CanvasView;

import org.junit.Test;

public class PlayTest extends LevelBase {

	@Test
	public void playALevel() throws Exception {
		DB.instance.setEquipped(new int[] {1, 0}); // the shop's second weapon row equipped
		DB.instance.save();
		enter(0);
		assertEquals(6, state()); // intro panel
		until(() -> state() == -1);
		int[] pos = game.lead.getPosition();
		assertEquals(800, pos[1]);
		Frames.frames(15);
		assertEquals(700, pos[1]); // flown in

		// an enemy bullet meeting the plane lowers the life bar
		int life = game.getValue(1, 0);
		game.agg.addBullet(new int[] {pos[0], pos[1], 2, 0});
		Frames.frame();
		assertTrue(game.getValue(1, 0) < life);

		// touch the plane and pull: it follows the finger, 30 px above it
		CanvasView.touchPoints.put(0, new Point(240, 700));
		Frames.frame();
		CanvasView.touchPoints.put(0, new Point(100, 530));
		Frames.frames(25);
		CanvasView.touchPoints.clear();
		Frames.frame();
		assertEquals(100, pos[0]);
		assertEquals(500, pos[1]);

		// the equipped weapon fires; waves enter and die under the shots for score and kills
		boolean shot = false;
		for (int i = 0; i < 600 && ((int[][]) field(game, "resultRows"))[1][2] == 0; i++) {
			Frames.frame();
			shot |= !list(game.lead, "typeTwoBullets").isEmpty();
			assertTrue(list(game.lead, "typeOneBullets").isEmpty());
		}
		assertTrue(shot);
		assertTrue(game.agg.query(0) > 0);
		assertTrue(((int[][]) field(game, "resultRows"))[1][2] > 0);
		assertTrue(get(game, "score") > 0);

		// a bomb item picked up sets off the bomb, which clears the enemy bullets
		game.agg.addBullet(new int[] {400, 100, 2, 0});
		game.lead.addProp(pos[0], pos[1], 1, 0);
		assertFalse(game.bombActive);
		Frames.frame();
		assertTrue(game.bombActive);
		assertTrue(list(game.agg, "aggBuls").isEmpty());

		// a box is hit over the whole frame of the box sheet it shows (48 px), not its item's size
		Box box = new Box(200, 300, 1);
		assertTrue(box.collide(new int[] {200, 318, 4, 4}));
	}
}
