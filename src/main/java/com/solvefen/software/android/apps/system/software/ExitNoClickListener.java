/*
 * The exit dialog's negative button: it dismisses the dialog and leaves the activity and the rest
 * of the app running as before.
 */
package com.solvefen.software.android.apps.system.software;

import android.app.Dialog;
import android.view.View;

/** Closes the exit dialog. */
public class ExitNoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitNoClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
