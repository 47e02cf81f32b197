package integra.itransaction.ipay.adapter;

/**
 * Empty Stub class.
 */

class EmptyStub {
}
