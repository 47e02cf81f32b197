package integra.itransaction.ipay.model.ipos_pojo.upi_qr;

/**
 * UPI QR reply kept in SessionState; no caller reads its members.
 */
public class UPIQrResp {
}
