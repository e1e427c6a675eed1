/*
 * Lists usage records in the app-usage row layout, looking up each package's name and icon in
 * AppDataStore rather than taking them from the record. Binding formats the last-used time, the
 * launch count and the foreground minutes, and hands them, with the package and the name, to a
 * UsageItemClickListener for that row.
 */
package app.appusage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appusage.core.model.AppUsage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.solvefen.software.android.apps.system.software.R;

import app.util.AppDataStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUsageAdapter extends RecyclerView.Adapter {
  
  public List<AppUsage> items;
  public Context context;
  public AppDataStore storage;

  public static class AppViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView icon;
    public TextView name;
    public LinearLayout container;

    public AppViewHolder(View view){
      super(view);
      this.icon =  view.findViewById(R.id.app_icon);
      this.name =  view.findViewById(R.id.app_name);
      this.container =  view.findViewById(R.id.linearLayout3);
    }
  }

  public AppUsageAdapter(Context context, List<AppUsage> items) {
    this.context = context;
    this.items = items;
    if (context != null){
      context.getPackageManager();
    }
    // The store is built once here and read on every bind with the keys APP_NAME and APP_ICON.
    this.storage = new AppDataStore(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appusage_list_item, parent, false);
    RecyclerView.ViewHolder holder = new AppViewHolder(view);

    return holder;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    final AppViewHolder holder = (AppViewHolder) viewHolder;

    holder.name.setSelected(true);
    
    final String packageName = items.get(position).packageName;
    final String name = (String) this.storage.get(packageName, "APP_NAME");
    // Uses a 12-hour clock in the device locale, so 14:05:09 shows as "02:05:09 PM" in English;
    // the date part is dropped.
    final String lastTimeUsed = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(new Date(items.get(position).lastTimeUsed));
    final int openTimes = items.get(position).launchCount;
    // toMinutes truncates, so 150000 ms of foreground time shows as "2 m" and anything under a
    // minute shows as "0 m".
    final String usedTimes = TimeUnit.MILLISECONDS.toMinutes(items.get(position).totalTimeInForeground) + " m";

    holder.name.setText(name);
    RequestManager requestManager = Glide.with(context);
    final Drawable icon = (Drawable) this.storage.get(packageName, "APP_ICON");
    // Glide takes the cached Drawable as its source, with the launcher icon as the placeholder
    // while the request is pending.
    RequestBuilder<Drawable> request = requestManager.load(icon)
      .placeholder(R.mipmap.ic_launcher);

    // Load the icon into the image view with a transformation matching its scale type
    request.into(holder.icon);

    // The listener gets the values exactly as they were formatted for this row.
    holder.container.setOnClickListener(new UsageItemClickListener(this, packageName, name, lastTimeUsed, openTimes, usedTimes));
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

}
