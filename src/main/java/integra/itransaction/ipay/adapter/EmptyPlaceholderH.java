/*
 * Empty package-private class holding no fields, methods or logic.
 */
package integra.itransaction.ipay.adapter;

class EmptyPlaceholderH {
}
