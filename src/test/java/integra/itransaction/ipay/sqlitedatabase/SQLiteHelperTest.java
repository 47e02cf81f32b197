package integra.itransaction.ipay.sqlitedatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The last-row read that every stored setting goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {

    /** An empty table gives no row, and the cursor is closed; a filled one gives its last row. */
    @Test
    public void lastRowOfAnEmptyTableIsNull() {
        SQLiteDatabase appDatabase = SQLiteHelper.database;
        SQLiteHelper.database = SQLiteDatabase.create(null);
        SQLiteHelper.database.execSQL("CREATE TABLE DayBegin (TlcId TEXT, UpperLimit TEXT)");
        SQLiteHelper helper = new SQLiteHelper();

        assertNull(helper.fetchLastRow("DayBegin"));
        assertTrue(SQLiteHelper.cursor.isClosed());

        helper.insertRow("DayBegin", new String[]{"TlcId", "UpperLimit"}, new String[]{"TLC0000000000001", "5000"});
        assertArrayEquals(new String[]{"TLC0000000000001", "5000"}, helper.fetchLastRow("DayBegin"));
        SQLiteHelper.database.close();
        SQLiteHelper.database = appDatabase;
    }
}
