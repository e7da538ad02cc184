/*
 * Keeps one row of saved game state in an SQLite table, mirrored in plain fields. The static
 * instance builds itself on first use of the class: the constructor opens the database with
 * BFFAActivity.instance as context and loads the row. If the table is empty it inserts a default
 * row; otherwise it copies the columns into fields and splits the text column into three int
 * arrays. Setters change memory only, and save writes every field back to the row with _id 1,
 * packing the arrays as three groups each ended by "|".
 */
package com.bf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnotia.bftool.T;
import com.wellafen.abc.jlss.BFFAActivity;

public class DB {
	/**
	 * The static initializer runs the constructor, so the activity instance must already exist
	 * when DB is first touched.
	 */
	public static DB instance = new DB();
	public final String tag = "DB";
	private MyHelper helper;
	private SQLiteDatabase db;
	private final String dbFileName = "gtzxbfgame.db";
	private final int dbVersion = 1;
	private final String tableName = "gtzxbfgame";
	private final String idColumn = "_id";
	private final String layerColumn = "layer";
	private final String layersColumn = "layers";
	private final String bombColumn = "bomb";
	private final String scoreColumn = "score";
	private final String moonColumn = "moon";
	private final String isoldColumn = "isold";
	private final String otherColumn = "other";

	class MyHelper extends SQLiteOpenHelper {
		public MyHelper(Context context, String name) {
			// Raising `dbVersion` makes onUpgrade drop and recreate the table, which discards
			// saved progress.
			super(context, name, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			T.debugError(tag, "onCreate");
			// `_id` is an INTEGER PRIMARY KEY, so the first row inserted into the empty table gets
			// id 1, the row save updates.
			db
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ tableName
							+ " (_id INTEGER PRIMARY KEY"
							+ ","
							+ layerColumn
							+ " INTEGR"
							+ ","
							+ layersColumn
							+ " INTEGR"
							+ ","
							+ bombColumn
							+ " INTEGR"
							+ ","
							+ scoreColumn
							+ " INTEGR"
							+ ","
							+ moonColumn
							+ " INTEGR"
							+ ","
							+ isoldColumn
							+ " INTEGR" + "," + otherColumn + " VARCHAR )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			T.debugError(tag, "onUpgrade");
			String sql = "DROP TABLE IF EXISTS " + tableName;
			db.execSQL(sql);
			this.onCreate(db);
		}
	}

	/**
	 * Defaults used until load replaces them and rewritten for a fresh record; `bomb` starts at 5.
	 */
	private int layer = 0, layers = 0, bomb = 5, score = 0, moon = 0,
			isold = 0;
	/**
	 * Sizes 8, 2 and 8 match the zeroed arrays encodeSlots builds for a new record.
	 */
	private int[] upgradeLevels = new int[8];
	private int[] equipped = new int[2];
	private int[] bestScores = new int[8];
	private String extraData = "";

	public DB() {
		instance = this;
		load();
	}

	/**
	 * Writes the groups in the order load reads them back as sa[0], sa[1] and sa[2].
	 */
	private void encodeSlots(boolean needNew) {
		extraData = "";
		if (needNew) {
			upgradeLevels = new int[8];
			equipped = new int[2];
			bestScores = new int[8];
		}
		// upgrade levels
		extraData += T.strTool.join(upgradeLevels, ",") + "|";
		// equipped rows
		extraData += T.strTool.join(equipped, ",") + "|";
		// best scores
		extraData += T.strTool.join(bestScores, ",") + "|";
	}

	@Override
	public String toString() {
		return layer + " " + layers + " " + bomb + " " + score + " " + moon
				+ " " + isold + " " + extraData;
	}

	/**
	 * The assignments inside put update the fields as well as the row values. A new record stores
	 * an empty `other` column, and load skips parsing a blank string, so the arrays keep their
	 * zeroed state.
	 */
	private ContentValues toContentValues(boolean needNew) {
		ContentValues values = new ContentValues();
		if (needNew) {
			values.put(layerColumn, layer = 0);
			values.put(layersColumn, layers = 0);
			values.put(bombColumn, bomb = 5);
			values.put(scoreColumn, score = 0);
			values.put(moonColumn, moon = 0);
			values.put(isoldColumn, isold = 0);
			this.encodeSlots(needNew);
			values.put(otherColumn, extraData = "");
		} else {
			values.put(layerColumn, layer);
			values.put(layersColumn, layers);
			values.put(bombColumn, bomb);
			values.put(scoreColumn, score);
			values.put(moonColumn, moon);
			// Every save writes isold as 1, in both the field and the row.
			values.put(isoldColumn, isold = 1);
			this.encodeSlots(needNew);
			values.put(otherColumn, extraData);
		}
		return values;
	}

	private void load() {
		helper = new MyHelper(BFFAActivity.instance, dbFileName);
		// On first run this triggers MyHelper.onCreate, which creates the table.
		db = helper.getWritableDatabase();
		Cursor c = db.query(tableName, null, null, null, null, null, null);
		// A fresh query cursor sits before the first row, so isAfterLast is true only when the
		// table has no rows.
		if (c.isAfterLast()) {
			// no record
			this.db.insert(this.tableName, idColumn, this.toContentValues(true));
		} else {
			int layerCol = c.getColumnIndexOrThrow(layerColumn);
			int layersCol = c.getColumnIndexOrThrow(layersColumn);
			int bombCol = c.getColumnIndexOrThrow(bombColumn);
			int scoreCol = c.getColumnIndexOrThrow(scoreColumn);
			int moonCol = c.getColumnIndexOrThrow(moonColumn);
			int isoldCol = c.getColumnIndexOrThrow(isoldColumn);
			int otherCol = c.getColumnIndexOrThrow(otherColumn);
			// With several rows the fields end up holding the last row's values.
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				layer = c.getInt(layerCol);
				layers = c.getInt(layersCol);
				bomb = c.getInt(bombCol);
				score = c.getInt(scoreCol);
				moon = c.getInt(moonCol);
				isold = c.getInt(isoldCol);
				extraData = c.getString(otherCol);
			}
			// deal with extraData
			if (!extraData.trim().equals("")) {
				String[] sa = T.strTool.split(extraData, "|");
				upgradeLevels = T.strTool.splitToInts(sa[0], ",");
				equipped = T.strTool.splitToInts(sa[1], ",");
				bestScores = T.strTool.splitToInts(sa[2], ",");

			}
		}
		c.close();
	}

	public final void setLayer(int layer) {
		this.layer = layer;
	}

	/**
	 * The array is stored by reference. Later edits to it by the caller, or to arrays returned by
	 * the getters, reach the database at the next save.
	 */
	public final void setBestScores(int[] bestScores) {
		this.bestScores = bestScores;
	}

	public final int[] getBestScores() {
		return bestScores;
	}

	public final int[] getEquipped() {
		return equipped;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setEquipped(int[] equipped) {
		this.equipped = equipped;
	}

	public final int[] getUpgradeLevels() {
		return upgradeLevels;
	}

	public final int getLayer() {
		return layer;
	}

	public final void setUpgradeLevels(int[] upgradeLevels) {
		this.upgradeLevels = upgradeLevels;
	}

	public final int getScore() {
		return score;
	}

	public final void save() {
		// Writes only the row with _id 1, inserted by load; setter changes are lost unless this
		// runs.
		db.update(tableName, toContentValues(false), idColumn + " = 1", null);
	}

}
