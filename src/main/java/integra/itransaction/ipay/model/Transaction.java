/*
 * Mutable record of one transaction's details, held as strings plus a raw byte buffer. Each field
 * is read and written through a getter and setter whose names carry an m prefix that the field
 * itself lacks. Every new instance starts at version "1.0" with no buffer, and toString prints the
 * buffer as a list of its bytes.
 */
package integra.itransaction.ipay.model;

import java.util.Arrays;

public class Transaction {
    String transactionId;
    String transactionMode;
    String date;
    String time;
    String amount;
    String customerNumber;
    String version;


    /**
     * The setter stores the caller's array reference and the getter returns that same reference,
     * so changes made to the array through either one are seen by both.
     */
    byte[] isoBuffer;

    public String getmVersion() {
        return version;
    }

    public void setmVersion(String mVersion) {
        this.version = mVersion;
    }

    public String getmAmount() {
        return amount;
    }

    public void setmAmount(String mAmount) {
        this.amount = mAmount;
    }


    /**
     * Only version and isoBuffer are set here, and the explicit null matches the default. The
     * other String fields stay null until their setters run.
     */
    public Transaction(){

        this.version = "1.0";
        this.isoBuffer = null;
    }

    public String getmTransactionId() {
        return transactionId;
    }

    public void setmTransactionId(String mTransactionId) {
        this.transactionId = mTransactionId;
    }

    public byte[] getmISOBuffer() {
        return isoBuffer;
    }

    public void setmISOBuffer(byte[] mISOBuffer) {
        this.isoBuffer = mISOBuffer;
    }

    public String getmTransactionMode() {
        return transactionMode;
    }

    public void setmTransactionMode(String mTransactionMode) {
        this.transactionMode = mTransactionMode;
    }

    public String getmDate() {
        return date;
    }

    public void setmDate(String mDate) {
        this.date = mDate;
    }

    public String getmTime() {
        return time;
    }

    public void setmTime(String mTime) {
        this.time = mTime;
    }

    public String getmCustomerNumber() {
        return customerNumber;
    }

    public void setmCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * Arrays.toString prints a null buffer as null and otherwise prints signed byte values, e.g.
     * bytes 0x01 and 0xFE print as [1, -2].
     */
    @Override
    public String toString() {
        return "Transactions{" +
                "mVersion='" + version + '\'' +
                ", mTransactionId='" + transactionId + '\'' +
                ", mISOBuffer=" + Arrays.toString(isoBuffer) +
                ", mTransactionMode='" + transactionMode + '\'' +
                ", mDate='" + date + '\'' +
                ", mTime='" + time + '\'' +
                ", mAmount='" + amount + '\'' +
                ", mCustomerNumber='" + customerNumber + '\'' +
                '}';
    }
}
