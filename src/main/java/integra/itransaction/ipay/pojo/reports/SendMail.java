/*
 * Write-only body of a mail-report request. The dates are plain strings, so their format, and
 * whether the start comes before the end, is left entirely to the caller.
 */
package integra.itransaction.ipay.pojo.reports;

/**
 * Date range and address of a mailed transaction report, sent as JSON in ISO field 55.
 */
public class SendMail {
    private String startDate;
    private String endDate;
    private String email;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
