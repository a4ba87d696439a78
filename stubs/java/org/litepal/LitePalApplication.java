// Stands in for LitePal's LitePalApplication (LitePal is not served): keeps the context, opens litepal.db.
package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePalApplication extends Application {

    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (database != null) {
            database.close();
        }
        database = null;
    }

    /** The application's "litepal.db", created on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
