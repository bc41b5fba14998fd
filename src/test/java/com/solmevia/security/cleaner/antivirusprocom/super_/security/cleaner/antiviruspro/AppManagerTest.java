/*
 * Drives the app manager page of MainActivity through its views, using four packages placed in
 * Robolectric's package manager. Each package gets an APK file of a chosen length and a chosen
 * install time. The setup installs them before the activity is built, so the page's first load
 * sees them, and then selects the page's tab. Helpers read rows straight from the RecyclerView,
 * drain the started-activity queue for uninstall intents and read the custom toast's text, so each
 * test asserts on what a user would see or trigger.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Page 5 of the main screen, opened from its tab, with three user apps (Notes newest and
 * mid-sized, Atlas smallest, Chess Club oldest and largest) and a newer, larger system app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppManagerTest {
    @Rule
    public TemporaryFolder apks = new TemporaryFolder();
    private MainActivity main;

    @Before
    public void openAppManager() throws Exception {
        // Length in bytes and install time decide each sort: by size Chess Club 5000 > Notes 2000
        // > Atlas 1000, and by date Notes 3000 > Atlas 2000 > Chess Club 1000. Dialer is both the
        // largest and the newest, so any row for it would show at the top.
        install("com.example.chess", "Chess Club", 5000, 1000, 0);
        install("com.example.atlas", "Atlas", 1000, 2000, 0);
        install("com.example.notes", "Notes", 2000, 3000, 0);
        install("com.vendor.dialer", "Dialer", 8000, 4000, ApplicationInfo.FLAG_SYSTEM);
        // The list task's background work runs as soon as it is started; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The executor override comes first so that the list task started during setup already
        // runs inline.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle(500);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(5).select();
        StartApp.idle(500);
    }

    /**
     * sourceDir points at a fresh file in the temporary folder, and setLength gives that file
     * exactly size bytes, the value the size sort compares; the folder is removed after each test.
     */
    private void install(String pkg, String label, int size, long installed, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apks.newFile(pkg + ".apk").getPath();
        try (RandomAccessFile apk = new RandomAccessFile(info.applicationInfo.sourceDir, "rw")) {
            apk.setLength(size);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * getChildAt sees only rows laid out on screen and returns null past the last one; the tall
     * h1000dp screen leaves room for every row here.
     */
    private View row(int i) {
        return ((RecyclerView) main.findViewById(R.id.apps_list)).getChildAt(i);
    }

    /**
     * Stops at the first missing row, so it lists exactly the rows laid out, in screen order.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; row(i) != null; i++) {
            names.add(((TextView) row(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        StartApp.idle(500);
    }

    /**
     * The toast carries a custom view, so its text is read from the message view inside it; only
     * the latest toast is seen.
     */
    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Consumes every queued started activity, so a second call returns only intents started since
     * the first. Other intents are dropped, and each kept entry is the data string, such as
     * "package:com.example.atlas".
     */
    private List<String> uninstalled() {
        List<String> packages = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction())) packages.add(intent.getDataString());
        }
        return packages;
    }

    @Test
    public void listsUserAppsNewestFirst() {
        // Dialer is the newest package but has FLAG_SYSTEM, so its absence shows that system apps
        // are left out.
        assertEquals(Arrays.asList("Notes", "Atlas", "Chess Club"), names());
    }

    @Test
    public void sortButtonCyclesSizeNameDate() {
        int[] icons = {R.drawable.ic_sort_by_size, R.drawable.ic_sort_by_name, R.drawable.ic_sort_by_date};
        String[] toasts = {"Sorted by size", "Sorted by name", "Sorted by date"};
        List<List<String>> orders = Arrays.asList(Arrays.asList("Chess Club", "Notes", "Atlas"),
                Arrays.asList("Atlas", "Chess Club", "Notes"), Arrays.asList("Notes", "Atlas", "Chess Club"));
        for (int i = 0; i < 3; i++) {
            click(R.id.sort_button);
            assertEquals(orders.get(i), names());
            assertEquals(toasts[i], toast());
            assertEquals(icons[i], shadowOf(((ImageButton) main.findViewById(R.id.sort_button)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void checkingTwoRowsCountsThemAndTheCountUninstallsEach() {
        // In newest-first order row 0 is Notes and row 2 is Chess Club.
        row(0).findViewById(R.id.checkbox).performClick();
        row(2).findViewById(R.id.checkbox).performClick();
        TextView count = main.findViewById(R.id.tv_update_count);
        assertEquals("2 selected", count.getText().toString());
        assertEquals(Typeface.BOLD, count.getTypeface().getStyle());

        click(R.id.tv_update_count);
        // Compared as sets, since the order of the two uninstall intents is not part of the rule.
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.notes", "package:com.example.chess")),
                new HashSet<>(uninstalled()));
    }

    @Test
    public void uncheckingEveryRowBringsBackThePromptAndTheRowsColors() {
        // Row 1 is Atlas; its colour is read before checking, so the restored colour can be
        // compared with it.
        TextView name = row(1).findViewById(R.id.name);
        int color = name.getCurrentTextColor();
        row(1).findViewById(R.id.checkbox).performClick();
        assertEquals(Color.RED, name.getCurrentTextColor());
        row(1).findViewById(R.id.checkbox).performClick();
        assertEquals(color, name.getCurrentTextColor());
        TextView count = main.findViewById(R.id.tv_update_count);
        assertEquals("Tap to uninstall", count.getText().toString());

        // With nothing checked, the count view only warns and starts no uninstall.
        click(R.id.tv_update_count);
        assertEquals("Please select the apps to uninstall", toast());
        assertEquals(Arrays.asList(), uninstalled());
    }

    @Test
    public void selectAllChecksEveryRowAndUncheckingItClearsThem() {
        click(R.id.apps_select_all_box);
        assertEquals(3, names().size());
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(i).findViewById(R.id.checkbox)).isChecked());
        }
        assertEquals("3 selected", ((TextView) main.findViewById(R.id.tv_update_count)).getText().toString());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(5).select();
        // Leaving for page 4 and coming back keeps the selection, so the count still reads 3
        // selected.
        StartApp.idle(500);
        assertEquals("3 selected", ((TextView) main.findViewById(R.id.tv_update_count)).getText().toString());

        // A second tap on select-all unchecks every row and brings back the prompt.
        click(R.id.apps_select_all_box);
        assertFalse(((CheckBox) row(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("Tap to uninstall", ((TextView) main.findViewById(R.id.tv_update_count)).getText().toString());
    }

    @Test
    public void searchFiltersByNameIgnoringCase() {
        ((SearchView) main.findViewById(R.id.search_view)).setQuery("CLUB", false);
        // The upper-case query still finds Chess Club, while Notes and Atlas drop out.
        StartApp.idle(500);
        assertEquals(Arrays.asList("Chess Club"), names());
    }

    @Test
    public void tappingACardUninstallsThatApp() {
        // Row 1 in the default order is Atlas.
        row(1).findViewById(R.id.card).performClick();
        StartApp.idle(500);
        assertEquals(Arrays.asList("package:com.example.atlas"), uninstalled());
    }

    @Test
    public void theUninstallScreensResultReloadsTheList() {
        row(1).findViewById(R.id.card).performClick();
        // Takes the uninstall intent off the queue so it can be answered as a result.
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        // The package is removed before the result arrives, so the reload the result triggers
        // finds only Notes and Chess Club.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.atlas");
        shadowOf(main).receiveResult(uninstall, Activity.RESULT_OK, null);
        StartApp.idle(500);
        assertEquals(Arrays.asList("Notes", "Chess Club"), names());
    }
}
