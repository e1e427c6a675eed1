/*
 * Shows installed apps as a searchable RecyclerView list and checks one app's store page for a
 * newer release. allApps holds every entry and visibleApps holds the entries on screen; getFilter
 * swaps visibleApps and redraws, while binding reads only visibleApps. Each row's click goes to an
 * AppItemClickListener built with the adapter, the item and the position. UpdateCheckTask runs in
 * the background: it confirms the store page answers, scrapes the version and update date,
 * compares them with the cached version and the installed date, then posts a show or hide to the
 * card.
 */
package app.appusage;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvefen.software.android.apps.system.software.R;

import app.model.AppInfo;
import app.task.BaseTask;
import app.util.AppDataStore;
import app.util.AppStoreHelper;
import app.util.NetworkUtils;
import app.util.VersionStoreHelper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppListAdapter2 extends RecyclerView.Adapter implements Filterable {
  public Context context;
  /**
   * The constructor points allApps and visibleApps at the caller's list itself, so both names
   * share that one list until a filter publishes.
   */
  public List<AppInfo> allApps;
  public List<AppInfo> visibleApps;
  public int mode;
  public AppStoreHelper appStore;
  /**
   * UpdateCheckTask reads the installed version from here under the key APP_VERSION; the
   * constructor doesn't assign it, so it has to be set before a task runs.
   */
  public AppDataStore cache;
  public VersionStoreHelper versionStore;
  /**
   * Must hold a DownloadFragment, because UninstallListener casts it to that type.
   */
  public Host host;
  public ProgressBar progressBar;
  public ConstraintLayout layout;

  public AppListAdapter2(Context context, List<AppInfo> apps, int mode) {
    this.context = context;
    this.allApps = apps;
    this.mode = mode;
    this.visibleApps = apps;
  }

  @Override
  public int getItemCount() {
    Log.d(TAG, "getItemCount: ");
    return visibleApps.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final ListViewHolder mHolder = (ListViewHolder) holder;
    Log.d(TAG, "onBindViewHolder: ");
    // position indexes visibleApps, as getItemCount does, not allApps.
    final AppInfo item = visibleApps.get(position);

    mHolder.name.setText(item.appName);
    // Selecting the title lets it scroll as a marquee when the layout sets that ellipsize mode.
    mHolder.name.setSelected(true);
    mHolder.icon.setImageDrawable(item.icon);
    // A new listener is made on each bind, so it carries this row's item and the position the row
    // had when it was bound.
    mHolder.container.setOnClickListener(new AppItemClickListener(this, item, position));


  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Log.d(TAG, "onCreateViewHolder: ");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appusage_list_item, parent, false);
    ListViewHolder holder = new ListViewHolder(view);

    return holder;
  }

  public class ListViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView icon;
    public LinearLayout container;

    public ListViewHolder(View view) {
      super(view);
      this.name = view.findViewById(R.id.app_name);
      this.icon = view.findViewById(R.id.app_icon);
      this.container = view.findViewById(R.id.linearLayout3);
    }
  }

  /**
   * Both strings are dates in the form "MMMM dd,yyyy" with English month names, such as "March
   * 05,2021". It returns true only when the online date is strictly later, so "March 06,2021"
   * against "March 05,2021" is true and equal dates are false. A null or empty online string
   * returns false without parsing.
   */
  @SuppressLint("SetTextI18n")
  public final boolean isNewerVersion(String onlineVersion, String currentVersion) {
    Date newOnlineVersion = new Date();
    Date newCurrentVersion = new Date();
    try {
      if (onlineVersion != null && !onlineVersion.isEmpty()) {
        try {
          newOnlineVersion = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH).parse(onlineVersion);
          newCurrentVersion = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH).parse(currentVersion);
          Log.i("newVersion", newOnlineVersion + " onlineVersion");
          Log.i("newVersion", newCurrentVersion + " currentVersion");
        } catch (ParseException e) {

        }

        // Check if the online date is later than the current one
        return newOnlineVersion.compareTo(newCurrentVersion)>0;

      }
    } catch (Exception e) {
      e.printStackTrace();
    }


    // If the online date is empty or not later than the current one, return false
    return false;
  }

  // for searching
  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      public Filter.FilterResults performFiltering(CharSequence constraint) {
        // Runs on the Filter's worker thread and only reads allApps; the result list is handed to
        // publishResults.
        FilterResults filterResults = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
          filterResults.count = allApps.size();
          // An empty query restores the full list itself, not a copy.
          filterResults.values = allApps;
        } else {
          List<AppInfo> resultsModel = new ArrayList<>();
          // Only the query and the app name are lowercased, so "PHOTO" finds "Photo Editor"; the
          // package name is compared as stored against the lowercased query.
          String searchStr = constraint.toString().toLowerCase();

          for (AppInfo itemsModel : allApps) {
            if (itemsModel.appName.toLowerCase().contains(searchStr) || itemsModel.packageName.contains(searchStr)) {
              resultsModel.add(itemsModel);
            }
          }
          filterResults.count = resultsModel.size();
          filterResults.values = resultsModel;
        }
        return filterResults;
      }

      @Override
      public void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread, so replacing visibleApps here doesn't overlap with binding;
        // notifyDataSetChanged redraws every row because no per-item changes are tracked.
        visibleApps = (List<AppInfo>) results.values;
        notifyDataSetChanged();
      }
    };

  }

  public interface Host {

  }

  /**
   * An inner class, so it reaches the enclosing adapter's cache and isNewerVersion; it has to be
   * built from an adapter instance.
   */
  public class UpdateCheckTask extends BaseTask {
    public Context context;
    public String packageName;
    public ProgressBar progressBar;
    public ConstraintLayout layout;
    public CardView card;
    /**
     * onlineVersion and updatedDate are filled by the scrape in doInBackground and stay null if
     * the scrape fails.
     */
    public String onlineVersion;
    public String updatedDate;
    public String lastUpdateDate;

    public UpdateCheckTask(Context context, String packageName, ConstraintLayout layout, ProgressBar progressBar, CardView card) {
      this.context = context;
      this.packageName = packageName; // package name to check if it is install or not
      this.progressBar = progressBar;
      this.layout = layout;
      this.card = card;
    }

    @Override
    public Object doInBackground(Object param) throws Exception {
      // Without a network nothing is fetched and the card's visibility is left as it was.
      if (NetworkUtils.isNetworkAvailable(AppListAdapter2.this.context)){
      final String currentVersion = (String) cache.get(packageName, "APP_VERSION");
      // if the app is present in play store then do this...
      if (isAppLiveOnPlayStore(packageName)) {
        //get app version from play store
        try {
          // Create a jsoup connection
          Connection connection = Jsoup.connect(NetworkUtils.storeUrl(context) + packageName + "&hl=en");
          // The URL ends in "&hl=en" so the page's labels and dates are in English, which the
          // label searches and the English date parsing rely on; 30000 ms bounds the request.
          connection.timeout(30000);
          connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
          connection.referrer("http://www.google.com");
          connection.followRedirects(true);
          Document doc = connection.get();

          // Finds the elements whose own text holds each label; the value is then taken from their
          // child elements.
          ArrayList<Element> versionElements = doc.getElementsContainingOwnText("Current Version");
          ArrayList<Element> dateElements = doc.getElementsContainingOwnText("Updated");
          for (Element element : versionElements) {
            element.children();
            // Get the text content of the element
            for (Element e : element.children()) {
              // Each child overwrites the field, so the text of the last child of the last match
              // is the one kept.
              onlineVersion = e.text();
              Log.d(TAG, "doInBackground: " + onlineVersion);
            }

          }
          for (Element element : dateElements) {
            element.children();
            // Get the text content of the element
            for (Element e : element.children()) {
              updatedDate = e.text();
              Log.d(TAG, "doInBackground: " + onlineVersion);
            }
          }

          Log.i("newVersion", "newVersion" + onlineVersion);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null; //object of class PackageInfo(pkg level package of android)
        try {
          packageInfo = packageManager.getPackageInfo(packageName, 0);
          // lastUpdateTime is a millisecond timestamp; a time on 5 March 2021 becomes "March
          // 05,2021". If the package isn't installed, the field stays null.
          lastUpdateDate = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH).format(new Date(packageInfo.lastUpdateTime));
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }

        // Starts false, so a missing online version or any exception below leaves the card hidden.
        boolean hasUpdate = false;
        if (onlineVersion != null) {
          try {
            if (!onlineVersion.isEmpty()) {
              if (currentVersion == null) {
                throw new IllegalArgumentException("Version can not be null");
              }
              // Both versions must be dot-separated digit runs. "1.2.10" passes and "1.2-beta"
              // throws; the store's "Varies with device" is decided by the dates below. Any throw
              // is caught below and counts as no update.
              if (!currentVersion.matches("[0-9]+(\\.[0-9]+)*")) {
                throw new IllegalArgumentException("Invalid version format");
              }
              if (!onlineVersion.matches("[0-9]+(\\.[0-9]+)*") && !onlineVersion.equals("Varies with device")) {
                throw new IllegalArgumentException("Invalid version format");
              }
              Log.i("newVersion", onlineVersion + " onlineVersion");
              Log.i("newVersion", currentVersion + " currentVersion");
              if (!onlineVersion.isEmpty()) {
                if (onlineVersion.equals("Varies with device")) {
                  // The store gives no number for this value, so the scraped update date is
                  // compared with the installed app's last update date instead.
                  hasUpdate = isNewerVersion(updatedDate, lastUpdateDate);
                } else if (!currentVersion.equalsIgnoreCase(onlineVersion)) {
                  // Compare the dotted version numbers part by part
                  String[] onlineParts = onlineVersion.split("\\.");
                  String[] currentParts = currentVersion.split("\\.");
                  // Missing trailing parts count as 0, so "1.2" and "1.2.0" compare equal. For
                  // "1.2.10" against "1.2.9", the parts 1 and 2 match, then 10 > 9 sets result to
                  // 1 and an update is flagged.
                  int length = Math.max(onlineParts.length, currentParts.length);
                  int result = 0;
                  for (int i = 0; i < length; i++) {
                    // A part too large for int makes parseInt throw, which the catch below turns
                    // into no update.
                    int onlinePart = i < onlineParts.length ? Integer.parseInt(onlineParts[i]) : 0;
                    int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
                    if (onlinePart < currentPart) {
                      result = -1;
                      break;
                    }
                    if (onlinePart > currentPart) {
                      result = 1;
                      break;
                    }
                  }
                  hasUpdate = result > 0;
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            hasUpdate = false;
          }
        }

        // A view may only change on the main thread, so each change is posted to it.
        if (hasUpdate) {
          this.card.post(() -> card.setVisibility(View.VISIBLE));
        } else {
          this.card.post(() -> card.setVisibility(View.GONE));
        }
      } else {
        // The page didn't answer with 200, so the card is hidden.
        this.card.post(() -> card.setVisibility(View.GONE));
      }
    }
      return null;
    }

    /**
     * Makes a plain request to the store page and counts the app as listed only on HTTP 200; any
     * exception is logged and gives false.
     */
    private boolean isAppLiveOnPlayStore(String packageName) {
      boolean isLive = false;
      try {
        URL url = new URL(NetworkUtils.storeUrl(context) + packageName);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.connect();
        int responseCode = connection.getResponseCode();
        connection.disconnect();
        isLive = (responseCode == HttpURLConnection.HTTP_OK);
      } catch (Exception e) {
        Log.e("isAppLiveOnPlayStore", e.toString());
      }
      return isLive;
    }
  }


}
