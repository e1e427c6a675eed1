/*
 * Builds and shows the dialog for one tapped row of an AppListAdapter2, then starts that adapter's
 * UpdateCheckTask, handing it the dialog's layout, progress bar and update card so the check can
 * change them. The dialog's layout and progress views are also stored on the adapter, replacing
 * those of any earlier dialog.
 */
package app.appusage;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvefen.software.android.apps.system.software.R;

import app.model.AppInfo;

/**
 * Opens a listed app's dialog: Open, Uninstall (only in a list whose host can receive the
 * removal), and the update card, which the update check shows when the store has a newer version.
 */
public class AppItemClickListener implements View.OnClickListener {
    public final AppListAdapter2 adapter;
    public final AppInfo item;
    public final int position;

    public AppItemClickListener(AppListAdapter2 adapter, AppInfo item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_dialog);
        ((ImageView) dialog.findViewById(R.id.dialog_app_icon)).setImageDrawable(item.icon);
        ((TextView) dialog.findViewById(R.id.dialog_app_name)).setText(item.appName);
        adapter.layout = dialog.findViewById(R.id.dialog_layout);
        adapter.progressBar = dialog.findViewById(R.id.dialog_progress);
        dialog.findViewById(R.id.open_button).setOnClickListener(new OpenAppListener(adapter, item));
        View uninstall = dialog.findViewById(R.id.uninstall_button);
        // Only the user-app loader sets host; the system-app loader leaves it unset, so dialogs
        // from the system list hide Uninstall.
        if (adapter.host == null) {
            uninstall.setVisibility(View.GONE);
        } else {
            uninstall.setOnClickListener(new UninstallListener(adapter, item, dialog, position));
        }
        dialog.show();
        // The task gets null as its parameter, and the views it is given belong to this dialog, so
        // the check changes this dialog's card.
        adapter.new UpdateCheckTask(adapter.context, item.packageName, adapter.layout,
                adapter.progressBar, dialog.findViewById(R.id.update_card)).execute(null);
    }
}
