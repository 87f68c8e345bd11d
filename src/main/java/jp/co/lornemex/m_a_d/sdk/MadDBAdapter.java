/*
 * Stores named settings in one SQLite table with one row per name, and separate integer and text
 * columns. Callers must call open before any get or set and close afterwards. Each open builds a
 * new helper and writable database, and close drops them. Writes check whether the name exists,
 * then UPDATE or INSERT only the column for the value's type. Reads fall back to a default when
 * the row is missing or the query fails, and log the error.
 */
package jp.co.lornemex.m_a_d.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 設定値を保存するデータベースのアダプタ.
 */
class MadDBAdapter {

  /** テーブル名 */
  public static final String TABLE_NAME = "madsdk";

  /** 列名 */
  public static final String COL_NAME = "name";

  /** 列名 */
  public static final String COL_VALUE_INT = "value_int";

  /** 列名 */
  public static final String COL_VALUE_STRING = "value_string";

  /** データベース名. */
  public static final String DATABASE_NAME = "madsdk.db";

  /** バージョン. */
  public static final int DATABASE_VERSION = 1;

  /**
   * Null until open and reset by close; every query uses it, so calls outside open/close fail.
   */
  private SQLiteDatabase mDb = null;

  private DatabaseHelper mDBHelper;

  private final Context mContext;

  /**
   * コンストラクタ.
   * @param context
   */
  public MadDBAdapter(final Context context) {
    mContext = context;
  }

  /**
   * onCreate runs only when the database file does not yet exist and builds the single table.
   */
  private static final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(final Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
      final StringBuilder sb = new StringBuilder(1024);
      sb.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
      // The primary key on name allows one row per name, so int and string values under the same
      // name share a row.
      sb.append(COL_NAME).append(" TEXT NOT NULL PRIMARY KEY,");
      sb.append(COL_VALUE_INT).append(" INTEGER NULL,");
      sb.append(COL_VALUE_STRING).append(" TEXT NULL");
      sb.append(");");
      db.execSQL(sb.toString());
    }

    /**
     * Only version 1 exists, so an upgrade leaves the table untouched.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
      // 何もしない
    }
  }

  public void setValue(final String name, final int value) {
    // Because of the existence check, repeated writes update the existing row instead of failing
    // on the primary key.
    if (existName(name)) {
      // 存在する場合はUPDATE
      final ContentValues initialValues = new ContentValues();
      initialValues.put(COL_VALUE_INT, value);
      final String where = String.format("%s = ?",
          COL_NAME);
      mDb.update(TABLE_NAME, initialValues, where, new String[] {name });
    } else {
      // 存在しない場合はINSERT
      final StringBuilder sb = new StringBuilder(1024);
      sb.append("INSERT INTO ").append(TABLE_NAME).append(" (");
      sb.append(COL_NAME).append(", ");
      sb.append(COL_VALUE_INT).append(") VALUES (");
      sb.append("?, ");
      // The int is written into the SQL text directly; only the name is bound as an argument.
      sb.append(value).append(");");
      mDb.execSQL(sb.toString(), new Object[] {name });
    }
  }

  public void setValue(final String name, final String value) {
    if (existName(name)) {
      // 存在する場合はUPDATE
      final ContentValues initialValues = new ContentValues();
      initialValues.put(COL_VALUE_STRING, value);
      final String where = String.format("%s = ?",
          COL_NAME);
      mDb.update(TABLE_NAME, initialValues, where, new String[] {name });
    } else {
      // 存在しない場合はINSERT
      final StringBuilder sb = new StringBuilder(1024);
      sb.append("INSERT INTO ").append(TABLE_NAME).append(" (");
      sb.append(COL_NAME).append(", ");
      sb.append(COL_VALUE_STRING).append(") VALUES (");
      sb.append("?, ");
      sb.append("?);");
      // Name and value are both bound as arguments, so quotes in a URL cannot break the statement.
      mDb.execSQL(sb.toString(), new Object[] {name, String.valueOf(value) });
    }
  }

  public int getValueAsInt(final String name) {
    int result = 0;
    Cursor cursor = null;
    final String where = String.format("%s = ?",
        COL_NAME);
    try {
      cursor = mDb.query(TABLE_NAME, new String[] {COL_VALUE_INT }, where, new String[] {name }, null, null, null);
      // No matching row leaves the result at 0, which cannot be told apart from a stored 0.
      if (cursor.moveToFirst()) {
        result = cursor.getInt(0);
      }
    } catch (Exception e) {
      Log.e(MadConversion.LOG_TAG, name, e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  public String getValueAsString(final String name, final String defValue) {
    String result = defValue;
    Cursor cursor = null;
    final String where = String.format("%s = ?",
        COL_NAME);
    try {
      cursor = mDb.query(TABLE_NAME, new String[] {COL_VALUE_STRING }, where, new String[] {name }, null, null, null);
      if (cursor.moveToFirst()) {
        // If the row exists but its text column is NULL (for example, a row made by the int
        // setter), null is returned rather than defValue.
        result = cursor.getString(0);
      }
    } catch (Exception e) {
      Log.e(MadConversion.LOG_TAG, name, e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  private boolean existName(final String name) {
    boolean result = false;
    Cursor cursor = null;
    final String where = String.format("%s = ?",
        COL_NAME);
    try {
      // Only whether a row exists matters; a query error counts as absent and leads to an INSERT.
      cursor = mDb.query(TABLE_NAME, new String[] {COL_VALUE_STRING }, where, new String[] {name }, null, null, null);
      if (cursor.moveToFirst()) {
        result = true;
      }
    } catch (Exception e) {
      Log.e(MadConversion.LOG_TAG, name, e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  public void close() {
    // Must follow open, since close dereferences the helper that open creates.
    mDBHelper.close();
    mDBHelper = null;
    mDb = null;
  }

  public MadDBAdapter open() {
    mDBHelper = new DatabaseHelper(mContext);
    mDb = mDBHelper.getWritableDatabase();
    // Returns this so a call can be chained after open.
    return this;
  }
}
