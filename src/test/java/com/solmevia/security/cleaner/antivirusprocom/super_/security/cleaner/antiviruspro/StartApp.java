/*
 * Walks the app from its launcher activity into MainActivity the way a user would, clicking and
 * granting through Robolectric shadows while advancing the paused main looper by set amounts. When
 * show is true it prints the visible texts of each screen and renders the screen to a PNG through
 * native graphics. The other tests reuse idle to let posted work run.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app in its host, Robolectric, from the manifest's launcher as a user would, printing each
 * screen's visible texts and writing a PNG of it under target/screens/:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        launch(true);
    }

    /**
     * Splash (consent, Agree, location granted, monitoring dialog accepted, animation and ad step)
     * into MainActivity, which is returned.
     */
    public static MainActivity launch(boolean show) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the package manager's launch intent, so the walk follows
        // the manifest rather than naming the splash class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // setup() only runs the lifecycle; the 100 ms idle runs what the splash posts before its
        // screen is read.
        idle(100);
        if (show) screen("1-consent", splash.getWindow().getDecorView());

        splash.findViewById(R.id.btnAgree).performClick();

        // The system's permission screen: the user allows location.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Shadow grants do not call back, so the result is delivered by hand with request code 100
        // and one granted entry.
        splash.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);

        Dialog monitoring = ShadowDialog.getLatestDialog();
        if (show) screen("2-monitoring-dialog", monitoring.getWindow().getDecorView());
        ((AlertDialog) monitoring).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The two waits give 5 s of looper time after accepting; the splash must have started
        // MainActivity within them, since next is read from its started intents.
        idle(2000);
        if (show) screen("3-splash", splash.getWindow().getDecorView());
        idle(3000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Started intents are only recorded, so MainActivity is built by hand from the one the
        // splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(500);
        if (show) screen("4-main", main.getWindow().getDecorView());
        return main;
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Prints the texts that are shown and writes target/screens/NAME.png.
     */
    static void screen(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " ==\n" + texts);

        // The root must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown or lies fully off screen is dropped with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // TabLayout is a ViewGroup too, so after its tab count its tab labels are also collected
        // below.
        if (view instanceof TabLayout) {
            texts.append("[").append(((TabLayout) view).getTabCount()).append(" tabs]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
