/*
 * Keeps the folder records in a single SQLite table behind a process-wide, lazily opened
 * connection. init must run first to store a Context. Every query goes through getDB, which
 * creates the DBHelper and the writable database on first use and then returns the same static
 * instance. FolderItem maps one table row to fields and also carries the static query helpers;
 * unpackCursor reads columns by position in ALL_COLUMNS order. Timestamps are written as whole
 * seconds since the epoch, and status is stored as 1 or 0.
 */
package com.meltario.android.folderApp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Database {
    public static SQLiteDatabase db;
    public static DBHelper dbHelper;
    public static Calendar cal = Calendar.getInstance();
    private static Context mContext;
    /**
     * Set once init has run. Only the first call to init stores a Context.
     */
    private static boolean inited = false;
    private static final String DATABASE_NAME = "database.sqlite";
    private static final int DATABASE_VERSION = 1;

    public static void init(Context context) {
        // The Context is captured only on the first call, so later calls with another Context keep
        // the original one.
        if (!inited) {
            mContext = context;
        }
        inited = true;

        // 一度ここで呼んでおくことで、DBのオープンにエラーが出れば通知する。
        getDB();
    }

    /**
     * Throws IllegalStateException until init has stored a Context. The helper and the database
     * are created only while db is still null; after that every caller shares the same
     * SQLiteDatabase, and nothing here closes it.
     */
    public static SQLiteDatabase getDB() throws IllegalStateException {
        if (mContext == null) {
            throw new IllegalStateException("not initialized. this Database.java class is requires Application Context reference.");
        }

        if (db == null) {
            if (dbHelper == null) {
                dbHelper = new DBHelper(mContext);
            }
            db = dbHelper.getWritableDatabase();
            return db;
        } else {
            return db;
        }
    }
    /**
     * Drops and recreates folder_items, discarding every stored record of every widget.
     */
    public static void forceReInstall() {
        getDB().execSQL(Database.FolderItem.DROP_TABLE_SQL);
        getDB().execSQL(Database.FolderItem.CREATE_TABLE_SQL);
    }

    /**
     * DBのテーブルデータクラス
     */
    static public class FolderItem {
        /**
         * An id of -1 marks a record that was never read from the table; update refuses such
         * records.
         */
        public int id;
        public int widgetId;
        public boolean status;
        public int insertUnixtime;
        public int updateUnixtime;
        public int selected_icon_id;
        public String application_package_name;
        public String application_class_name;
        public String shortcut_name;

        public static final String TABLE_NAME = "folder_items";

        /**
         * Column order here matches ALL_COLUMNS, which unpackCursor relies on. shortcut_name is
         * not null, so plain apps store an empty string rather than null.
         */
        public static final String CREATE_TABLE_SQL =
                "CREATE TABLE " + TABLE_NAME + " ("+
                        "id integer primary key autoincrement," +
                        "widget_id integer not null," +
                        "status integer not null default 1," +
                        "insert_unixtime int not null," +
                        "update_unixtime int not null," +
                        "selected_icon_id int not null," +
                        "application_package_name text not null,"+
                        "application_class_name text not null," +
                        "shortcut_name text not null" +
                        ")";

        public static final String DROP_TABLE_SQL =
                "DROP table if exists " + TABLE_NAME;

        /**
         * Indexes 0 to 8 of this array are the cursor positions read by unpackCursor, so
         * reordering it would swap fields on read.
         */
        public static final String[] ALL_COLUMNS = {
                "id",
                "widget_id",
                "status",
                "insert_unixtime",
                "update_unixtime",
                "selected_icon_id",
                "application_package_name",
                "application_class_name",
                "shortcut_name"
        };

        /**
         * Defaults describe an unsaved record: numeric fields are -1, status is true, and strings
         * are empty so they satisfy the not-null columns.
         */
        public FolderItem()
        {
            id = -1;
            widgetId = -1;
            status = true;
            insertUnixtime = -1;
            updateUnixtime = -1;
            selected_icon_id = -1;
            application_package_name = "";
            application_class_name = "";
            shortcut_name = "";
        }

        /**
         * Loads the row with this id by copying every field from unpackCursor. It expects the row
         * to exist, because it reads the first row without checking the result of moveToFirst.
         */
        public FolderItem(int id) {
            Cursor c = getDB().query(
                    Database.FolderItem.TABLE_NAME,
                    Database.FolderItem.ALL_COLUMNS,
                    "id='" + id + "'",
                    null, null, null, null
            );
            c.moveToFirst();

            FolderItem data = unpackCursor(c);
            c.close();

            // 上書き
            this.id = data.id;
            this.widgetId = data.widgetId;
            this.status = data.status;
            this.insertUnixtime = data.insertUnixtime;
            this.updateUnixtime = data.updateUnixtime;
            this.selected_icon_id = data.selected_icon_id;
            this.application_package_name = data.application_package_name;
            this.application_class_name = data.application_class_name;
            this.shortcut_name = data.shortcut_name;
        }

        public static String toString(FolderItem data) {
            return "id=" + data.id + ": widgetId=" + data.widgetId
                    + ": status=" + data.status
                    + ": insertUnixtime=" + data.insertUnixtime
                    + ": updateUnixtime=" + data.updateUnixtime
                    + ": selected_icon_id=" + data.selected_icon_id
                    + ": application_package_name=" + data.application_package_name
                    + ": application_class_name=" + data.application_class_name
                    + ": shortcut_name=" + data.shortcut_name;

        }

        /**
         * 日時以外のカラムをContentValuesに詰める。
         */
        public ContentValues packMainValues() {
            // id and both timestamps are left out, so insert and update can add their own times
            // and SQLite keeps assigning id.
            ContentValues values = new ContentValues();
            values.put("widget_id", widgetId);
            values.put("status", (status ? 1 : 0));
            values.put("selected_icon_id", selected_icon_id);
            values.put("application_package_name", application_package_name);
            values.put("application_class_name", application_class_name);
            values.put("shortcut_name", shortcut_name);
            return values;
        }

        /**
         * カーソルを適切なクラスにアンパックする。
         */
        public static FolderItem unpackCursor(Cursor cursor) {
            FolderItem data = new FolderItem();
            data.id = cursor.getInt(0);
            data.widgetId = cursor.getInt(1);
            // Any stored value other than 1 reads as false.
            data.status = (cursor.getInt(2) == 1);
            data.insertUnixtime = cursor.getInt(3);
            data.updateUnixtime = cursor.getInt(4);
            data.selected_icon_id = cursor.getInt(5);
            data.application_package_name = cursor.getString(6);
            data.application_class_name = cursor.getString(7);
            data.shortcut_name = cursor.getString(8);
            return data;
        }

        public long insert()
        {
            ContentValues values = this.packMainValues();
            // Whole seconds since the epoch: 12345 ms divides to 12 in long arithmetic before the
            // int cast. Both timestamp columns get the same value on insert.
            int ut = (int)Math.floor(System.currentTimeMillis() / 1000);
            values.put("insert_unixtime", ut);
            values.put("update_unixtime", ut);

            // Returns the new row id, or -1 if SQLite rejected the insert. This object's id field
            // is not updated.
            return getDB().insert(Database.FolderItem.TABLE_NAME, null, values);
        }

        public static FolderItem selectById(int id)
        {
            // Stays null when no row matches, so callers must check for null.
            FolderItem data = null;

            Cursor cursor = getDB().query(TABLE_NAME, ALL_COLUMNS, "id='" + id + "'", null, null, null, null);
            if (cursor.moveToNext()) {
                data = unpackCursor(cursor);
            }
            cursor.close();
            return data;
        }

        public static List<FolderItem> selectAll()
        {
            final List<FolderItem> datas = new ArrayList<FolderItem>();

            Cursor cursor = Database.getDB().query(Database.FolderItem.TABLE_NAME, Database.FolderItem.ALL_COLUMNS, null, null, null, null, null);
            while(cursor.moveToNext()) {
                FolderItem data = FolderItem.unpackCursor(cursor);
                datas.add(data);
            }
            cursor.close();
            return datas;
        }

        public static List<FolderItem> selectByWidgetId(int widgetId)
        {
            final List<FolderItem> datas = new ArrayList<FolderItem>();

            // Rows are matched by widget_id alone. As in selectAll, no ordering is requested, so
            // rows come back in whatever order SQLite yields.
            String whereStatement = "widget_id=" + widgetId;
                    Cursor cursor = Database.getDB().query(Database.FolderItem.TABLE_NAME, Database.FolderItem.ALL_COLUMNS, whereStatement, null, null, null, null);
            while(cursor.moveToNext()) {
                FolderItem data = FolderItem.unpackCursor(cursor);
                datas.add(data);
            }
            cursor.close();
            return datas;
        }

        /**
         * 当該widgetIdに既にインストールされているアプリを配列で返す。
         * [Packages, Classes]という順
         */
        public static String[][] getInstalledDataPack(int widgetId) {
            List<FolderItem> folderItems = selectByWidgetId(widgetId);
            // Two parallel arrays of equal length, where data[0][i] and data[1][i] belong to the
            // same record. Three records give two arrays of three; a widget with no records gives
            // two empty arrays.
            String[][] data = new String[2][folderItems.size()];
            for (int i=0;i<folderItems.size();i++) {
                data[0][i] = folderItems.get(i).application_package_name;
                data[1][i] = folderItems.get(i).application_class_name;
            }
                return data;
        }

        public int update()
        {
            // Only records with a real id can be updated. An object from the no-argument
            // constructor still has -1 and throws here.
            if (this.id == -1) {
                throw new IllegalStateException("updateの際にレコードidが指定されていません。");
            }
            ContentValues values = this.packMainValues();

            int ut = (int)Math.floor(System.currentTimeMillis() / 1000);
            // insert_unixtime is kept; only update_unixtime moves to the current second.
            values.put("update_unixtime", ut);

            String whereClause = "id=" + this.id;
            int count = getDB().update(Database.FolderItem.TABLE_NAME, values, whereClause, null);

            // Number of rows changed: 1 for an existing id, 0 if that row is already gone.
            return count;
        }

        public static int delete(int id)
        {
            // Returns how many rows were removed, which is 0 when no row has this id.
            int count = Database.getDB().delete(Database.FolderItem.TABLE_NAME, "id=" + id, null);
            return count;
        }

        public static int deleteByWidgetId(int widgetId)
        {
            // Removes every record of the widget at once and returns how many there were.
            int count = Database.getDB().delete(Database.FolderItem.TABLE_NAME, "widget_id=" + widgetId, null);
            return count;
        }

    }

    /**
     * Opens database.sqlite at version 1. onCreate builds the table only when the file is first
     * created, and onUpgrade leaves the schema unchanged.
     */
    public static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Database.FolderItem.CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
