/*
 * Calls checkHit on the player's plane directly. A hit lowers life by the damage given, then
 * further hits are ignored until eight frames have passed. Only the hit that brings life to zero
 * ends the stage, as a loss, and the scroll then stops.
 */
package com.bf.obj.lead.leadSpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnotia.bftool.i.Frames;
import com.wellafen.abc.jlss.LevelBase;

import org.junit.Test;

public class LeadDamageTest extends LevelBase {

	/**
	 * A 10x10 box placed at the plane's own position, which checkHit counts as a hit.
	 */
	private int[] onPlane() {
		int[] pos = game.lead.getPosition();
		return new int[] {pos[0], pos[1], 10, 10};
	}

	@Test
	public void aHitCostsLifeThenTheHitStateShieldsForEightFrames() throws Exception {
		playStage(0);
		Frames.frames(15);
		int life = game.getValue(1, 0);
		int[] pos = game.lead.getPosition();
		assertFalse(game.lead.checkHit(new int[] {pos[0] + 60, pos[1], 10, 10}, 5)); // beside
		assertTrue(game.lead.checkHit(onPlane(), 5));
		assertEquals(life - 5, game.getValue(1, 0));
		assertFalse(game.lead.checkHit(onPlane(), 5));
		// Seven frames after the hit, the plane is still shielded; the eighth frame below ends the
		// shield.
		Frames.frames(7);
		assertFalse(game.lead.checkHit(onPlane(), 5));
		Frames.frame();
		assertTrue(game.lead.checkHit(onPlane(), 5));
		assertEquals(life - 10, game.getValue(1, 0));
	}

	@Test
	public void onlyTheHitThatEmptiesTheLifeBarKills() throws Exception {
		playStage(0);
		Frames.frames(15);
		// changeLife adds a difference, so this sets life to exactly 4: 4 - 3 leaves 1, and the
		// next hit of 3 brings it to 0, not -2.
		game.changeLife(4 - game.getValue(1, 0));
		assertTrue(game.lead.checkHit(onPlane(), 3));
		assertEquals(1, game.getValue(1, 0));
		Frames.frames(8);
		assertEquals(-1, state()); // still playing
		assertTrue(game.lead.checkHit(onPlane(), 3));
		assertEquals(0, game.getValue(1, 0));
		Frames.frames(8);
		assertFalse(game.lead.checkHit(onPlane(), 3)); // a dead plane takes no hits
		until(() -> state() == 1);
		assertFalse((Boolean) field(game, "won")); // lost
		Frames.frames(3);
		assertEquals(0, game.getScrollSpeed()); // the scroll stops
	}
}
