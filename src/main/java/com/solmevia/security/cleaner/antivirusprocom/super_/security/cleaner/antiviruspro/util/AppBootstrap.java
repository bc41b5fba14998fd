/*
 * Gathers the app's start-up steps and small device helpers behind static methods. preInit runs
 * before the SDKs start. It creates the notification channels and reads the advertising id on a
 * worker thread, then hands the result to the main thread before user properties are sent.
 * postInit runs after the SDKs and schedules the daily broadcast alarm once. The other methods
 * keep no state of their own: package installer and permission checks, two system settings with
 * shortcuts to the screens that change them, UTF-8 text and serialized objects in the app's files
 * directory, and storage, memory and size figures.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.AlarmPerformanceRequiredReceiver;

import org.prilania.tracking.EventTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers for app start, package checks, device settings, files and device figures.
 */
public class AppBootstrap
{
    /**
     * These ids must match the channels created in createNotificationChannels. On Android 8 and
     * later, a notification built for an id that has no channel is not shown.
     */
    public static final String MONITOR_CHANNEL_ID = "monitor";
    public static final String THREATS_CHANNEL_ID = "threats";

    /**
     * Installers that count as a store.
     */
    private static final Set<String> STORE_INSTALLERS = new HashSet<>(Arrays.asList(
            "com.android.vending",
            "com.google.android.feedback",
            "com.amazon.venezia",
            "com.sec.android.app.samsungapps",
            "com.huawei.appmarket"));

    /**
     * UTF-8 is named explicitly so readText and writeText do not depend on the platform's default
     * charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Set on the main thread once the advertising id load has finished; the id stays null when it
     * could not be read.
     */
    public static volatile String advertisingId = null;
    /**
     * Only the main-thread post in preInit writes this flag, and it does so after advertisingId. A
     * reader that sees true therefore also sees the final id. Before that, a null id means "not
     * loaded yet" rather than "unavailable".
     */
    public static volatile boolean advertisingIdLoaded = false;

