/*
 * Checks on every layout pass of LoginScreen whether the soft keyboard is showing, hiding the
 * navigation while it is up and restoring it when it goes away.
 */
package integra.itransaction.ipay.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final LoginScreen screen;

    KeyboardVisibilityListener(LoginScreen instance)
    {
        screen = instance;
    }

    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        View contentView = screen.getContentView();
        contentView.getWindowVisibleDisplayFrame(r);
        int rotatedHeight = contentView.getRootView().getHeight();
        // For example, a 2000 px root whose visible frame ends at 1200 gives a diff of 800, above
        // the 300 px threshold (15%), so the keyboard counts as visible.
        int diff = rotatedHeight - r.bottom;

        boolean isKeyboardVisible = (diff > rotatedHeight * 0.15);

        // Comparing with the stored flag means hide or show runs only when visibility changes, not
        // on every layout pass.
        if (screen.isFlagSet != isKeyboardVisible)
            if (isKeyboardVisible)
                screen.hideNavigation();
            else
                screen.showNavigation();
        screen.isFlagSet = isKeyboardVisible;
    }
}
