/*
 * Wraps one shared SQLiteDatabase in table-level helpers that build SQL from parallel arrays of
 * column names and values, then run create, insert, update, count, delete and select calls. Clause
 * joiners, the create prefix and the sort keywords come from the SqlSettings singleton, so its
 * loadSettings must have run before any method that builds a clause. The static database must be
 * opened and assigned elsewhere before any call. Each query method reuses the static cursor and
 * closes it before returning. Multi-row queries return a String[row][column] grid, or null when no
 * rows match.
 */
package integra.itransaction.ipay.sqlitedatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import integra.itransaction.ipay.security.AppLogger;

public class SQLiteHelper {

    /**
     * Shared by every SQLiteHelper instance and never opened here, so if it is still null each
     * data method throws NullPointerException.
     */
    public static SQLiteDatabase database;
    /**
     * Reassigned by every query method and closed before that method returns, so it never carries
     * an open result from one call to the next.
     */
    public static Cursor cursor;

    /**
     * mkdirs also creates any missing parent directories; true is returned whether the path
     * already existed or was just requested.
     */
    public boolean createDirectory(String str) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();

            AppLogger.logVerbose("Dir Created Success" + str);
            return true;
        }
        AppLogger.logVerbose("Dir Already Exists" + str);
        return true;
    }

    /**
     * A null or already closed handle is skipped, so calling this more than once is harmless.
     */
    public void closeDatabase() {
        if (database != null && database.isOpen())
            database.close();
    }

    /**
     * Same check as closeDatabase, so either method can follow the other without error.
     */
    public void closeDatabaseIfOpen() {
        if (database != null && database.isOpen())
            database.close();
    }

    public boolean createTable(String tableName, String[] columnNames, String[] dataType) {
        boolean log = false;
        AppLogger.logVerbose("Inside createTable");
        // A length mismatch skips execution and returns false; equal lengths, including both
        // arrays empty, build and run the statement.
        if (columnNames.length == dataType.length) {
            StringBuilder stringbuilder = new StringBuilder();
            int len = columnNames.length;
            // Example: table t with columns {id, name} and types {INTEGER, TEXT} yields the prefix
            // followed by t(id INTEGER,name TEXT); a comma is added only while more columns
            // remain.
            stringbuilder = new StringBuilder(SqlSettings.getInstance().getCreateTablePrefix() + tableName + "(");
            int i1 = 0;
            do {
                if (i1 >= len) {
                    break;
                }
                stringbuilder.append(columnNames[i1]);
                stringbuilder.append(" ");
                stringbuilder.append(dataType[i1]);
                i1++;
                if (i1 != len) {
                    stringbuilder.append(",");
                }
            } while (true);
            stringbuilder.append(")");
            AppLogger.logVerbose("Final Query for create table: " + stringbuilder);
            // execSQL throws SQLException on invalid SQL, so false comes back only for the length
            // mismatch.
            database.execSQL(stringbuilder.toString());
            log = true;
        } else {
            AppLogger.logVerbose("length improper");
        }
        return log;
    }

    public boolean insertRow(String tableName, String[] columnNames, String[] values) {
        AppLogger.logVerbose("Insert Table");
        // Iteration follows values, so columnNames must be at least as long or
        // ArrayIndexOutOfBoundsException is thrown; extra names are ignored.
        int len = values.length;
        ContentValues contentvalues = new ContentValues();
        int i1 = 0;
        do {
            if (i1 >= len)
                break;
            contentvalues.put(columnNames[i1], values[i1]);
            i1++;
        } while (true);

        // insert reports failure by returning -1; that result is discarded, and true is returned
        // regardless.
        database.insert(tableName, null, contentvalues);
        return true;
    }

    /**
     * Two nested loops: the outer copies each value into ContentValues, and when it runs out the
     * inner builds the AND-joined column = ? clause, runs the update, and both loops exit.
     * whereObjects binds by position, so its order and count must match whereColumnNames. The
     * result is always true.
     */
    public boolean updateRows(String tableName, String[] columnNames, String[] values, String[] whereColumnNames,
            String[] whereObjects) {
        AppLogger.logVerbose("update all inside");
        boolean log = true;
        StringBuilder stringbuilder;
        stringbuilder = new StringBuilder();
        int strLen = values.length;
        ContentValues values1 = new ContentValues();
        int i1 = 0;
        do {
            if (i1 >= strLen) {
                stringbuilder = new StringBuilder();
                int j1 = 0;
                do {
                    if (j1 >= whereColumnNames.length) {
                        database.update(tableName, values1, stringbuilder.toString(), whereObjects);
                        break;
                    }
                    stringbuilder.append(whereColumnNames[j1]);
                    stringbuilder.append(" = ?");
                    j1++;
                    if (j1 != whereColumnNames.length) {
                        stringbuilder.append(SqlSettings.getInstance().getAndOperator());
                    }
                } while (true);
                break;
            }
            values1.put(columnNames[i1], values[i1]);
            i1++;
        } while (true);
        return log;
    }

    public boolean updateAll(String tableName, String[] columnNames, String[] values) {
        AppLogger.logVerbose("update all inside");
        int len = values.length;
        ContentValues contentvalues = new ContentValues();
        int i1 = 0;
        do {
            if (i1 >= len)
                break;
            contentvalues.put(columnNames[i1], values[i1]);
            i1++;
        } while (true);
        // A null selection and null arguments apply the values to every row in the table.
        database.update(tableName, contentvalues, null, null);
        return true;
    }

    /**
     * When whereColumns is false the name and argument arrays are never read; queryNumEntries then
     * counts the whole table.
     */
    public long countRows(String tableName, boolean whereColumns, String[] whereColumnNames,
            String[] whereObjects) {
        long count;
        StringBuilder strBuilder;
        strBuilder = new StringBuilder();
        if (whereColumns) {
            int strLen;
            int i1;
            strLen = whereColumnNames.length;
            i1 = 0;
            do {
                if (i1 >= strLen)
                    break;
                // Example: names {status, type} give status = ? then the AND fragment then type =
                // ?, with whereObjects binding in that order.
                strBuilder.append(whereColumnNames[i1]);
                strBuilder.append(" = ?");
                i1++;
                if (i1 != strLen) {
                    strBuilder.append(SqlSettings.getInstance().getAndOperator());
                }
            } while (true);
            count = DatabaseUtils.queryNumEntries(database, tableName, strBuilder.toString(), whereObjects);
        } else {
            count = DatabaseUtils.queryNumEntries(database, tableName);
        }
        return count;
    }

    /**
     * Single-column form of the overload above: where2 binds the one placeholder, and false counts
     * every row.
     */
    public long countRows(String tableName, boolean where, String columnName, String where2) {
        StringBuilder partOfQuery = new StringBuilder();
        long count;
        if (where) {
            partOfQuery.append(columnName).append(" = ?");
            count = DatabaseUtils.queryNumEntries(database, tableName, partOfQuery.toString(), new String[] { where2 });
        } else {
            count = DatabaseUtils.queryNumEntries(database, tableName);
        }
        return count;
    }

    public String[] fetchLastRow(String tableName) {
        String[] fieldValues;
        // Every column of every row is fetched just to reach the last one in the order the query
        // returns.
        cursor = database.query(tableName, null, null, null, null, null, null);
        fieldValues = null;
        boolean hasRow = cursor.moveToLast();
        int length = cursor.getColumnCount();
        int i = 0;
        // An empty table leaves fieldValues null, and that null is what the caller receives.
        if (hasRow && length > 0) {
            fieldValues = new String[length];
            for (i = 0; i < length; i++) {
                fieldValues[i] = cursor.getString(i);
            }
        }
        cursor.close();
        return fieldValues;
    }

    public boolean deleteAll(String tableName) {
        database.delete(tableName, null, null);
        return true;
    }

    /**
     * Removes rows whose column compares below maxValue; the value is bound as an argument rather
     * than spliced into the SQL.
     */
    public boolean deleteOlderThan(String tableName, String columnToCheck, String maxValue) {
        database.delete(tableName, columnToCheck + " < ?", new String[] { maxValue });
        return true;
    }

    /**
     * values binds by position to the column = ? terms joined by the AND fragment, so it needs one
     * entry per column name.
     */
    public boolean deleteWhere(String tableName, String[] columnNames, String[] values) {
        boolean log = false;
        int length = columnNames.length;
        StringBuilder partOfQuery = new StringBuilder();
        int i = 0;
        do {
            if (i >= length)
                break;
            partOfQuery.append(columnNames[i]);
            partOfQuery.append(" = ?");
            i++;
            if (i != length) {
                partOfQuery.append(SqlSettings.getInstance().getAndOperator());
            }
        } while (true);
        database.delete(tableName, partOfQuery.toString(), values);
        log = true;
        return log;
    }

    /**
     * Filters on takeObjectColumnName through the where and AND fragments, then one column = ?
     * term per tempLabels entry, and sorts on orderByColumn, ascending when where is true and
     * descending otherwise. tempLabels and tempValues pair by position.
     */
    public String[][] queryRows(String tableName, String[] requiredColumns, int limit, boolean where,
            String orderByColumn, String takeObjectColumnName, String startOperator,
            String startValue, String[] tempLabels, String[] tempValues) {
        String fieldValues[][] = null;
        StringBuilder partOfQuery;
        int k1;
        int l1 = 0;
        int i1 = 0;
        int len = requiredColumns.length;
        int temp = tempLabels.length;
        partOfQuery = new StringBuilder();
        partOfQuery.append(takeObjectColumnName);
        partOfQuery.append(SqlSettings.getInstance().getWhereKeyword());
        partOfQuery.append(SqlSettings.getInstance().getAndOperator());
        k1 = 0;
        do {
            if (k1 >= temp)
                break;
            partOfQuery.append(tempLabels[k1]);
            partOfQuery.append(" = ?");
            k1++;
            if (k1 != temp) {
                partOfQuery.append(SqlSettings.getInstance().getAndOperator());
            }
        } while (true);
        // The first two arguments bind the placeholders that follow the first column
        String[] selectionArgs;
        // Example: tempValues {A, B} gives selectionArgs {startOperator, startValue, A, B}.
        selectionArgs = new String[tempValues.length + 2];
        selectionArgs[0] = startOperator;
        selectionArgs[1] = startValue;
        int index = 2;
        for (int i = 0; i < tempValues.length; i++)
            selectionArgs[index++] = tempValues[i];

        StringBuilder partOfQuery2 = new StringBuilder();
        if (where) {
            partOfQuery2.append(orderByColumn);
            partOfQuery2.append(SqlSettings.getInstance().getAscKeyword());
        } else {
            partOfQuery2.append(orderByColumn);
            partOfQuery2.append(SqlSettings.getInstance().getDescKeyword());
        }
        // A limit of 0 means no LIMIT clause; any other value caps the row count.
        if (limit != 0)
            cursor = database.query(tableName, requiredColumns, partOfQuery.toString(), selectionArgs, null, null,
                    partOfQuery2.toString(), String.valueOf(limit));
        else
            cursor = database.query(tableName, requiredColumns, partOfQuery.toString(), selectionArgs, null, null,
                    partOfQuery2.toString());
        i1 += cursor.getCount();
        if (i1 > 0) {
            // Rows follow cursor order and columns follow requiredColumns, so fieldValues[r][c]
            // holds requiredColumns[c] from the r-th sorted row.
            fieldValues = new String[i1][len];
            cursor.moveToFirst();
            l1 = 0;
            do {
                for (int j1 = 0; j1 < len; j1++) {
                    fieldValues[l1][j1] = cursor.getString(cursor.getColumnIndex(requiredColumns[j1]));
                }

                l1++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fieldValues;
    }

    /**
     * Reads the listed columns from every row, sorted by each listed column in turn; where true
     * chooses the ascending keyword, false the descending one.
     */
    public String[][] queryOrdered(String tableName, String[] columns, int limit, boolean where) {
        String[][] fieldValues = null;
        StringBuilder partOfQuery;
        int l1 = 0;
        int i1 = 0;
        int len = columns.length;
        partOfQuery = new StringBuilder();
        int k1;
        if (where) {
            k1 = 0;
            do {
                if (k1 >= len)
                    break;
                // Example: columns {date, amount} produce date,amount followed by the chosen sort
                // keyword.
                partOfQuery.append(columns[k1]);
                k1++;
                if (k1 != len) {
                    partOfQuery.append(",");
                }
            } while (true);
            partOfQuery.append(SqlSettings.getInstance().getAscKeyword());
        } else {
            k1 = 0;
            do {
                if (k1 >= len)
                    break;
                partOfQuery.append(columns[k1]);
                k1++;
                if (k1 != len)
                    partOfQuery.append(",");
            } while (true);
            partOfQuery.append(SqlSettings.getInstance().getDescKeyword());
        }
        // As in queryRows, a limit of 0 returns all rows.
        if (limit != 0)
            cursor = database.query(tableName, columns, null, null, null, null, partOfQuery.toString(),
                    String.valueOf(limit));
        else
            cursor = database.query(tableName, columns, null, null, null, null, partOfQuery.toString());
        i1 += cursor.getCount();
        if (i1 > 0) {
            fieldValues = new String[i1][len];
            cursor.moveToFirst();
            l1 = 0;
            do {
                for (int j1 = 0; j1 < len; j1++) {
                    fieldValues[l1][j1] = cursor.getString(cursor.getColumnIndex(columns[j1]));
                }

                l1++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fieldValues;
    }

    /**
     * Returns null for an empty table, otherwise column1 from the first row of a query with no
     * ORDER BY.
     */
    public String getFirstValue(String tableName, String column1) {
        String firstRow = null;
        // This first query only counts rows; its cursor is closed before the second query reuses
        // the field.
        cursor = database.query(tableName, null, null, null, null, null, null);
        int l1 = 0;
        l1 += cursor.getCount();
        cursor.close();
        if (l1 != 0) {
            String array[] = {
                    column1
            };
            cursor = database.query(tableName, array, null, null, null, null, null);
            cursor.moveToFirst();
            firstRow = cursor.getString(cursor.getColumnIndex(column1));
            cursor.close();
            return firstRow;
        } else {
            return firstRow;
        }
    }
}
