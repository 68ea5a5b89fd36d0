package com.lanveza.aegisapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: opens AEGISDB.sqlite the way the screens do and applies the schema in
 * assets/AEGISDB.sql, one statement per semicolon. Applying it again does no harm.
 */
public final class TestSchema {

    private TestSchema() {
    }

    public static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
        try (InputStream in = context.getAssets().open("AEGISDB.sql")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                text.write(buffer, 0, n);
            for (String statement : text.toString(StandardCharsets.UTF_8.name()).split(";"))
                if (!statement.trim().isEmpty())
                    db.execSQL(statement);
        } catch (IOException e) {
            db.close();
            throw new UncheckedIOException(e);
        }
        return db;
    }
}
