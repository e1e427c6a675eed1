/*
 * Shows internal storage on the home screen as free space over a nominal capacity, plus a
 * used-percentage ring, and wires three buttons to navigation. onResume recomputes the figures
 * from StatFs on the data directory. formatBytes turns the byte totals into bare whole numbers,
 * the capacity is snapped to a nominal size, and free space in GB is divided by that size to get
 * the percentage. Each button navigates through the host MainActivity, directly when its ads flag
 * is off and through navigateWithAd otherwise, so the host must be a MainActivity.
 */
package com.solvefen.software.android.apps.system.software;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import java.io.File;
import java.text.DecimalFormat;

public class HomeFragment extends Fragment {

    // Declaring Objects.
    public TextView storageText;
    public CircleProgressView donutProgress ;
    public LinearLayout startScanButton,downloadAppsButton,systemAppsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_home, container, false);

        storageText=(TextView) view.findViewById(R.id.storagememoryTextView);
        donutProgress =(CircleProgressView) view.findViewById(R.id.donut_progress);

        startScanButton=(LinearLayout)view.findViewById(R.id.startScan);
        downloadAppsButton=(LinearLayout)view.findViewById(R.id.download_apps);
        systemAppsButton=(LinearLayout)view.findViewById(R.id.system_apps);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        @SuppressLint("DefaultLocale")
        String keyText;
        long totalmemory,freememory,currentMemory;
        float total,free,rounding;
        int used;
        String  totalmemoryresult,freememoryresult,currentmemoryprogress;

        float currentMemory_double;

        File dataDirectory = Environment.getDataDirectory();
        StatFs dataStat = new StatFs(dataDirectory.getPath());
        long dataBlockSize = dataStat.getBlockSizeLong();
        // Total bytes are block count times block size, computed in longs so large volumes fit.
        totalmemory=dataStat.getBlockCountLong() * dataBlockSize;
        totalmemoryresult = formatBytes(totalmemory);

        File dataDirectory2 = Environment.getDataDirectory();
        StatFs dataStat2 = new StatFs(dataDirectory2.getPath());
        long dataBlockSize2 = dataStat2.getBlockSizeLong();
        // Available blocks count only the space usable by apps, which can be less than all free
        // blocks.
        freememory=dataStat2.getAvailableBlocksLong() * dataBlockSize2;
        freememoryresult = formatBytes(freememory);

        File dataDirectory3 = Environment.getDataDirectory();
        StatFs dataStat3 = new StatFs(dataDirectory3.getPath());
        long dataBlockSize3 = dataStat3.getBlockSizeLong();
        // This is the same available-bytes figure as freememory, read again but formatted with a
        // unit for display rather than as a bare number.
        currentMemory=dataStat3.getAvailableBlocksLong() * dataBlockSize3;
        if (currentMemory <= 0) {
            currentmemoryprogress = "0";
        } else {
            final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            // The exponent picks the unit. For 50 GiB, which is 53,687,091,200 bytes, log base
            // 1024 is about 3.56, so digitGroups is 3 and the text reads 50 GB.
            int digitGroups = (int) (Math.log10(currentMemory) / Math.log10(1024));
            DecimalFormat currentMemoryFormat= new DecimalFormat("#,##0.#");
            currentmemoryprogress = currentMemoryFormat.format(currentMemory / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }

        // Both parsed values are in whatever unit formatBytes stopped at, which is whole GiB for
        // any volume of at least 1 GiB.
        total=Float.parseFloat(totalmemoryresult);
        free=Float.parseFloat(freememoryresult);
        keyText= String.valueOf(currentmemoryprogress);
        // Snaps the reported total, whole GB rounded down, up to a nominal capacity in GB, so 119
        // becomes 128 and 128 becomes 256. Every branch below overwrites this initial value.
        rounding = 3;
        if (total >= 128 && total < 256) {
            rounding = 256;
        } else if (total >= 256 && total < 512) {
            rounding = 512;
        } else if (total >= 512) {
            rounding = 1024;
        } else if (total >= 64 && total < 128) {
            rounding = 128;
        } else if (total >= 32 && total < 64) {
            rounding = 64;
        } else if (total >= 16 && total < 32) {
            rounding = 32;
        } else if (total >= 8 && total < 16) {
            rounding = 16;
        } else if (total >= 4 && total < 8) {
            rounding = 8;
        } else if (total >= 3 && total < 4) {
            rounding = 4;
        } else if (total >= 2 && total < 3) {
            rounding = 3;
        } else if (total >= 1 && total < 2) {
            rounding = 2;
        } else {
            // Anything below 1, including 0, snaps to 1, so the divisor for the percentage is
            // never zero.
            rounding = 1;
        }

        // Because rounding is a float, the label reads like 50 GB / 128.0 GB.
        storageText.setText(keyText + " / " + rounding + " GB");

        // When free space is under 1 GiB, formatBytes stopped at MiB and the label says MB, so the
        // value is divided by 1024 to match the GB capacity; 512 MiB gives 0.5.
        if (keyText.toLowerCase().contains("MB".toLowerCase()))
        {
            currentMemory_double=free/1024.0f;
        }
        else
        {
            currentMemory_double=free;
        }
        // With 50 GB free on a 128 GB snap, 50 × 100 / 128 is 39.06, truncated to 39, so the ring
        // shows 61% used.
        used=100 - (int) (currentMemory_double * 100.0f / rounding);

        donutProgress.setTextMode(TextMode.TEXT);
        donutProgress.setText(used + "%");
        donutProgress.setMaxValue(100);
        donutProgress.setValue(used);


        // These listeners are set on every resume and replace the previous ones on the same
        // buttons.
        startScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity x=(MainActivity) getActivity();
                if (!x.adsEnabled) {
                    x.navController.navigate(R.id.scan);
                }else
                {
                    x.navigateWithAd(x,R.id.scan);
                }
            }
        });
        downloadAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity x=(MainActivity) getActivity();
                if (!x.adsEnabled) {
                    x.navController.navigate(R.id.download);
                }else
                {
                    x.navigateWithAd(x,R.id.download);
                }
            }
        });
        systemAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity x=(MainActivity) getActivity();
                if (!x.adsEnabled) {
                    x.navController.navigate(R.id.system);
                }else
                {
                    x.navigateWithAd(x,R.id.system);
                }
            }
        });


    }

    /**
     * Divides by 1024 at most three times, and only while the value is at least 1024, truncating
     * each time; it then groups the digits with commas and does not return the unit reached. For
     * 128,000,000,000 bytes the steps give 125,000,000, then 122,070, then 119, so the result is
     * "119".
     */
    public static String formatBytes(long bytes) {
        if (bytes >= 0x400) {
            bytes /= 0x400;
            if (bytes >= 0x400) {
                bytes /= 0x400;
                if (bytes >= 0x400) {
                    bytes /= 0x400;
                }
            }
        }
        final StringBuilder result = new StringBuilder(Long.toString(bytes));
        int length = result.length();
        // Commas go in from the right, so each insert leaves the positions still to come
        // unchanged: "1234567" becomes "1234,567" and then "1,234,567".
        for (int i = length - 3; i > 0; i -= 3) {
            result.insert(i, ',');
        }
        return result.toString();
    }
}
