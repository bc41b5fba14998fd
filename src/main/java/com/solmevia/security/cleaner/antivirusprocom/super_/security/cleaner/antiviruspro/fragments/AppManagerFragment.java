/*
 * Lists the user-installed apps so the user can search, sort, select and uninstall them.
 * reloadApps starts an AppLoadTask. The task queries the PackageManager on a background thread,
 * drops system packages, this app and "com.android" packages, and builds ProblemItems sorted
 * newest first. Back on the UI thread it shows them through a fresh ProblemAdapter. The selection
 * lives in the static selectedPackages and selectedCount, which the adapter callbacks
 * onAppSelected and onAppDeselected update and updateCount shows in countText. Tapping countText
 * opens the system uninstall screen for each selected package, and each result triggers a reload
 * that resets the selection.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import ads.AdActionController;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ToastUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a.ProblemAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a.ProblemItem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.AppActionListener;

import org.prilania.tracking.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppManagerFragment extends BaseTitledFragment implements AppActionListener, SearchView.OnQueryTextListener, AdActionController.CompletionListener {

    private RecyclerView appList;
    /**
     * Full, unfiltered list of loaded apps; it is cleared and refilled by each AppLoadTask run,
     * and both search and sorting work from it.
     */
    ArrayList<ProblemItem> appItems = new ArrayList<ProblemItem>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so the selection is shared by every instance of this fragment; each reload of the
     * list clears it.
     */
    public static ArrayList<String> selectedPackages = new ArrayList<>();
    /**
     * Kept alongside selectedPackages: it goes up on select, down on deselect, and is reset to
     * zero when the load task starts.
     */
    public static int selectedCount = 0;
    private AppLoadTask loadTask;
    int loadedCount = 0;
    ProgressBar progressBar;
    AdActionController adController;
    static TextView countText;
    CheckBox selectAllBox;
    ImageButton sortButton;
    /**
     * When true, the next load selects every listed app and each new adapter is built with this
     * flag.
     */
    Boolean selectAll = false;
    /**
     * Position in the sort cycle: 0 means the next tap sorts by size, 1 by name, and 2 by date.
     */
    int sortMode = 0;

    @Override
    protected int getFragmentId() {
        return 5;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_uninstall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("VHunter-AppManager","onCreateView");
        View view = inflater.inflate(R.layout.apps, container, false);
        ButterKnife.bind(this, view);
        countText = (TextView)view.findViewById(R.id.tv_update_count);
        selectAllBox = (CheckBox)view.findViewById(R.id.apps_select_all_box);
        sortButton = (ImageButton)view.findViewById(R.id.sort_button);
        ((SearchView) view.findViewById(R.id.search_view)).setOnQueryTextListener(this);
        sortButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sort_by_date));

        adController = new AdActionController(getActivity(),"VHunter-AppManager",this,false);

        // Tapping the counter is the uninstall action: with no selection it only shows a prompt.
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedPackages.size() > 0) {
                    // Logs the event and loads ads once per tap, not once per package.
                    onUninstallStarted();
                    // Starts one uninstall activity per selected package, and each result comes
                    // back separately through onActivityResult.
                    for(String packageName : selectedPackages) {
                        uninstallApp(packageName);
                    }
                } else {
                    ToastUtils.showToastRes(getContext(), R.string.pleas_select_updates, Toast.LENGTH_LONG);
                }
            }
        });

        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll = buttonView.isChecked() ? true : false;

                // The reload rebuilds the list and, depending on selectAll, either selects every
                // listed package or leaves the selection empty.
                reloadApps();
            }
        });

        // sorting: cycles through size, name and install date
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The initial load is already sorted by date with the date icon showing, so the
                // first tap moves to size (largest first), then name (A to Z), then date (newest
                // first), and back again.
                if(sortMode == 0) {
                    sortMode++;
                    Collections.sort(appItems, new Comparator<ProblemItem>() {
                        @Override
                        public int compare(ProblemItem app1, ProblemItem app2) {
                            return (app2.getSize()).compareTo(app1.getSize());
                        }
                    });
                    sortButton.setImageDrawable(null);
                    sortButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sort_by_size));
                    ToastUtils.showToastRes(getActivity(), R.string.sorted_size, Toast.LENGTH_SHORT);
                }
                else if(sortMode == 1) {
                    sortMode++;
                    Collections.sort(appItems, new Comparator<ProblemItem>() {
                        @Override
                        public int compare(ProblemItem app1, ProblemItem app2) {
                            return  (app1.getName()).compareTo(app2.getName());
                        }
                    });
                    sortButton.setImageDrawable(null);
                    sortButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sort_by_name));
                    ToastUtils.showToastRes(getActivity(), R.string.sorted_name, Toast.LENGTH_SHORT);
                }
                else if(sortMode ==2) {
                    sortMode = 0;
                    Collections.sort(appItems, new Comparator<ProblemItem>() {
                        @Override
                        public int compare(ProblemItem app1, ProblemItem app2) {
                            return  (app2.getModifiedTime()).compareTo(app1.getModifiedTime());
                        }
                    });
                    sortButton.setImageDrawable(null);
                    sortButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sort_by_date));
                    ToastUtils.showToastRes(getActivity(), R.string.sorted_date, Toast.LENGTH_SHORT);
                }
                // The adapter is rebuilt from the full appItems, so a search filter in effect is
                // replaced by the whole sorted list.
                ProblemAdapter adapter = new ProblemAdapter(AppManagerFragment.this, getActivity(), appItems, selectAll);
                appList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayout tipLayout = (LinearLayout) view.findViewById(R.id.layout_tip_update_toast);
        appList = (RecyclerView) view.findViewById(R.id.apps_list);
        // The RecyclerView's own size does not depend on its item count, so changes to the items
        // need not trigger a relayout of the list view itself.
        appList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        appList.setLayoutManager(layoutManager);

        // First load; it also runs again whenever the fragment becomes visible through
        // setUserVisibleHint.
        reloadApps();


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 41231 is the request code used for uninstall intents
        if(requestCode == 41231) {
            // resultCode is only logged, so the list reloads whether the uninstall went through or
            // was cancelled.
            Log.d("VHunter-AppManager", "onActivityResult " + resultCode);
            adController.completeAction(0);

            reloadApps();
        }
    }

    private boolean isSystemApp(PackageInfo pkgInfo) {
        // Tests the FLAG_SYSTEM bit, which stays set for preinstalled apps even after they receive
        // updates.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Runs one load: background work fills appItems and the selection, then onPostExecute shows
     * them; a cancelled run gets onCancelled instead of onPostExecute.
     */
    private class AppLoadTask extends AsyncTask<Void, Drawable, Void> {

        @Override
        public Void doInBackground(Void... voidArr) {
            // Starts from an empty list and selection so that a reload replaces the entries instead
            // of appending to them.
            appItems.clear();
            selectedPackages.clear();
            selectedCount = 0;

            Activity activity = AppManagerFragment.this.getActivity();
            PackageManager packageManager = activity.getPackageManager();

            List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo pi = packageList.get(i);
                // Skips system apps, this app itself and any package whose name starts with
                // "com.android".
                if (!isSystemApp(pi) && !pi.packageName.equals(activity.getPackageName()) && !pi.packageName.startsWith("com.android")) {

                    if(selectAll) {
                        selectedPackages.add(pi.packageName);
                        selectedCount++;
                    } else {
                        selectedPackages.clear();
                        selectedCount = 0;
                    }

                    // The size stays 0 when the APK file cannot be read.
                    Long sizeAPK = Long.parseLong("0");
                    try {
                        File file = new File(pi.applicationInfo.sourceDir);
                        sizeAPK = file.length();
                    } catch (Exception e) {
                    }


                    ProblemItem apkItem = new ProblemItem(pi.applicationInfo.loadLabel(packageManager).toString(), pi.packageName, pi.versionName, pi.versionCode, pi.applicationInfo.loadIcon(packageManager),sizeAPK ,pi.firstInstallTime,false);

                    appItems.add(apkItem);

                    loadedCount++;
                }
            }
            // Newest first by getModifiedTime, matching the date icon set in onCreateView and sort
            // mode 0.
            Collections.sort(appItems, new Comparator<ProblemItem>() {
                @Override
                public int compare(ProblemItem app1, ProblemItem app2) {
                    return (app2.getModifiedTime()).compareTo(app1.getModifiedTime());
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);

            // The fragment may have been detached while the task ran; without an activity the
            // views and resources cannot be used.
            if (AppManagerFragment.this.getActivity() == null) {
                return;
            }

            if(selectAll) {

            } else {

            }

            // Refreshes the counter label with the count the task built, which is 0 unless
            // select-all was on.
            updateCount(selectedCount);

            ProblemAdapter adapter = new ProblemAdapter(AppManagerFragment.this, getActivity(), appItems, selectAll);
            appList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancelling the previous task keeps its onPostExecute from running, so a stale list cannot
     * overwrite the new one; AsyncTask.execute runs tasks one after another on a single background
     * thread.
     */
    private void reloadApps() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AppLoadTask();
        loadTask.execute();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on the app name; an empty query matches every app,
        // restoring the full list. appItems itself is left unchanged.
        ArrayList<ProblemItem> array = new ArrayList<>();
        for (int i = 0; i < appItems.size(); i++) {
            if (((ProblemItem)appItems.get(i)).getName().toLowerCase().contains(newText.toLowerCase())) {
                array.add(appItems.get(i));
            }
        }

        ProblemAdapter adapter = new ProblemAdapter(this, getActivity(), array, selectAll);
        appList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Called by the adapter when an item is checked; the label is updated right away.
     */
    @Override
    public void onAppSelected(String pkg) {
        selectedPackages.add(pkg);
        selectedCount++;
        updateCount(selectedCount);
    }

    @Override
    public void onAppDeselected(String pkg) {
        selectedPackages.remove(pkg);
        selectedCount--;
        updateCount(selectedCount);
    }

    @Override
    public void uninstallApp(String packageName)
    {
        // Asks the system uninstaller to remove the package and to return a result, so
        // onActivityResult can reload the list afterwards.
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstallIntent.setData(Uri.parse("package:"+packageName));
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, 41231);
    }

    /**
     * A count above zero shows the formatted selection count in bold; zero or less shows the plain
     * uninstall hint.
     */
    public void updateCount(int count) {
        if (count > 0) {
            countText.setText(String.format(AppManagerFragment.this.getString(R.string.update_selected), count));
            countText.setTypeface(null, Typeface.BOLD);
        } else {
            countText.setText(AppManagerFragment.this.getString(R.string.tap_uninstall));
            countText.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void onUninstallStarted() {

        EventTracker.logEvent(this.getContext(), "AppManager_Uninstall");
        adController.loadAds();
    }

    @Override
    public void onComplete() {
        Activity activity = getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("VHunter-AppManager","onStop");
        // Stops a pending load from delivering results while the fragment is not visible.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while attached logs an open event and reloads the list; any other call
        // clears the loaded apps.
        if (isVisibleToUser && getActivity() != null) {
            Log.d("VHunter-AppManager","reload apps");
            EventTracker.logEvent(this.getContext(), "AppManagerOpen");
            reloadApps();
        } else {
            Log.d("VHunter-AppManager","clear apps");
            appItems.clear();
        }
    }


}
