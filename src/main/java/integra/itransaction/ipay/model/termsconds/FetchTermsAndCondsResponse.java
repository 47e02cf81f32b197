/*
 * Carries an Agreement together with a response code and description as a plain mutable bean.
 * Nothing is validated, so each of the three stays null until its setter runs.
 */
package integra.itransaction.ipay.model.termsconds;

public class FetchTermsAndCondsResponse {
    private Agreement agreement;


    private String respCode;

    private String respDescription;

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public String getRespDescription() {
        return respDescription;
    }

    public void setRespDescription(String respDescription) {
        this.respDescription = respDescription;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    @Override
    public String toString() {
        // Quotes the two strings but not the agreement, whose text comes from Agreement's own
        // toString and prints as null when unset.
        return "FetchTermsAndCondsResponse{" +
                "agreement=" + agreement +
                ", respCode='" + respCode + '\'' +
                ", respDescription='" + respDescription + '\'' +
                '}';
    }
}
