/*
 * Checks the tables MySQLiteHelper creates and seeds, and the reads and writes DataSource makes
 * against them. Each test opens a DataSource on Robolectric's application before it runs and
 * closes it afterwards. rowCounts counts the rows of every table in TABLES, so a test can compare
 * the whole database with SEED_ROWS in one assertion.
 */
package com.dalvaria.beebatv;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Storage: MySQLiteHelper's schema and DataSource.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

	/**
	 * TABLES and SEED_ROWS are parallel arrays: SEED_ROWS[i] is the number of rows a new database
	 * holds in TABLES[i], so tblbeebatime starts empty and every other table starts with one row.
	 */
	private static final String[] TABLES = { "tblbeebaalerts", "beebasets", "tblbeebaads", "tblnickname",
			"tblbeebamessage", "tblusername", "tblbeebatime", "tblratings" };
	private static final int[] SEED_ROWS = { 1, 1, 1, 1, 1, 1, 0, 1 };

	private DataSource source;

	@Before
	public void open() {
		source = new DataSource(RuntimeEnvironment.getApplication());
		source.open();
	}

	@After
	public void close() {
		source.close();
	}

	private static int[] rowCounts(SQLiteDatabase db) {
		int[] counts = new int[TABLES.length];
		for (int i = 0; i < TABLES.length; i++) {
			// count(*) always returns exactly one row, so moveToFirst followed by getInt(0) reads
			// the count; the table name is joined into the SQL and comes only from TABLES.
			Cursor cursor = db.rawQuery("select count(*) from " + TABLES[i], null);
			cursor.moveToFirst();
			counts[i] = cursor.getInt(0);
			cursor.close();
		}
		return counts;
	}

	@Test
	public void newDatabaseHoldsEveryTableSeededAndUpgradeRecreatesThem() {
		MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		assertEquals("beebadatabase.db", new File(db.getPath()).getName());
		// Both arrays are compared through Arrays.toString, so a failure prints every table's
		// count side by side.
		assertEquals(Arrays.toString(SEED_ROWS), Arrays.toString(rowCounts(db)));

		source.updateNick("Zed");
		source.updateFinal("20:00", 1);
		// Upgrading from 1 to 2 brings every table back to its seed rows, which drops the nick and
		// the time written just before, so getNick is Anonymous again.
		helper.onUpgrade(db, 1, 2);
		assertEquals(Arrays.toString(SEED_ROWS), Arrays.toString(rowCounts(db)));
		assertEquals("Anonymous", source.getNick());
		helper.close();
	}

	@Test
	public void nickStartsAnonymousThenKeepsTheUpdate() {
		assertEquals("Anonymous", source.getNick());
		source.updateNick("Zed");
		assertEquals("Zed", source.getNick());
	}

	@Test
	public void eachStageListsItsOwnTimes() {
		// Each stage gets two rows, with index 1 and 2, and each getter must return only its own
		// stage's values, in the order they were written.
		for (int i = 1; i <= 2; i++) {
			source.updateFinal("final" + i, i);
			source.updateSemi("semi" + i, i);
			source.updateQuarter("quarter" + i, i);
			source.updatePool("pool" + i, i);
			source.updateWarmUp("warmup" + i, i);
		}
		assertEquals(Arrays.asList("final1", "final2"), source.getFinal());
		assertEquals(Arrays.asList("semi1", "semi2"), source.getSemi());
		assertEquals(Arrays.asList("quarter1", "quarter2"), source.getQuarter());
		// get() returns the same list as getQuarter().
		assertEquals(Arrays.asList("quarter1", "quarter2"), source.get());
		assertEquals(Arrays.asList("pool1", "pool2"), source.getPool());
		assertEquals(Arrays.asList("warmup1", "warmup2"), source.getWarmUp());
	}

	@Test
	public void adIdsAndImageValuesFindEachOther() {
		source.insertAdsId(11, 101);
		source.insertAdsId(12, 102);
		// insertAdsId stores the pair (11, 101); getAdsId maps 12 to 102, and getAdsImgVal maps
		// 101 back to 11.
		assertEquals(102, source.getAdsId(12));
		assertEquals(11, source.getAdsImgVal(101));
		// An unknown id or image value gives 0, not an exception.
		assertEquals(0, source.getAdsId(99));
		assertEquals(0, source.getAdsImgVal(999));

		// updateAdsId(5) replaces the first inserted value in every row, so lookups by 101 and by
		// 102 both now give 5.
		source.updateAdsId(5);
		assertEquals(5, source.getAdsImgVal(101));
		assertEquals(5, source.getAdsImgVal(102));
	}

	@Test
	public void ratingsStartAtZeroThenKeepTheUpdate() {
		assertEquals(0, source.getRatings());
		source.updateRatings(4);
		assertEquals(4, source.getRatings());
	}
}
