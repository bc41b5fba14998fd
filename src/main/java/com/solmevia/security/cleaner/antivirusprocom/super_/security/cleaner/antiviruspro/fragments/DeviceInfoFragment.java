/*
 * A device information screen with CPU, RAM and storage bars and static OS and root details.
 * onCreateView binds views and, through populateViews, fills the static fields, sets fonts and
 * takes the first RAM and storage reading. Becoming visible starts a timer that samples /proc/stat
 * once a second on the timer thread and posts the CPU percentage to the thread that created the
 * task. Becoming hidden or destroying the view cancels the timer.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.device.DeviceUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.FontUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceInfoFragment extends BaseTitledFragment {
    TextView tv_title_cpu;
    MagicProgressBar pb_cpu;
    TextView tv_title_ram;
    MagicProgressBar pb_ram;
    TextView tv_title_storage;
    MagicProgressBar pb_storage;
    TextView tv_basic_information;
    TextView tv_title_system_os_version;
    TextView tv_title_imei;
    TextView tv_title_root_state;
    TextView tvIMEI;

    private TextView cpuText;
    private TextView ramText;
    private TextView storageText;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Storage and RAM bars show used space as a fraction of the total, for example 48 of 64 units
     * used gives 0.75. Free storage is read separately for the text and for the bar.
     */
    private void refreshInfo() {
        long totalStorage = AppBootstrap.getTotalStorage();
        storageText.setText(AppBootstrap.formatSize(totalStorage - AppBootstrap.getFreeStorage()));
        pb_storage.setSmoothPercent((float) (totalStorage - AppBootstrap.getFreeStorage()) / totalStorage);

        long availableRam = AppBootstrap.getAvailableRam(getContext());
        long totalRam = AppBootstrap.getTotalRam(getContext());
        ramText.setText(AppBootstrap.formatSize(totalRam - availableRam));
        pb_ram.setSmoothPercent((float) (totalRam - availableRam) / totalRam);
    }

    @Override
    protected int getFragmentId() {
        // Identifier this fragment reports to its base class; this screen uses 6.
        return 6;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_about);
    }

    public void createUpdateTask() {
        // The handler belongs to the calling thread, so each update of the views runs there, while
        // readCpuUsage and its 360 ms sleep run on the timer's thread.
        final Handler handler = new Handler();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // readCpuUsage returns a 0..1 fraction, which is turned into a whole percentage
                // before it is posted to the handler.
                final int usagePercent = (int) (100f * readCpuUsage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cpuText.setText(usagePercent + "%");
                        pb_cpu.setSmoothPercent((float) (usagePercent / 100.0));
                    }
                });
            }
        };
    }

    // 1.cpu monitoring
    private float readCpuUsage() {
        try {
            // get cpu usage information
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            String[] toks = load.split(" +"); // Split on one or more spaces

            // Splitting on spaces makes toks[0] "cpu"; toks[1..8] are user, nice, system, idle,
            // iowait, irq, softirq and steal. Busy time leaves out idle (toks[4]) and iowait.
            long idle1 = Long.parseLong(toks[4]);
            long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            try {
                Thread.sleep(360);
            } catch (Exception e) {
            }

            // The same reader is rewound and read again, so the second sample comes from the same
            // open file.
            reader.seek(0);
            load = reader.readLine();
            reader.close();

            toks = load.split(" +");

            long idle2 = Long.parseLong(toks[4]);
            long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2])
                    + Long.parseLong(toks[3]) + Long.parseLong(toks[6])
                    + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Creates a new timer and a new task on each call; the first update comes after 500 ms and
     * then one every 1000 ms.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        createUpdateTask();

        //schedule the timer, after the first 500ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 500, 1000);
    }

    /**
     * Cancels only the timer, which also drops its scheduled task; startTimer makes a fresh task
     * next time.
     */
    public void stopTimer() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Views that the binder doesn't fill are looked up here. Static values are set once, and
     * refreshInfo takes the first storage and RAM reading; CPU waits for the timer.
     */
    private void populateViews(View view) {
        TextView tv_system_os_version = view.findViewById(R.id.tv_system_os_version);
        tv_system_os_version.setText("Android " + Build.VERSION.RELEASE + "");
        TextView tv_root_state = view.findViewById(R.id.tv_root_state);
        tv_root_state.setText(getString(DeviceUtils.isRooted() ? R.string.device_yes : R.string.device_no));

        storageText = view.findViewById(R.id.tv_storage);
        ramText = view.findViewById(R.id.tv_ram);
        cpuText = view.findViewById(R.id.tv_cpu);

        FontUtils.applyTypeface(getContext(), tv_title_cpu);
        FontUtils.applyTypeface(getContext(), tv_title_ram);
        FontUtils.applyTypeface(getContext(), tv_title_storage);
        FontUtils.applyTypeface(getContext(), cpuText);
        FontUtils.applyTypeface(getContext(), ramText);
        FontUtils.applyTypeface(getContext(), storageText);
        FontUtils.applyTypeface(getContext(), tv_basic_information);
        FontUtils.applyTypeface(getContext(), tv_title_system_os_version);
        FontUtils.applyTypeface(getContext(), tv_system_os_version);
        FontUtils.applyTypeface(getContext(), tv_title_imei);
        FontUtils.applyTypeface(getContext(), tv_title_root_state);
        FontUtils.applyTypeface(getContext(), tv_root_state);
        refreshInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        ButterKnife.bind(this, view);
        populateViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before the views are released, so no CPU update should be posted to
        // views that are gone.
        stopTimer();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTimer();
            Log.d("VHunter-DeviceInfo", "Start timer");
            org.prilania.tracking.EventTracker.logEvent(getContext(), "DeviceInfo");
            refreshInfo();
        } else {
            stopTimer();
            Log.d("VHunter-DeviceInfo", "Stop timer");
        }
    }
}
