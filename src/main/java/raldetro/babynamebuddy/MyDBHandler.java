/*
 * Owns the SQLite database of names: one table of name, gender and country rows, created when the
 * file is first opened. MainActivity seeds it through Inserten and empties it through
 * ClearDBIfNotEmpty. Anzeige reads it through dbtoNameArray, which opens and closes its own
 * connection.
 */
package raldetro.babynamebuddy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

class MyDBHandler extends SQLiteOpenHelper {
    private static final String DATENBANK_NAME = "BabyNamenInfos.db";
    private static final int DATENBANK_VERSION = 1;
    private static final String TABELLEN_NAME = "BabyInfos";
    private static final String SPALTE_ID = "_ID";
    private static final String SPALTE_NAME = "Name";
    private static final String SPALTE_GESCHLECHT = "Geschlecht";
    private static final String SPALTE_LAND = "Land";
    private final String TAG = "Raubtier";
    public MyDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored, so every instance opens the same file at
        // version 1.
        super(context, DATENBANK_NAME, factory, DATENBANK_VERSION);
        Log.d(TAG, "Constructor passt");
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Oncreate sagt Hallo");
        // Because the three text columns are NOT NULL, a row missing any of the three values is
        // refused.
        String query = "CREATE TABLE "+TABELLEN_NAME+"("
                +SPALTE_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +SPALTE_NAME+" TEXT NOT NULL, "
                +SPALTE_GESCHLECHT+" TEXT NOT NULL,  "
                +SPALTE_LAND+" TEXT NOT NULL )";
        db.execSQL(query);
        Log.d(TAG, "Hauptquery Initialisieren passt");
        Log.d(TAG, "Oncreate Passt komplett");
    }
    public void Inserten(String[][] names, SQLiteDatabase db1) {
        Log.d(TAG, "Database Inserten vor DB");
        Log.d(TAG, "Database Inserten bekommen");
        // Each entry needs at least three strings, in the order name, gender, country; each row is
        // inserted separately.
        for (String[] entry : names) {
            Log.d(TAG, "Inserten Step2 beginnt");
            insertenStep2(db1, entry[0], entry[1], entry[2]);
            Log.d(TAG, "Inserten Step2 endet");

        }
    }
    void insertenStep2(SQLiteDatabase db2, String Name, String Geschlecht, String Land) {
        ContentValues values = new ContentValues();
        values.put(SPALTE_NAME, Name);
        values.put(SPALTE_GESCHLECHT, Geschlecht);
        values.put(SPALTE_LAND, Land);
        // insert signals a refused row by returning -1 rather than throwing, so that row is
        // skipped without an error.
        db2.insert(TABELLEN_NAME, null, values);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the version number rises; every row is dropped and an empty table
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " +TABELLEN_NAME);
        onCreate(db);
    }
    public String[] dbtoNameArray(String Geschlecht, String Land) {
        ArrayList<String> NameList = new ArrayList<String>();
        Log.d(TAG, "bevor getRDB");
        SQLiteDatabase dbtoarray = getReadableDatabase();
        Log.d(TAG, "Es beginnt die query");
        String[] tableColumns = new String[] {SPALTE_NAME};
        // Values are bound through placeholders, and the match is exact and case-sensitive, so
        // "russland" does not find "Russland".
        String whereClause1 = SPALTE_GESCHLECHT+" = ?"+" AND "+SPALTE_LAND+" = ?";
        String[] whereArgs1 = new String[] {Geschlecht, Land};
        String orderBy = SPALTE_NAME;
        Cursor c =dbtoarray.query(TABELLEN_NAME, tableColumns, whereClause1, whereArgs1, null, null, orderBy);
        Log.d(TAG, "Ich hab Part2 eingeleitet");
        Log.d(TAG, "Es endet die query");
        c.moveToFirst();

        // With no matching rows, the cursor is already after the last row, so the loop is skipped
        // and an empty array is returned.
        while (!c.isAfterLast()) {
            if(c.getString(c.getColumnIndex(SPALTE_NAME))!=null){
                String EinzelnerName = c.getString(c.getColumnIndex(SPALTE_NAME));
                NameList.add(EinzelnerName);
            }
            c.moveToNext();
            Log.d(TAG, "Ich hab einen Namen hinzugefügt. Yay");
        }
        c.close();
        // Because the connection is closed here, each call opens a new one through
        // getReadableDatabase.
        dbtoarray.close();
        return NameList.toArray(new String[NameList.size()]);
    }
    public boolean DbEmpty(SQLiteDatabase database){
        String count = "SELECT * FROM " + TABELLEN_NAME;
        Cursor mCursor = database.rawQuery(count, null);
        // moveToFirst is false only when the query returned no row, which makes the result true
        // for an empty table.
        Boolean empty = !mCursor.moveToFirst();
        mCursor.close();
        return empty;
    }
    public void ClearDBIfNotEmpty(SQLiteDatabase database){
        String count = "SELECT * FROM " + TABELLEN_NAME;
        Cursor mCursor = database.rawQuery(count, null);
        Boolean empty = !mCursor.moveToFirst();
        mCursor.close();
        // A null where clause deletes every row; AUTOINCREMENT ids keep counting from the highest
        // used and do not restart at 1.
        if(!empty){database.delete(TABELLEN_NAME, null, null);}
    }

}
