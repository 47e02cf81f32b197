/*
 * Response holder for a list of corporate account numbers plus a response code. It has two
 * separate String arrays, accountList and aacountList, each with its own getter and setter. The
 * two arrays are independent, so setting one leaves the other unchanged, and callers must read
 * whichever one holds the data.
 */
package integra.itransaction.ipay.model.corporate_merchant;

import java.util.Arrays;

public class CorporateAccountNoListResponse {

    private String[] accountList;

    private String[] aacountList;

    private String respCode;

    public String[] getAccountList() {
        return accountList;
    }

    public void setAccountList(String[] accountList) {
        this.accountList = accountList;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String[] getAacountList() {
        return aacountList;
    }

    public void setAacountList(String[] aacountList) {
        this.aacountList = aacountList;
    }

    /**
     * Arrays.toString prints each array's items in order, or null for an array that was never set.
     */
    @Override
    public String toString() {
        return "CorporateAccountNoListResponse{" +
                "accountList=" + Arrays.toString(accountList) +
                ", aacountList=" + Arrays.toString(aacountList) +
                ", respCode='" + respCode + '\'' +
                '}';
    }
}
