/*
 * Empty package-private class with no members or behaviour.
 */
package integra.itransaction.ipay.activities;

class PlaceholderHolder {
}
