/*
 * Exposes the generated SearchableSpinner styleable array under a stable name, so views can read
 * their attributes from it.
 */
package integra.itransaction.ipay;

import integra.ubi.aadhaarpay.R;

/**
 * Resource groups the views read by name.
 */
public final class AppResources {

    public static final class StyleableResources {
        // index 0: searchTitle, index 1: spinnerHint
        public static final int[] SearchableSpinner = R.styleable.SearchableSpinner;
    }
}
