/*
 * Static helpers shared by the tests and by Start. They wait for the app's background tasks, read
 * and write the app's database through a new MySQLiteHelper on each call, and write the JSON files
 * ScoreServer answers from. Each helper is closed after its one statement, so no connection stays
 * open between test steps.
 */
package com.dalvaria.beebatv;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Does Android's part for the tests and the start: finishes the app's AsyncTasks and writes the
 * server stand-in's data files.
 */
final class Host {

	/**
	 * Waits until every AsyncTask started so far has done its background work, then runs the main
	 * looper so their onPostExecute runs.
	 */
	static void finishTasks() throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in order, so an empty task queued now finishes
		// only after every task queued before it. get throws if that takes more than 20 seconds.
		// Idling the main looper afterwards runs the queued onPostExecute calls.
		FutureTask<Void> done = new FutureTask<Void>(() -> { }, null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs SQL on the app's database, as another part of the app would.
	 */
	static void sql(String statement) {
		MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		helper.getWritableDatabase().execSQL(statement);
		helper.close();
	}

	static int storedBroadcastValue() {
		MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// A new database seeds tblbeebaalerts with one row, so moveToFirst always has a row to
		// read.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select broadval from tblbeebaalerts", null);
		cursor.moveToFirst();
		int value = cursor.getInt(0);
		cursor.close();
		helper.close();
		return value;
	}

	/**
	 * A row with every field that the app reads.
	 */
	static String row(int broadcastval, int alertspeed, int appversion) {
		// Numbers are written unquoted, while showads stays the string "1", which is the value the
		// preference checks expect.
		return "{\"broadcastval\":" + broadcastval + ",\"usermessage\":\"Hi\",\"broadcastmsg\":\"Goal!\","
				+ "\"message\":\"Live\",\"nick\":\"Admin\",\"alertspeed\":" + alertspeed + ",\"appversion\":"
				+ appversion + ",\"showads\":\"1\",\"appmessage\":\"Update now?\",\"appurl\":\"http://scoresite.example/app/new\"}";
	}

	/**
	 * Makes the server stand-in answer with this row for select_data or select_beeba.
	 */
	static void serve(File dataDir, String name, String row) throws IOException {
		// Writing replaces any earlier file of the same name, so a test can change the answer
		// between polls.
		Files.write(new File(dataDir, name + ".json").toPath(), row.getBytes(StandardCharsets.UTF_8));
	}

	private Host() {
	}
}
