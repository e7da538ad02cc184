package com.bf.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellafen.abc.jlss.BFFAActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved game's one row: made on the first run, its slot arrays packed into one column. */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

	private BFFAActivity activity;

	@Before
	public void createActivity() {
		// DB opens its file through BFFAActivity.instance
		activity = Robolectric.buildActivity(BFFAActivity.class).create().get();
	}

	// layer, bomb, score, isold, other of every row
	private String rows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("gtzxbfgame.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT layer, bomb, score, isold, other FROM gtzxbfgame", null);
		String s = "";
		while (c.moveToNext()) {
			s += c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " [" + c.getString(4) + "]\n";
		}
		c.close();
		db.close();
		return s;
	}

	@Test
	public void firstRunMakesOneDefaultRowThatLaterRunsRead() {
		new DB();
		assertEquals("0 5 0 0 []\n", rows());
		DB next = new DB(); // the empty slot column is not parsed, and no second row is added
		assertEquals("0 5 0 0 []\n", rows());
		assertArrayEquals(new int[8], next.getUpgradeLevels());
		assertArrayEquals(new int[2], next.getEquipped());
		next.save();
		assertEquals("0 5 0 1 [0,0,0,0,0,0,0,0|0,0|0,0,0,0,0,0,0,0|]\n", rows());
	}

	@Test
	public void slotsArePackedAndReadBack() {
		DB db = new DB();
		db.setLayer(4);
		db.setScore(1234);
		db.setUpgradeLevels(new int[] {3, 12, 0, 5, 1, 0, 0, 4});
		db.setEquipped(new int[] {1, 5});
		db.setBestScores(new int[] {98765, 40, 0, 0, 0, 0, 0, 0});
		db.save();
		assertEquals("4 5 1234 1 [3,12,0,5,1,0,0,4|1,5|98765,40,0,0,0,0,0,0|]\n", rows());
		DB next = new DB();
		assertEquals(4, next.getLayer());
		assertEquals(1234, next.getScore());
		assertArrayEquals(new int[] {3, 12, 0, 5, 1, 0, 0, 4}, next.getUpgradeLevels());
		assertArrayEquals(new int[] {1, 5}, next.getEquipped());
		assertArrayEquals(new int[] {98765, 40, 0, 0, 0, 0, 0, 0}, next.getBestScores());
	}
}
