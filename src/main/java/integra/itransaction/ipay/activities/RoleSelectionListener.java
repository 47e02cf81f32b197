/*
 * Switches the login form between its admin and outlet sections as the role radio button changes,
 * showing the chosen section and setting the other to GONE so it takes no space.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import integra.ubi.aadhaarpay.R;

class RoleSelectionListener implements RadioGroup.OnCheckedChangeListener
{
    final LoginScreen screen;
    final LinearLayoutCompat adminLayout, outletLayout;

    RoleSelectionListener(LoginScreen instance, LinearLayoutCompat admin, LinearLayoutCompat outlet)
    {
        screen = instance;
        adminLayout = admin;
        outletLayout = outlet;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // Any other checked id, including -1 when the group is cleared, leaves both layouts as
        // they were.
        if (checkedId == R.id.admin)
        {
            adminLayout.setVisibility(View.VISIBLE);
            outletLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.outlet)
        {
            adminLayout.setVisibility(View.GONE);
            outletLayout.setVisibility(View.VISIBLE);
        }
    }
}
