/*
 * Declares an empty package-private class with no fields or methods.
 */
package integra.itransaction.ipay.adapter;

class EmptyStub2 {
}
