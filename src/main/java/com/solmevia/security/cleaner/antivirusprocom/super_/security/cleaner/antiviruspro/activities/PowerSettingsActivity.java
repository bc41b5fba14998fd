/*
 * Shared base for screens that turn system power features down and back up: screen brightness,
 * auto-rotation, master sync, Bluetooth and Wi-Fi. When writing system settings is already
 * allowed, tryApplyPowerSettings calls onPowerSettingsGranted at once. Otherwise a dialog leads
 * the user to grant it, and the answer arrives later through onActivityResult or
 * onRequestPermissionsResult, with a denial ending in returnToMain. All setters share the
 * PowerPrefs store made in onCreate; its saved snapshot and its mode value decide what each setter
 * records and what it restores.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.PowerPrefs;

/**
 * Base class for screens that change system power settings. Subclasses call tryApplyPowerSettings
 * and do their work in onPowerSettingsGranted. Each setter saves the current state before
 * switching something off, unless a power mode has switched it off already. Switching it back on
 * then restores that saved state, so a setting the user had off is never forced on.
 */
public abstract class PowerSettingsActivity extends Activity {
    /**
     * Created in onCreate, so every setter and saveSettingsState must run after this class's
     * onCreate. Before that it is null, and the checks in saveSettingsState, which sit outside its
     * try blocks, would throw.
     */
    protected PowerPrefs settingsStore;

    /**
     * Kept so the positive button can dismiss the dialog it belongs to.
     */
    private AlertDialog dialog;

