package integra.itransaction.ipay.model.corporate_merchant.outlet_list;

/**
 * One custom field of the outlet list reply; no caller reads its members.
 */
public class Fields {
}
