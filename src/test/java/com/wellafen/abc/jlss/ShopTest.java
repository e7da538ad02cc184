package com.wellafen.abc.jlss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import cn.cmgame.billing.api.GameInterface;

import com.bf.db.DB;
import com.jalnotia.bftool.i.Frames;
import com.jalnotia.bftool.plugin.CanvasView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the shop reads, spends and saves the saved game, and sells coin packs through billing. */
public class ShopTest extends AppTest {

	@Override
	protected void savedGame() {
		DB.instance.setScore(1500);
		DB.instance.setUpgradeLevels(new int[] {1, 0, 0, 0, 0, 0, 0, 5});
		DB.instance.setEquipped(new int[] {0, 4});
		DB.instance.save();
	}

	@Test
	public void buySelectScrollBillAndSave() throws Exception {
		Frames.tap(240, 500); // start box: the map
		Frames.tap(410, 70); // shop
		assertEquals(2, menuInt("screen"));
		assertEquals(1500, menuInt("coins"));
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 5}, menuInts("upgradeLevels"));
		assertArrayEquals(new int[] {0, 4}, menuInts("selection"));

		tapAndRest(405, 170); // row 0's price: 1000 at level 1
		assertEquals(500, menuInt("coins"));
		assertEquals(2, menuInts("upgradeLevels")[0]);
		tapAndRest(405, 396); // row 2 costs 1000
		assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
		assertEquals(500, menuInt("coins"));
		assertEquals(0, menuInts("upgradeLevels")[2]);
		tapAndRest(150, 263); // weapon row 1

		// pulled down past the top of the list and back to the press point: the list stays put
		CanvasView.touchPoints.put(0, new Point(200, 600));
		Frames.frame();
		drag(200, 700, 200, 600);
		assertEquals(150, ((int[][]) field(activity.menuCanvas, "itemRows"))[0][1]);

		drag(200, 600, 200, 100); // the list moves up 500
		tapAndRest(240, 215); // escort row 5, now at y 215
		assertArrayEquals(new int[] {1, 5}, menuInts("selection"));
		tapAndRest(405, 461); // row 7, now at y 441, is at its top level
		assertEquals("等级不够，暂时无法装备", ShadowToast.getTextOfLatestToast());
		assertEquals(500, menuInt("coins"));

		tapAndRest(420, 27); // the top button: billing answers unpaid
		assertEquals("购买失败:no billing service (001)", ShadowToast.getTextOfLatestToast());
		assertEquals(500, menuInt("coins"));
		GameInterface.paid = true;
		tapAndRest(405, 687); // coin pack row 9 (now at y 667): 210 coins
		assertEquals(710, menuInt("coins"));
		assertEquals(710, new DB().getScore()); // the saved row, as the next start reads it

		Frames.tap(42, 765); // back saves and returns to the map
		assertEquals(1, menuInt("screen"));
		DB saved = new DB();
		assertEquals(710, saved.getScore());
		assertArrayEquals(new int[] {2, 0, 0, 0, 0, 0, 0, 5}, saved.getUpgradeLevels());
		assertArrayEquals(new int[] {1, 5}, saved.getEquipped());
	}

	// a finger pressed at (x1, y1), moved to (x2, y2) and lifted, a frame each
	private static void drag(int x1, int y1, int x2, int y2) throws Exception {
		CanvasView.touchPoints.put(0, new Point(x1, y1));
		Frames.frame();
		CanvasView.touchPoints.put(0, new Point(x2, y2));
		Frames.frame();
		CanvasView.touchPoints.clear();
		Frames.frame();
		Frames.frame();
	}
}
