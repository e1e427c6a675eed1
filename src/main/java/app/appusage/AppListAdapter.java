/*
 * Binds a list of package names to rows, looking up each label and icon from the package manager
 * through AppDataStore every time a row is bound. The mode string is fixed for the adapter, so
 * either every row opens its store page on tap or no row gets a click listener.
 */
package app.appusage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvefen.software.android.apps.system.software.R;

import app.util.AppDataStore;
import app.util.NetworkUtils;

import java.util.List;

/**
 * A row per package name with its label and icon. In "UPDATE" mode tapping a row opens that
 * package's store page, where it can be updated.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppUsageAdapter.AppViewHolder> {
    public final Context context;
    public final List<String> packages;
    public final String mode;
    public final AppDataStore storage;

    public AppListAdapter(Context context, List<String> packages, String mode) {
        this.context = context;
        this.packages = packages;
        this.mode = mode;
        this.storage = new AppDataStore(context);
    }

    @Override
    public AppUsageAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appusage_list_item, parent, false);
        return new AppUsageAdapter.AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppUsageAdapter.AppViewHolder holder, int position) {
        final String packageName = packages.get(position);
        // The casts rely on AppDataStore returning a String for APP_NAME and a Drawable for
        // APP_ICON; a package removed since listing gives null for both.
        holder.name.setText((String) storage.get(packageName, "APP_NAME"));
        holder.icon.setImageDrawable((Drawable) storage.get(packageName, "APP_ICON"));
        if ("UPDATE".equals(mode)) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store address is read at tap time, so a changed STORE_URL setting
                    // applies at once; for com.example.clock the page is the base address followed
                    // by com.example.clock.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(NetworkUtils.storeUrl(context) + packageName)));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