    private void showWriteSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(2131689821);
        // Not cancelable, so back and outside taps do not close it; the single positive button is
        // the only way out.
        builder.setCancelable(false);
        final PowerSettingsActivity activity = this;
        builder.setPositiveButton(2131689752, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // From Android M on, WRITE_SETTINGS is not granted through a runtime prompt, so
                // the user is sent to the per-app system screen instead. Both branches use request
                // code 1, and the answer comes back to onActivityResult or
                // onRequestPermissionsResult respectively.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 1);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_SETTINGS},
                            1);
                }

                PowerSettingsActivity.this.dialog.dismiss();
            }
        });

        Log.d("VHunter-PowerBase", "Before show permissions dialog");

        this.dialog = builder.create();
        this.dialog.show();
    }

    protected void saveSettingsState() {
        // Each setting is recorded only if the store has nothing for it yet. The first snapshot
        // therefore stands, and later calls cannot overwrite it with a state a power mode already
        // changed.
        if (!settingsStore.hasBrightness()) {
            try {
                ContentResolver resolver = getContentResolver();

                // Both values share one try: if reading the level throws, the auto flag is stored
                // without a level.
                settingsStore.setBrightnessAuto(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                settingsStore.setBrightness(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
            } catch (Exception ex) {
                Log.d("VHunter-PowerBase", "Can not store brightness state: " + ex.getMessage());
            }
        }

        if (!settingsStore.hasAutoRotation()) {
            try {
                ContentResolver resolver = getContentResolver();

                settingsStore.setAutoRotation(Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
            } catch (Exception ex) {
                Log.d("VHunter-PowerBase", "Can not store autorotation state: " + ex.getMessage());
            }
        }

        if (!settingsStore.hasSync()) {
            try {
                settingsStore.setSync(ContentResolver.getMasterSyncAutomatically());
            } catch (Exception ex) {
                Log.d("VHunter-PowerBase", "Can not store sync state: " + ex.getMessage());
            }
        }

        // getDefaultAdapter returns null on a device without Bluetooth. The resulting exception is
        // caught here, so the remaining settings are still saved.
        if (!settingsStore.hasBluetooth()) {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                settingsStore.setBluetooth(bluetoothAdapter.isEnabled());
            } catch (Exception ex) {
                Log.d("VHunter-PowerBase", "Can not store Bluetooth state: " + ex.getMessage());
            }
        }

        if (!settingsStore.hasWifi()) {
            try {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                settingsStore.setWifi(wifiManager.isWifiEnabled());
            } catch (Exception ex) {
                Log.d("VHunter-PowerBase", "Can not store WiFi state: " + ex.getMessage());
            }
        }
    }

    /**
     * A level of 255 means restore, so 255 itself can never be set through here. Restore goes back
     * to auto mode if that was saved, else to the saved level. Any other level first saves the
     * current mode and level, then forces manual mode. Example: 30 while in auto stores auto=true
     * and sets manual 30; a later 255 returns to auto. A saving mode already on (mode not 0) keeps
     * what it saved, so 30 and then 20 still return to auto.
     */
    protected void setBrightness(int level) {
        try {
            ContentResolver resolver = getContentResolver();

            if (level == 255) {
                if (settingsStore.isBrightnessAuto()) {
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

                    return;
                }

                // Saved manual level: this falls through to the write below and leaves the mode as
                // it is.
                level = settingsStore.getBrightness();
            } else {
                if (settingsStore.getMode() == 0) {
                    settingsStore.setBrightnessAuto(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    settingsStore.setBrightness(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
                }

                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, level);
        } catch (Exception ex) {
            Log.d("VHunter-PowerBase", "Set brightness error: " + ex.getMessage());
        }
    }

    protected void setAutoRotation(boolean autoRotate) {
        try {
            ContentResolver resolver = getContentResolver();

            // Switching off saves the current value only when mode is 0, so a switch made while a
            // power mode is active keeps the earlier snapshot.
            if (!autoRotate) {
                if (settingsStore.getMode() == 0) {
                    settingsStore.setAutoRotation(Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
                }

                Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
            } else {
                int autoRotation = settingsStore.getAutoRotation();

                // A saved 0 means rotation was already off, so nothing is written. For example,
                // saved 1 writes 1 back, while saved 0 leaves the setting at 0.
                if (autoRotation != 0) {
                    Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, autoRotation);
                }
            }
        } catch (Exception ex) {
            Log.d("VHunter-PowerBase", "Set auto orientation error: " + ex.getMessage());
        }
    }

    protected void setBluetoothEnabled(boolean enabled) {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (!enabled) {
                if (settingsStore.getMode() == 0) {
                    settingsStore.setBluetooth(bluetoothAdapter.isEnabled());
                }

                // disable here, and enable below, are called only when the current state actually
                // differs.
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.disable();
                }
            } else if (settingsStore.isBluetooth() && !bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        } catch (Exception ex) {
            Log.d("VHunter-PowerBase", "Change bluetooth state error: " + ex.getMessage());
        }
    }

    protected abstract void onPowerSettingsGranted();

    protected void setSyncEnabled(boolean enabled) {
        try {
            if (!enabled) {
                if (settingsStore.getMode() == 0) {
                    settingsStore.setSync(ContentResolver.getMasterSyncAutomatically());
                }

                ContentResolver.setMasterSyncAutomatically(false);
            } else if (settingsStore.isSync()) {
                ContentResolver.setMasterSyncAutomatically(true);
            }
        } catch (Exception ex) {
            Log.d("VHunter-PowerBase", "Update sync state error: " + ex.getMessage());
        }
    }

    protected void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ShowActionsDialog", 0);
        // CLEAR_TOP with SINGLE_TOP closes whatever sits above an existing MainActivity and hands
        // this intent to that instance instead of starting a new one. This screen then finishes
        // itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        this.finish();
    }

    protected void setWifiEnabled(boolean enabled) {
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (!enabled) {
                // Only the extreme mode (2) turns Wi-Fi off.
                if (settingsStore.getMode() != 2) {
                    settingsStore.setWifi(wifiManager.isWifiEnabled());
                }

                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                }
            } else if (settingsStore.isWifi() && !wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception ex) {
            Log.d("VHunter-PowerBase", "Change WiFi state error: " + ex.getMessage());
        }
    }

    protected void tryApplyPowerSettings() {
        boolean hasPermissions = false;
        // Either check only reads the permission; nothing is requested until the dialog's button
        // is pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermissions = Settings.System.canWrite(this);

            Log.d("VHunter-PowerBase", "tryApplyPowerSettings new permission model " + hasPermissions);

        } else {
            hasPermissions = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;

            Log.d("VHunter-PowerBase", "tryApplyPowerSettings old permission model " + hasPermissions);
        }

        if (hasPermissions) {
            // When granted, the subclass runs synchronously here. Otherwise it runs later, if at
            // all, from one of the two result callbacks, so callers must not assume it has run
            // when this method returns.
            onPowerSettingsGranted();

        } else {
            showWriteSettingsDialog();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Within this class, code 1 is started only from the dialog's M-and-up branch, which is
        // why canWrite is called without a version check. resultCode is ignored; the grant is read
        // back from the system.
        switch (requestCode) {
            case 1:
                boolean hasPermissions = Settings.System.canWrite(this);

                if (hasPermissions) {
                    Log.d("VHunter-PowerBase", "onActivityResult granted");

                    onPowerSettingsGranted();
                } else {
                    Log.d("VHunter-PowerBase", "onActivityResult denied");

                    returnToMain();
                }

                break;
        }
    }

    /**
     * Back does nothing here, and since super is not called the system does not finish the screen;
     * leaving is up to code such as returnToMain.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsStore = new PowerPrefs(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, neither calls the subclass nor
        // navigates away.
        if (grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Only the first result is checked, matching the single WRITE_SETTINGS entry
                // requested with code 1.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("VHunter-PowerBase", "onRequestPermissionsResult granted");

                    onPowerSettingsGranted();
                } else {
                    Log.d("VHunter-PowerBase", "onRequestPermissionsResult denied");

                    returnToMain();
                }

                break;
        }
    }
}
