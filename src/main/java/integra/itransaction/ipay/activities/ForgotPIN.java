package integra.itransaction.ipay.activities;

/**
 * Forgot PIN: the merchant proves identity the same way as after sign-up (Aadhaar token, token
 * check, fingerprint) and then sets a new PIN in CreatePIN.
 */
public class ForgotPIN extends EnterTokenActivity {
}