    /**
     * Before the SDKs start: the notification channels, and the advertising id load in the
     * background. When the id is in, the user properties are sent.
     */
    public static void preInit(final Context context)
    {
        // The application context is captured because the worker thread and the posted runnable
        // outlive this call, and capturing an Activity there would keep that Activity alive.
        final Context appContext = context.getApplicationContext();
        createNotificationChannels(appContext);
        // The result is posted to the main looper, so the static fields and setUserProperties are
        // updated on the main thread, not on the worker.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // getAdvertisingIdInfo blocks and throws when called on the main thread, so the lookup
        // runs on its own named thread. AdStepTest waits for the thread by this name, so renaming
        // it breaks that wait.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String id = null;
                try
                {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    id = info.getId();
                    Log.d("VHunter-Bootstrap", "Ad ID loaded, limit ad tracking " + info.isLimitAdTrackingEnabled());
                }
                catch (IOException | RuntimeException e)
                {
                    // Any IO or runtime failure leaves id null. The post below still runs, so
                    // advertisingIdLoaded becomes true even when no id was read.
                    Log.d("VHunter-Bootstrap", "Ad ID not available: " + e.getMessage());
                }
                // The value is copied to a final local because the anonymous runnable can capture
                // only effectively final variables.
                final String loadedId = id;
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        advertisingId = loadedId;
                        advertisingIdLoaded = true;
                        // This runs only after both fields are set, so anything setUserProperties
                        // reads from advertisingId sees the loaded value or null.
                        EventTracker.setUserProperties(appContext);
                    }
                });
            }
        }, "VHunter-AdId").start();
    }

    /**
     * After the SDKs start: the daily alarm that fires AlarmPerformanceRequiredReceiver, set once.
     */
    public static void postInit(Context context)
    {
        // PendingIntent lookup compares the intent's component and the request code 0. Changing
        // either one makes the existence check below miss the alarm set earlier.
        Intent intent = new Intent(context, AlarmPerformanceRequiredReceiver.class);
        // FLAG_NO_CREATE returns an existing matching PendingIntent, or null, without creating
        // one. If one exists, the alarm is left alone, so repeated app starts do not push the
        // first firing another day out.
        if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | immutableFlag()) != null)
        {
            Log.d("VHunter-Bootstrap", "performance alarm already set");
            return;
        }
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a firing that falls due during sleep is delivered at
        // the next wake. Inexact repeating lets the system batch it. The first firing comes one
        // day after this call, not now.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pending);
        Log.d("VHunter-Bootstrap", "performance alarm set");
    }

    /**
     * FLAG_IMMUTABLE exists from API 23; older versions get no extra flag. The lookup and the
     * creation in postInit both call this, so their flags always agree.
     */
    private static int immutableFlag()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static void createNotificationChannels(Context context)
    {
        // Notification channels exist only from API 26; earlier versions post notifications
        // without a channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not change the importance the user or
        // system holds for it, so this can run on every start and again before each monitor
        // notification.
        manager.createNotificationChannel(new NotificationChannel(MONITOR_CHANNEL_ID,
                context.getString(R.string.threats_monitor_channel), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel(THREATS_CHANNEL_ID,
                context.getString(R.string.threats_found_channel), NotificationManager.IMPORTANCE_HIGH));
    }

    /**
     * The foreground notification of MonitoringService: protection is on, tapping opens the app,
     * and its action sends "Monitor_Disable" to this app only.
     */
    public static Notification createMonitorNotification(Context context)
    {
        // The channels are created again here so the notification has its channel even in a
        // process where preInit did not run.
        createNotificationChannels(context);
        Intent open = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers the
        // intent to it, instead of stacking a second copy.
        open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent openIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        Intent disable = new Intent("Monitor_Disable");
        disable.setPackage(context.getPackageName());
        // Request code 0 does not clash with openIntent: an activity PendingIntent and a broadcast
        // PendingIntent are kept apart even with equal codes.
        PendingIntent disableIntent = PendingIntent.getBroadcast(context, 0, disable, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        return new NotificationCompat.Builder(context, MONITOR_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_security)
                .setContentTitle(context.getString(R.string.threats_monitor_title))
                .setContentText(context.getString(R.string.threats_monitor_text))
                .setContentIntent(openIntent)
                .setOngoing(true)
                .addAction(0, context.getString(R.string.threats_monitor_disable), disableIntent)
                .build();
    }

    /**
     * Tries three sources in order: the running-process list matched by pid, then
     * Application.getProcessName from Android 9, then the first field of /proc/self/cmdline.
     * readText turns a read error into an empty string, so the last try yields an empty string in
     * that case; null comes only from a runtime failure.
     */
    public static String getProcessName(Context context)
    {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, so both the manager and the list are checked
        // before the loop.
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null)
        {
            for (ActivityManager.RunningAppProcessInfo process : processes)
            {
                if (process.pid == pid)
                    return process.processName;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null)
        {
            return Application.getProcessName();
        }
        try
        {
            String cmdline = readText(context, "/proc/self/cmdline");
            // /proc/self/cmdline separates its arguments with NUL bytes, so the name ends at the
            // first NUL. Without a NUL, the whole trimmed text is used.
            int end = cmdline.indexOf('\0');
            return (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    // ---- packages

    /**
     * Safe when a known store installed the package.
     */
    public static boolean isPackageSafe(Context context, String packageName)
    {
        try
        {
            // A null installer and an uninstalled package (IllegalArgumentException) both count as
            // not safe. Otherwise the installer must equal an entry of STORE_INSTALLERS exactly.
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            return installer != null && STORE_INSTALLERS.contains(installer);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    /**
     * True when the package requests the given permission.
     */
    public static boolean matchesRule(PackageInfo packageInfo, String permission)
    {
        // requestedPermissions is null when the package requests nothing, or when the PackageInfo
        // was fetched without GET_PERMISSIONS. Both cases give false.
        if (packageInfo.requestedPermissions == null)
            return false;
        for (String requested : packageInfo.requestedPermissions)
        {
            // The comparison is exact and case-sensitive against the full name, e.g.
            // android.permission.CAMERA.
            if (permission.equals(requested))
                return true;
        }
        return false;
    }

    /**
     * Prefix match with the same trailing '*' rule as AppProblemUtils.filterActivities: only the
     * '*' is cut off.
     */
    public static boolean matchesPackage(String packageName, String pattern)
    {
        // The pattern must not be empty, because charAt(length - 1) is read first. Example:
        // "com.example.*" becomes "com.example." and matches "com.example.app" but not
        // "com.example". A pattern without '*' is also a plain prefix, so "com.ex" matches
        // "com.example".
        if (pattern.charAt(pattern.length() - 1) == '*')
        {
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        return packageName.startsWith(pattern);
    }

    /**
     * Returns the visible label, or the package name itself when the package is not installed, so
     * callers still get text to show for a removed package.
     */
    public static String getAppName(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return packageName;
        }
    }

    public static String getAppTitle(Context context, String packageName)
    {
        // Delegates to getAppName, so both methods give the label or the package name.
        return getAppName(context, packageName);
    }

    public static Drawable getAppIcon(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            return pm.getApplicationIcon(packageName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A package that is not installed gets the system's default activity icon instead of
            // null.
            return pm.getDefaultActivityIcon();
        }
    }

    // ---- device settings

    /**
     * USB (adb) debugging switched on.
     */
    public static boolean isUsbDebuggingEnabled(Context context)
    {
        // The setting is read as an int with default 0, so a missing setting counts as off and any
        // non-zero value as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * Installs from unknown sources allowed.
     */
    @SuppressWarnings("deprecation")
    public static boolean isUnknownAppsAllowed(Context context)
    {
        // Default 0 means a missing value counts as not allowed.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0;
    }

    /**
     * Opens the system screen where installs from unknown sources are switched off.
     */
    public static void fixUnknownAppsSetting(Context context)
    {
        // From Android 8, unknown-source installs are allowed per app, so the per-app list screen
        // is opened there. Older versions open the general security screen.
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES : Settings.ACTION_SECURITY_SETTINGS;
        openSettings(context, action);
    }

    /**
     * Opens the developer settings, where USB debugging is switched off.
     */
    public static void disableUsbDebugging(Context context)
    {
        openSettings(context, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }

    private static void openSettings(Context context, String action)
    {
        Intent intent = new Intent(action);
        // NEW_TASK is needed because the context may be an Application or a Service, and starting
        // an activity from a non-activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- files

    public static String getDataDir(Context context)
    {
        // Absolute path of the app's private files directory; load and save resolve their file
        // names against it.
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean exists(String path)
    {
        return new File(path).exists();
    }

    /**
     * Whole file as UTF-8 text; a read error is logged and gives an empty string.
     */
    public static String readText(Context context, String path)
    {
        // Declared outside the try so the finally block can close it. It stays null when opening
        // fails, which closeQuietly accepts.
        InputStream in = null;
        try
        {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream and never 0 with a non-empty buffer, so the loop
            // stops only at the end.
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
            // All bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two reads still decodes correctly.
            return new String(out.toByteArray(), UTF8);
        }
        catch (IOException e)
        {
            Log.d("VHunter-Bootstrap", "Error reading " + path + ": " + e.getMessage());
            return "";
        }
        finally
        {
            closeQuietly(in);
        }
    }

    /**
     * Replaces the file's contents with the text, as UTF-8.
     */
    public static void writeText(Context context, String path, String text) throws IOException
    {
        // FileOutputStream truncates an existing file and creates a missing one. A missing parent
        // directory makes it throw FileNotFoundException to the caller.
        OutputStream out = new FileOutputStream(path);
        try
        {
            out.write(text.getBytes(UTF8));
        }
        finally
        {
            // close runs in finally, so the file is released even when write fails. An IOException
            // from close itself also reaches the caller.
            out.close();
        }
    }

    /**
     * Reads a serialized object from the data directory; null when the file is missing or
     * unreadable.
     */
    public static Object load(Context context, String fileName)
    {
        // fileName resolves inside getDataDir, the same place save writes, so the two methods pair
        // by name.
        File file = new File(getDataDir(context), fileName);
        // A missing file returns null without logging; only a failed read is logged.
        if (!file.exists())
            return null;
        ObjectInputStream in = null;
        try
        {
            in = new ObjectInputStream(new FileInputStream(file));
            // The object comes back as Object, so a type mismatch shows up as a ClassCastException
            // where the caller casts it, not here. ClassNotFoundException covers a stored class
            // that the app no longer has.
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            Log.d("VHunter-Bootstrap", "Error loading " + fileName + ": " + e.getMessage());
            return null;
        }
        finally
        {
            closeQuietly(in);
        }
    }

    public static void save(Context context, Serializable object, String fileName) throws IOException
    {
        // Any earlier file of that name is overwritten. The object and everything it references
        // must be Serializable, or writeObject throws NotSerializableException, an IOException, to
        // the caller.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getDataDir(context), fileName)));
        try
        {
            out.writeObject(object);
        }
        finally
        {
            out.close();
        }
    }

    private static void closeQuietly(java.io.Closeable c)
    {
        // Null is accepted so readText and load can call this even when their stream was never
        // opened.
        if (c == null)
            return;
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            // A close error is only logged, so it never replaces the calling method's result or
            // exception.
            Log.d("VHunter-Bootstrap", "Error closing: " + e.getMessage());
        }
    }

    // ---- storage and memory

    public static long getTotalStorage()
    {
        // Measures the partition that holds app data, not external storage. Block count and block
        // size are both longs, so the product does not overflow on large volumes.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getFreeStorage()
    {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps, which leaves out blocks reserved for the
        // system. The figure can therefore be lower than the partition's raw free space.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalRam(Context context)
    {
        // Each call queries ActivityManager afresh, so getTotalRam and getAvailableRam give two
        // separate snapshots.
        return memoryInfo(context).totalMem;
    }

    public static long getAvailableRam(Context context)
    {
        return memoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place; totalMem and availMem are in bytes.
        manager.getMemoryInfo(info);
        return info;
    }

    /**
     * Human size with one decimal in 1024 steps, e.g. 13207024435 gives "12.3 GB".
     */
    public static String formatSize(long bytes)
    {
        // Values below 1024 are shown as whole bytes with no decimal, e.g. 1023 gives "1023 B".
        if (bytes < 1024)
            return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB", "PB"};
        double value = bytes;
        int unit = -1;
        // Divides by 1024 until the value drops below 1024 or the unit reaches PB. Example: 1536
        // divides once to 1.5 with unit 0, giving "1.5 KB". Sizes beyond PB stay in PB with a
        // value of 1024 or more.
        while (value >= 1024 && unit < units.length - 1)
        {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot on devices whose locale uses a comma.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
