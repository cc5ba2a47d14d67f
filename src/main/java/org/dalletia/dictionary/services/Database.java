/*
 * Keeps a local copy of the app's bundled SQLite database and reads its tables as plain rows. When
 * it is built, it compares a stored version number with the version in the code. If the code's
 * version is higher, it deletes the old copy and copies the asset over it. Only after the copy
 * succeeds does it record the new version. Each query opens the database, turns every row into an
 * Object array with columns in query order, and closes it again.
 */
package org.dalletia.dictionary.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.dalletia.dictionary.contracts.DatasourceContract;

public final class Database implements DatasourceContract
{
    /**
     * Name of the private SharedPreferences file that holds the installed database version.
     */
    private final String _preferences = "preferences";
    private final String _databaseVersionPreference = "database_version";
    private final String _databaseFilename = "data.R8";
    /**
     * Raise this to force every install to replace its copy with the bundled asset.
     */
    private final int _databaseVersion = 4;
    private final Context _context;
    private final String _databasePath;


    public Database(Context context)
    {
        _context = context;
        // The copy lives directly in the app's data directory, not in the default databases
        // folder.
        _databasePath = context.getApplicationInfo().dataDir.concat("/").concat(_databaseFilename);

        createDatabaseFile();
    }

    private void createDatabaseFile()
    {
        if(!databaseUpgradeRequired()) return;

        upgradeDatabase();
    }

    private boolean databaseUpgradeRequired()
    {
        SharedPreferences preferences = _context.getSharedPreferences(_preferences, Context.MODE_PRIVATE);
        // A missing preference reads as 0, so a first install always upgrades. If 3 is stored, 4 >
        // 3 and the file is replaced; if 4 is stored, nothing happens.
        return _databaseVersion > preferences.getInt(_databaseVersionPreference,0);
    }

    private void upgradeDatabase()
    {
        // We might already have a copy of the database. Delete it if that's the case.
        if(databaseExists()) deleteDatabase();

        // Lastly we create a fresh copy of the database within the application data directory
        saveDatabaseFile(preloadedData());
    }

    private void deleteDatabase()          { new File(_databasePath).delete();}
    private boolean databaseExists()
    {
        SQLiteDatabase database = null;

        // Opening read-only serves as the existence test; a missing or unreadable file throws, and
        // the result is false.
        try      { database = SQLiteDatabase.openDatabase(_databasePath, null, SQLiteDatabase.OPEN_READONLY);}
        catch (SQLiteException e) { e.printStackTrace(); }

        if(database == null) return false;

        database.close();
        return true;
    }

    private InputStream preloadedData()
    {
        InputStream stream = null;

        // On failure this returns null, and the copy that follows does not complete.
        try   { stream = _context.getAssets().open("v4_data.R8");}
        catch (IOException e) {e.printStackTrace();}

        return stream;
    }

    private void saveDatabaseFile(InputStream inputStream)
    {
        // Both streams are closed by try-with-resources, whether or not the copy succeeds.
        try (inputStream; OutputStream outputStream = new FileOutputStream(_databasePath))
        {
            int size;
            byte[] buffer = new byte[1024];

            // read returns -1 at the end of the stream, which ends the loop.
            while ((size = inputStream.read(buffer)) > 0)
            {
                outputStream.write(buffer, 0, size);
            }

            outputStream.flush();

            // Reached only after the whole file is written, so a failed copy leaves the old
            // version stored and is tried again on the next construction.
            setDatabaseUpgraded();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void setDatabaseUpgraded()
    {
        SharedPreferences preferences = _context.getSharedPreferences(_preferences, Context.MODE_PRIVATE);
        // commit writes synchronously, so the version is saved before the constructor returns.
        preferences.edit().putInt(_databaseVersionPreference,_databaseVersion).commit();
    }

    @Override
    public ArrayList<Object[]> words()
    {
        return getItemsFromTable("words");
    }
    @Override
    public ArrayList<Object[]> phrases()
    {
        return getItemsFromTable("phrases");
    }
    @Override
    public ArrayList<Object[]> categories() { return getCategorisationsFromTable("categories"); }
    @Override
    public ArrayList<Object[]> wordTypes() { return getCategorisationsFromTable("word_types"); }


    private ArrayList<Object[]> getCategorisationsFromTable(String tablename)
    {
        ArrayList<Object[]> items = new ArrayList<>();
        // Every call opens and closes its own connection; nothing is held between queries.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(_databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery("SELECT id, name FROM ".concat(tablename), null);
        Object[] item;
        // The cursor starts before the first row, so each moveToNext steps onto the row being
        // read.
        for(int index = 0; index < cursor.getCount(); index++)
        {
            cursor.moveToNext();
            item = getCategorisation(cursor);
            items.add(item);
        }
        cursor.close();
        db.close();
        return items;
    }
    private ArrayList<Object[]> getItemsFromTable(String tablename)
    {
        ArrayList<Object[]> items = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(_databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor = db.rawQuery("SELECT id, english, translation, image_id, audio_id, category_id, word_type_id FROM ".concat(tablename), null);
        Object[] item;


        for(int index = 0; index < cursor.getCount(); index++)
        {
            cursor.moveToNext();
            item = getItem(cursor);
            items.add(item);
        }

        cursor.close();
        db.close();

        return items;
    }


    // Item Attributes :: 0=id 1=english 2=translation 3=image_id 4=audio_id 5=category_id 6=word_type_id
    private Object[] getItem(Cursor cursor)
    {
        // Indexes follow the column order of the SELECT in getItemsFromTable.
        return new Object[] {cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6) };
    }
    // Categorisation Attributes :: 0=id 1=name
    private Object[] getCategorisation(Cursor cursor)
    {
        return new Object[] { cursor.getInt(0), cursor.getString(1) };
    }
}
