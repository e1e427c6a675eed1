/*
 * Starts the system uninstall screen for a row's app, after refusing apps signed like the
 * platform. It first registers an UninstallReceiver, holding the dialog, for package-removed
 * broadcasts on the host fragment's activity, so the receiver is listening before the uninstall
 * can finish. The adapter's host must be a DownloadFragment attached to an activity.
 */
package app.appusage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.solvefen.software.android.apps.system.software.DownloadFragment;

import app.UninstallReceiver;
import app.model.AppInfo;

public class UninstallListener implements View.OnClickListener {
  public final AppListAdapter2 adapter;
  public final AppInfo item;
  public final Dialog dialog;
  public final int position;


  public UninstallListener(AppListAdapter2 adapter, AppInfo item, Dialog dialog, int position) {
    this.adapter = adapter;
    this.item = item;
    this.dialog = dialog;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    AppListAdapter2.Host host = adapter.host;
    String packageName = item.packageName;
    DownloadFragment act = (DownloadFragment) host;
    UninstallReceiver mApplicationsReceiver = new UninstallReceiver(act, dialog);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // Package broadcasts carry a package: URI, so the filter needs this scheme or it matches
    // nothing.
    intentFilter.addDataScheme("package");
    act.getActivity().registerReceiver(mApplicationsReceiver, intentFilter);

    PackageManager packageManager = act.getActivity().getPackageManager();

    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
    boolean platformSigned=false;
    try{
      PackageInfo info=packageManager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
      PackageInfo sys=packageManager.getPackageInfo("android",PackageManager.GET_SIGNATURES);
      // Compares the app's first signature with the first signature of the "android" package; a
      // match means the app was signed with the platform key.
      platformSigned=info!=null && info.signatures!=null && sys.signatures[0].equals(info.signatures[0]);
    }catch (PackageManager.NameNotFoundException e){
      platformSigned=false;
    }
    if (platformSigned){
      // Platform-signed apps get a toast and no uninstall screen.
      Toast.makeText(act.getActivity(), "Can not Uninstall system's application", Toast.LENGTH_SHORT).show();
    }else{
      boolean isSystem = false; // true for a system app signed with the platform key
      if (packageName != null) {
        ApplicationInfo app = null;
        try {
          app = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        // Only apps flagged as system or updated system apps get the second signature check; all
        // others stay not system.
        if (app != null && (app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
          try {
            final PackageInfo packageInfo=packageManager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
            final PackageInfo sys=packageManager.getPackageInfo("android",PackageManager.GET_SIGNATURES);
            isSystem = (packageInfo!=null && packageInfo.signatures!=null && sys.signatures[0].equals(packageInfo.signatures[0]));
          } catch (PackageManager.NameNotFoundException e) {
            isSystem = false;
          }
        }
      } else {
        throw new IllegalArgumentException("Package name can not be null");
      }


      if (!isSystem) {  // if this is not a system app then uninstall this app
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a URI like "package:com.example.app", the form from which the uninstall activity
        // reads its target.
        intent.setData(Uri.fromParts("package", packageName, null));
        // Starting an intent that no activity handles would throw, so the intent is started only
        // when one resolves.
        if (intent.resolveActivity(act.getActivity().getPackageManager()) != null) {
          act.getActivity().setResult(Activity.RESULT_OK, intent);
          act.startActivity(intent);
        }


      }
    }
  }
}
