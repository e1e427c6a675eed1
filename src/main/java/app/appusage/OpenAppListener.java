/*
 * Opens the row's app through the launch intent the package manager gives for its package.
 */
package app.appusage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.model.AppInfo;

public class OpenAppListener implements View.OnClickListener {
  public final AppListAdapter2 adapter;
  public final AppInfo item;

  public OpenAppListener(AppListAdapter2 adapter, AppInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    PackageManager packageManager = adapter.context.getPackageManager();
    Intent intent = null;
    if (item.packageName != null) {
      intent = packageManager.getLaunchIntentForPackage(item.packageName);
    }
    // The intent is null for a null package name or for a package with no launcher activity, and
    // then the click does nothing.
    if (intent != null) {
      adapter.context.startActivity(intent);
    }
  }
}
