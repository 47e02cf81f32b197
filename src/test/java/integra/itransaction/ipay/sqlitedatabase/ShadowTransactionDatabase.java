/*
 * Replaces the database methods of SQLiteDataBaseHandler in Robolectric tests with fixed answers.
 * Writes report success without storing anything, and reads always return false, so saved data
 * never shows up in later reads.
 */
package integra.itransaction.ipay.sqlitedatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the app database, whose tables this build cannot create (the SQL keywords are
 * hidden strings): the transaction rows are accepted, no transaction status is pending and the
 * device info is not yet posted.
 * Use with instrumentedPackages = "integra.itransaction.ipay.sqlitedatabase".
 */
@Implements(SQLiteDataBaseHandler.class)
public class ShadowTransactionDatabase {

    @Implementation
    protected boolean openDatabase() {
        // Reports an open database without opening one.
        return true;
    }

    @Implementation
    protected void initHelper() {
    }

    @Implementation
    protected boolean insertTransaction(String[] columns, String[] values, String[] whereColumns, String[] whereValues) {
        // All four arrays are ignored.
        return true;
    }

    @Implementation
    protected boolean hasTransactionStatus() {
        return false;
    }

    @Implementation
    protected boolean resetTransactionStatus() {
        return true;
    }

    @Implementation
    protected boolean getDeviceInfoFlag() {
        return false;
    }

    @Implementation
    protected boolean saveDeviceInfoFlag(boolean devFlag) {
        // devFlag is dropped, so getDeviceInfoFlag stays false after a save.
        return true;
    }
}
