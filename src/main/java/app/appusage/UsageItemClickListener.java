/*
 * Shows a title-less dialog built from values captured when the listener was made, so it reflects
 * the row's usage data as it was at bind time rather than fresh figures. Each value fills one
 * format string resource.
 */
package app.appusage;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvefen.software.android.apps.system.software.R;

/** Opens a dialog with one app's usage today: last time used, opens and minutes. */
public class UsageItemClickListener implements View.OnClickListener {
    public final AppUsageAdapter adapter;
    public final String packageName;
    public final String name;
    public final String lastTimeUsed;
    public final int openTimes;
    public final String usedTimes;

    public UsageItemClickListener(AppUsageAdapter adapter, String packageName, String name,
                                  String lastTimeUsed, int openTimes, String usedTimes) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.name = name;
        this.lastTimeUsed = lastTimeUsed;
        this.openTimes = openTimes;
        this.usedTimes = usedTimes;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(adapter.context);
        // requestWindowFeature must come before setContentView; calling it after content has been
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The open count is passed as an int, so the open_times resource must take an integer
        // argument such as %d, while the last-used time and minutes go in as text.
        dialog.setContentView(R.layout.usage_dialog);
        ((TextView) dialog.findViewById(R.id.usage_app_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.usage_last_time))
                .setText(adapter.context.getString(R.string.last_time_used, lastTimeUsed));
        ((TextView) dialog.findViewById(R.id.usage_opens))
                .setText(adapter.context.getString(R.string.open_times, openTimes));
        ((TextView) dialog.findViewById(R.id.usage_minutes))
                .setText(adapter.context.getString(R.string.used_minutes, usedTimes));
        dialog.show();
    }
}
