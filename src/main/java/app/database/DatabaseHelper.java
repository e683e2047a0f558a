/*
 * Builds and migrates the app's SQLite database from SQL scripts kept in the assets. On first
 * creation onCreate runs the schema script and then the season data script. On a version change
 * onUpgrade runs one script per version step. Both go through executeScript, which opens the asset
 * and passes a reader to executeSql, where the text is split into statements.
 */
package app.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = "DatabaseHelper";

    /**
     * Kept so that executeScript can reach the asset manager from the database callbacks, which
     * receive no context of their own.
     */
    private Context context;

    public DatabaseHelper(Context context, String name, int version)
    {
        super(context, name, null, version);
        this.context = context;
    }

    /**
     * If the asset is missing or unreadable, open throws IOException, which is logged and
     * swallowed here, so the caller carries on without that script.
     */
    private void executeScript(SQLiteDatabase db, Context context, String databaseUpgradeFile)
    {
        InputStream inputStream;

        BufferedReader br = null;

        try {
            if (databaseUpgradeFile == null || TextUtils.isEmpty(databaseUpgradeFile)) {
                Log.d(TAG, "SQL script file name is empty");
                return;
            }

            Log.d(TAG, "Script found. Executing...");
            AssetManager am = context.getAssets();
            inputStream = am.open(databaseUpgradeFile);
            br = new BufferedReader(new InputStreamReader(inputStream));
            executeSql(db, br);
        } catch (IOException e)
        {
            Log.e(TAG, "IOException:", e);
        } finally
        {
            if (br != null)
                try { br.close(); } catch (IOException e)
                {
                    Log.e(TAG, "IOException:", e);
                }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.e(TAG, "onCreate -  database");
        executeScript(db, context, "database.sql");
        executeScript(db, context, "season_19_20.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.e(TAG, "Updating table from " + oldVersion + " to " + newVersion);

        try
        {
            // Steps one version at a time: going from 3 to 5 runs from_3_to_4.sql and then
            // from_4_to_5.sql, and a step whose file is absent is only logged.
            while (oldVersion < newVersion)
            {
                String databaseUpgradeFile = String.format("from_%d_to_%d.sql", oldVersion, oldVersion + 1);
                Log.d(TAG, "Looking for migration file: " + databaseUpgradeFile);
                executeScript(db, context, databaseUpgradeFile);
                oldVersion++;
            }
        }
        catch (Exception exception)
        {
            // Only unchecked errors, such as a failing SQL statement, reach this point, because
            // executeScript already handles IOException; rethrowing lets the caller opening the
            // database see the failure.
            Log.e(TAG, "Exception running upgrade script:", exception);
            throw exception;
        }
    }

    private void executeSql(SQLiteDatabase db, BufferedReader reader) throws IOException
    {
        String line;
        StringBuilder statement = new StringBuilder();
        // A statement runs only when a line ends with ';', so a statement may span several lines,
        // and any text after the last such line is never executed.
        while ((line = reader.readLine()) != null)
        {
            statement.append(line).append("\n");
            if (line.endsWith(";"))
            {
                db.execSQL(statement.toString());
                statement = new StringBuilder();
            }
        }
    }
}
