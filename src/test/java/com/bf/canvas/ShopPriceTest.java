package com.bf.canvas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.bf.db.DB;
import com.bf.tool.LayerData;
import com.jalnotia.bftool.i.Frames;
import com.jalnotia.bftool.plugin.CanvasView;
import com.wellafen.abc.jlss.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop charges rows 3 and 7 from LayerData.bombLifeUpgrades[0] by the row's level. */
public class ShopPriceTest extends AppTest {

	@Override
	protected void savedGame() {
		DB.instance.setScore(LayerData.bombLifeUpgrades[0][0][0] + LayerData.bombLifeUpgrades[0][1][0]);
		DB.instance.save();
	}

	@Test
	public void rowsThreeAndSevenCostTheirPriceTableEntry() throws Exception {
		tapAndRest(240, 500);
		tapAndRest(410, 70);
		tapAndRest(405, 509); // row 3's price
		assertEquals(LayerData.bombLifeUpgrades[0][1][0], menuInt("coins"));
		CanvasView.touchPoints.put(0, new Point(200, 600)); // the list moves up 500
		Frames.frame();
		CanvasView.touchPoints.put(0, new Point(200, 100));
		Frames.frame();
		CanvasView.touchPoints.clear();
		Frames.frames(2);
		tapAndRest(405, 461); // row 7's price: the coins left are just enough
		assertEquals(0, menuInt("coins"));
		assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0, 1}, menuInts("upgradeLevels"));
		tapAndRest(405, 461);
		assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, menuInts("upgradeLevels")[7]);
	}
}
