/*
 * A stateless click handler, shared through INSTANCE, that opens usage-access settings using
 * whatever context the clicked view carries.
 */
package com.solvefen.software.android.apps.system.software;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system's usage-access settings. */
public class PermissionClickListener implements View.OnClickListener {
    public static final PermissionClickListener INSTANCE = new PermissionClickListener();

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
