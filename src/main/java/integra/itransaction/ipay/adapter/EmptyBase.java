package integra.itransaction.ipay.adapter;

/**
 * Empty class.
 */
class EmptyBase {
}
