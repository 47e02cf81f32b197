/*
 * Holds SQL text fragments in a lazily created, process-wide singleton. loadSettings fills every
 * fragment through AppUtils.decryptHash with the given Context. SQLiteHelper reads the create
 * prefix, the AND joiner, the where fragment and the sort keywords through the getters. Until
 * loadSettings runs each getter returns null, and string concatenation in SQLiteHelper would
 * insert the text null into its statements.
 */
package integra.itransaction.ipay.sqlitedatabase;

import android.content.Context;

import integra.itransaction.ipay.utils.AppUtils;

public class SqlSettings {

    private static SqlSettings instance;
    private String createTablePrefix;
    /**
     * Fields without getters are assigned only by loadSettings.
     */
    private String secondSqlPart;
    private String thirdSqlPart;
    private String fourthSqlPart;
    private String fifthSqlPart;
    private String sixthSqlPart;
    private String seventhSqlPart;
    private String eighthSqlPart;

    private String andOperator;
    private String whereKeyword;
    private String eleventhSqlPart;
    private String twelfthSqlPart;
    private String thirteenthSqlPart;

    private String ascKeyword;
    private String descKeyword;
    private String sixteenthSqlPart;
    private String seventeenthSqlPart;
    private String eighteenthSqlPart;
    private String nineteenthSqlPart;
    private String twentiethSqlPart;

    /**
     * The first call creates the instance and later calls return that same object, so fragments
     * loaded once are visible to every caller.
     */
    public static SqlSettings getInstance() {
        if (instance == null) {
            instance = new SqlSettings();
        }
        return instance;
    }

    public String getCreateTablePrefix() {
        return createTablePrefix;
    }

    public String getAndOperator() {
        return andOperator;
    }

    public String getWhereKeyword() {
        return whereKeyword;
    }

    public String getAscKeyword() {
        return ascKeyword;
    }

    public String getDescKeyword() {
        return descKeyword;
    }

    /**
     * Must run before SQLiteHelper builds any clause; each call replaces all twenty fields with
     * fresh decryptHash results for this Context.
     */
    public void loadSettings(Context context) {
        this.createTablePrefix = AppUtils.decryptHash("", context);
        this.secondSqlPart = AppUtils.decryptHash("", context);
        this.thirdSqlPart = AppUtils.decryptHash("", context);
        this.fourthSqlPart = AppUtils.decryptHash("", context);
        this.fifthSqlPart = AppUtils.decryptHash("", context);
        this.sixthSqlPart = AppUtils.decryptHash("", context);
        this.seventhSqlPart = AppUtils.decryptHash("", context);
        this.eighthSqlPart = AppUtils.decryptHash("", context);

        this.andOperator = AppUtils.decryptHash("", context);
        this.whereKeyword = AppUtils.decryptHash("", context);
        this.eleventhSqlPart = AppUtils.decryptHash("", context);
        this.twelfthSqlPart = AppUtils.decryptHash("", context);
        this.thirteenthSqlPart = AppUtils.decryptHash("", context);

        this.ascKeyword = AppUtils.decryptHash("", context);
        this.descKeyword = AppUtils.decryptHash("", context);
        this.sixteenthSqlPart = AppUtils.decryptHash("", context);
        this.seventeenthSqlPart = AppUtils.decryptHash("", context);
        this.eighteenthSqlPart = AppUtils.decryptHash("", context);
        this.nineteenthSqlPart = AppUtils.decryptHash("", context);
        this.twentiethSqlPart = AppUtils.decryptHash("", context);
    }
}
