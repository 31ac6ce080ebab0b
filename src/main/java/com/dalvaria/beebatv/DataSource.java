/*
 * Reads and writes the app's SQLite tables through a database obtained from MySQLiteHelper. open()
 * must be called before any query or update, because the database field stays null until then;
 * close() releases it through the helper. Each reader runs one query and copies the first column
 * of the result into a String, an int or a list. It then closes the cursor and falls back to an
 * empty nick, 0 or an empty list when no row matches. tblbeebatime holds time strings tagged by a
 * numeric timetype, and each getter/update pair uses the same number.
 */
package com.dalvaria.beebatv;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataSource {

	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;

	public DataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void updateNick(String nick) {
		// There is no WHERE clause, so every row in tblnickname receives the new nick; the value
		// is bound as a parameter.
		database.execSQL("Update tblnickname set nick = ?", new Object[] { nick });
	}

	public String getNick() {
		String nick = "";
		Cursor cursor = database.rawQuery("select nick from tblnickname",
				new String[] {});
		// Only the first row is read; if the table is empty, the initial empty nick is returned.
		if (cursor.moveToFirst()) {
			nick = cursor.getString(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return nick;
	}

	public ArrayList<String> get() {
		ArrayList<String> gamesList = new ArrayList<String>();

		// Reads timetype 3, which gives the same rows that getQuarter returns.
		Cursor cursor = database.rawQuery(
				"select time from tblbeebatime where timetype = 3",
				new String[] {});
		if (cursor.moveToFirst()) {
			do {
				gamesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return gamesList;
	}

	/**
	 * Returns 0 when no row has this imgid.
	 */
	public int getAdsId(int imgVal) {
		int imgadid = 0;
		// imgVal is concatenated into the SQL as an int, so only numeric text reaches the query;
		// the first matching row wins.
		Cursor cursor = database.rawQuery(
				"select imgadid from tblbeebaads where imgid=" + imgVal,
				new String[] {});
		if (cursor.moveToFirst()) {
			imgadid = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return imgadid;
	}

	/**
	 * The reverse of getAdsId: it looks up imgid by imgadid and returns 0 if no row matches.
	 */
	public int getAdsImgVal(int adId) {
		int imgId = 0;
		Cursor cursor = database.rawQuery(
				"select imgid from tblbeebaads where imgadid=" + adId,
				new String[] {});
		if (cursor.moveToFirst()) {
			imgId = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return imgId;
	}

	public void updateRatings(int rating) {
		// Sets ratings on every row of tblratings, since there is no WHERE clause.
		database.execSQL("Update tblratings set ratings = " + rating);
	}

	public int getRatings() {
		int rating = 0;
		Cursor cursor = database.rawQuery("select ratings from tblratings",
				new String[] {});
		if (cursor.moveToFirst()) {
			rating = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return rating;
	}

	public void updateAdsId(int imgid) {
		// Overwrites imgid on every row of tblbeebaads, not on one ad only.
		database.execSQL("Update tblbeebaads set imgid = '" + imgid + "'");
	}

	public void insertAdsId(int imgid, int imgadid) {
		// Adds a new row on each call; nothing here checks whether the same pair already exists.
		database.execSQL("Insert into tblbeebaads(imgid, imgadid) values("
				+ imgid + "," + imgadid + ")");
	}

	public ArrayList<String> getQuarter() {
		ArrayList<String> gamesList = new ArrayList<String>();

		Cursor cursor = database.rawQuery(
				"select time from tblbeebatime where timetype = 3",
				new String[] {});
		if (cursor.moveToFirst()) {
			do {
				gamesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return gamesList;
	}

	public ArrayList<String> getSemi() {
		ArrayList<String> gamesList = new ArrayList<String>();

		Cursor cursor = database.rawQuery(
				"select time from tblbeebatime where timetype = 2",
				new String[] {});
		if (cursor.moveToFirst()) {
			do {
				gamesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return gamesList;
	}

	public ArrayList<String> getFinal() {
		ArrayList<String> gamesList = new ArrayList<String>();

		Cursor cursor = database.rawQuery(
				"select time from tblbeebatime where timetype = 1",
				new String[] {});
		if (cursor.moveToFirst()) {
			do {
				gamesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return gamesList;
	}

	public ArrayList<String> getPool() {
		ArrayList<String> gamesList = new ArrayList<String>();

		Cursor cursor = database.rawQuery(
				"select time from tblbeebatime where timetype = 4",
				new String[] {});
		if (cursor.moveToFirst()) {
			do {
				gamesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return gamesList;
	}

	public ArrayList<String> getWarmUp() {
		ArrayList<String> gamesList = new ArrayList<String>();

		Cursor cursor = database.rawQuery(
				"select time from tblbeebatime where timetype = 5",
				new String[] {});
		if (cursor.moveToFirst()) {
			do {
				gamesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return gamesList;
	}

	public void updateFinal(String lText, int ltId) {
		// Despite the update name, this inserts a new row tagged timetype 1; the text is bound as
		// a parameter, while ltId is concatenated.
		database.execSQL("insert into tblbeebatime(timetype,time,ltid) values(1,?,"
				+ ltId + ")", new Object[] { lText });
	}

	public void updateSemi(String lText, int ltId) {
		database.execSQL("insert into tblbeebatime(timetype,time,ltid) values(2,?,"
				+ ltId + ")", new Object[] { lText });
	}

	public void updateQuarter(String lText, int ltId) {
		database.execSQL("insert into tblbeebatime(timetype,time,ltid) values(3,?,"
				+ ltId + ")", new Object[] { lText });
	}

	/**
	 * Same insert pattern as updateFinal, with timetype 4; the update methods for types 2, 3 and 5
	 * differ only in that number.
	 */
	public void updatePool(String lText, int ltId) {
		database.execSQL("insert into tblbeebatime(timetype,time,ltid) values(4,?,"
				+ ltId + ")", new Object[] { lText });
	}

	public void updateWarmUp(String lText, int ltId) {
		database.execSQL("insert into tblbeebatime(timetype,time,ltid) values(5,?,"
				+ ltId + ")", new Object[] { lText });
	}
}
