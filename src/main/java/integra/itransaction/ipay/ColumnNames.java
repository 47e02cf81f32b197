/*
 * Holds parallel arrays that describe table layouts by position. Each name array lists column
 * names, a type array of the same length gives each column's SQL type string at the same index,
 * and int arrays pick column positions inside a name array. The lower section binds each table's
 * type and index arrays to the shared one-, two- and three-element arrays declared above. A
 * table's definition is therefore read as a name array together with its type and index arrays.
 */
package integra.itransaction.ipay;

/**
 * Contains static final arrays of column names and column types for database tables.
 */
public final class ColumnNames {

    // ==================== Single Column Definitions ====================

    public static final String[] singleVarcharColumn = {"varchar"};
    /**
     * These and txnValueColumnTypes below are distinct one-element arrays with equal content; all
     * but singleVarcharColumn are aliased further down as the type array of exactly one
     * single-column table.
     */
    public static final String[] varcharColumnE = {"varchar"};
    public static final String[] varcharColumnG = {"varchar"};
    public static final String[] varcharColumnO = {"varchar"};
    public static final String[] varcharColumnQ = {"varchar"};
    public static final String[] varcharColumnX = {"varchar"};
    public static final String[] txnValueColumnTypes = {"varchar"};

    /**
     * Each name array here pairs by position with a one-element type array from the block above,
     * for example pinValueColumn with varcharColumnX through pinValueColumnType.
     */
    public static final String[] applicationVersionColumn = {"ApplicationVersion"};
    public static final String[] isPostedColumn = {"isPosted"};
    public static final String[] merchantCategoryColumn = {"MerchantCategory"};
    public static final String[] onBoardingBufferColumn = {"OnBoardingBuffer"};
    public static final String[] pinValueColumn = {"pinValue"};
    public static final String[] termsFlagColumn = {"TermsAndConditionFlag"};
    public static final String[] txnValueColumn = {"txnValue"};

    // ==================== Two Column Definitions ====================

    public static final String[] varcharPairJ = {"varchar", "varchar"};
    public static final String[] varcharPairL = {"varchar", "varchar"};
    public static final String[] varcharPairU = {"varchar", "varchar"};
    public static final String[] varcharPairA = {"varchar", "varchar"};

    /**
     * Names line up index for index with the two-element type arrays aliased below; for instance
     * transactionBufferColumns[1], Status, is typed by varcharPairA[1].
     */
    public static final String[] merchantContactColumns = {"MerchantName", "MerchantMobileNumber"};
    public static final String[] languagePositionColumns = {"language", "position"};
    public static final String[] urlColumns = {"URLAadhaarPay", "URLOnBoarding"};
    public static final String[] transactionBufferColumns = {"TransactionBuffer", "Status"};

    // ==================== Three Column Definitions ====================

    public static final String[] varcharTripleS = {"varchar", "varchar", "varchar"};
    /**
     * Typed through printerColumnTypes, which is varcharTripleS, so all three printer columns are
     * varchar.
     */
    public static final String[] printerColumns = {"printerDevice", "interfaceType", "position"};

    // ==================== Six Column Definitions ====================

    public static final String[] sixVarcharColumns = {
        "varchar", "varchar", "varchar", "varchar", "varchar", "varchar"
    };

    /**
     * Six names that match the six entries of sixVarcharColumns position by position.
     */
    public static final String[] merchantBalanceColumns = {
        "TlcId", "MerchantBalance", "MerchantCashInHand", "TimeStampOfServer",
        "MerchantUpperSTLmt", "MerchantLowerSTLmt"
    };

    // ==================== Integer Array Definitions ====================

    public static final int[] indexZeroN = {0};
    /**
     * Column positions into a name array; indexPairA and indexPairW hold equal values but are
     * separate objects, so a write to one does not change the other.
     */
    public static final int[] indexPairA = {0, 1};
    public static final int[] indexPairW = {0, 1};
    public static final int[] indexZeroZ = {0};

    // ==================== Transaction Table Columns ====================

    public static final String[] transactionColumns = {
        "TransactionID", "TransactionDate", "TransactionTime", "DateTime",
        "TransactionMode", "TransactionType", "MerchantID", "TransactionAmount",
        "Status", "ResponseCode", "ResponseMessage", "TerminalNumber",
        "RRN", "STAN", "OperatorId", "BatchId"
    };

    /**
     * One type per entry of transactionColumns, with the same order and length of 16: positions 1,
     * 2 and 3 are date, time and datetime, matching TransactionDate, TransactionTime and DateTime,
     * and every other position is varchar.
     */
    public static final String[] transactionColumnTypes = {
        "varchar", "date", "time", "datetime",
        "varchar", "varchar", "varchar", "varchar",
        "varchar", "varchar", "varchar", "varchar",
        "varchar", "varchar", "varchar", "varchar"
    };

    /**
     * Positions into transactionColumns, all below its length of 16: 2 is TransactionTime, 7
     * TransactionAmount, 12 RRN and 13 STAN, while 0, 1, 3, 6, 8, 14 and 15 are not listed.
     */
    public static final int[] transactionIndexes = {2, 4, 5, 7, 9, 10, 11, 12, 13};

    // ==================== Types and encrypted indexes of each table ====================

    public static final String[] merchantColumnTypes = varcharPairJ;
    /**
     * These are aliases, not copies: each name refers to the same array object as the field on its
     * right, so changing an element through either name changes both.
     */
    public static final String[] urlColumnTypes = varcharPairU;
    public static final String[] transactionBufferColumnTypes = varcharPairA;
    public static final String[] languagePositionColumnTypes = varcharPairL;
    public static final String[] printerColumnTypes = varcharTripleS;
    public static final String[] onBoardingBufferColumnType = varcharColumnO;
    public static final String[] termsFlagColumnType = varcharColumnE;
    public static final String[] isPostedColumnType = varcharColumnG;
    public static final String[] merchantCategoryColumnType = varcharColumnQ;
    public static final String[] pinValueColumnType = varcharColumnX;
    public static final String[] txnValueColumnType = txnValueColumnTypes;

    /**
     * Positions encrypted by SQLiteDataBaseHandler: both merchant and both URL columns, the
     * transaction buffer (its Status is read back plain) and the onboarding flag.
     */
    public static final int[] merchantColumnIndexes = indexPairA;
    public static final int[] urlColumnIndexes = indexPairW;
    public static final int[] transactionBufferIndexes = indexZeroN;
    public static final int[] onBoardingBufferIndexes = indexZeroZ;
}
