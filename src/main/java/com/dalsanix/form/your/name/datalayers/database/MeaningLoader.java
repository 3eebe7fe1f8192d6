package com.dalsanix.form.your.name.datalayers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanix.form.your.name.datalayers.model.MeaningEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the meanings database shipped in assets. It holds ten words for each letter A to Z.
 */
public class MeaningLoader {
    private static final String DB_NAME = "meanings.db";

    private final Context context;
    private SQLiteDatabase database;

    public MeaningLoader(Context context) {
        this.context = context;
    }

    /**
     * Copies the database out of assets into the app's database folder unless it is there.
     */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * The words of one upper-case letter, in the database's order.
     */
    public List<MeaningEntry> getMeaningsForLetter(String letter) {
        List<MeaningEntry> meanings = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT word FROM meanings WHERE letter = ? ORDER BY id", new String[]{letter})) {
            while (cursor.moveToNext()) {
                meanings.add(new MeaningEntry(cursor.getString(0)));
            }
        }
        return meanings;
    }

    public void close() {
        database.close();
    }
}
