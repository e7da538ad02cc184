package com.wellafen.abc.jlss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bf.db.DB;
import com.jalnotia.bftool.i.Frames;

import org.junit.Test;

/** Job 9: what the shop and the levels saved is there again for a new activity. */
public class SavedGameTest extends AppTest {

	@Override
	protected void savedGame() {
		DB.instance.setScore(1500);
		DB.instance.setLayer(3); // stages 0 to 2 won
		DB.instance.save(); // updates the row this first run made
	}

	@Test
	public void coinsUpgradesSelectionAndProgressSurviveARestart() throws Exception {
		tapAndRest(240, 500); // start box: the map
		tapAndRest(410, 70); // shop
		tapAndRest(405, 170); // row 0 for 300
		tapAndRest(150, 263); // weapon row 1
		tapAndRest(240, 690); // escort row 5
		tapAndRest(42, 765); // back saves

		launch(false); // a new activity; the first one is left as it is
		assertEquals(1200, menuInt("coins"));
		tapAndRest(240, 500);
		tapAndRest(450, 420); // map 1: stage 2 passed, stage 3 the current one
		int[][] slots = (int[][]) field(activity.menuCanvas, "levelSlots");
		assertEquals(2, slots[0][5]);
		assertEquals(1, slots[1][5]);
		tapAndRest(410, 70);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0}, menuInts("upgradeLevels"));
		assertArrayEquals(new int[] {1, 5}, menuInts("selection"));
	}
}
