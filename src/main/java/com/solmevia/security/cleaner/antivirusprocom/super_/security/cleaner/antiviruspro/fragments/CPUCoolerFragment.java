/*
 * Screen that shows a temperature reading and switches between an overheating state and an OK
 * state, listing a few installed apps and offering a cooldown action. onCreateView binds views,
 * replays the last reading through updateTemperature, sets up a horizontal list and fills it from
 * the PackageManager. updateTemperature arms the cooldown when MainActivity reports overheating or
 * HunterApplication.configured is set. A click then runs startCooldown, which opens
 * CpuCooldownActivity and clears the overheating state two seconds later. The static flags are
 * shared by all instances and outlive the view, and refreshMainActivity turns them into visibility
 * and text.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.CpuCooldownActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c.ImageTextListAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ToastUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.e.AppInfo;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CPUCoolerFragment extends BaseTitledFragment {

    /**
     * Set only by updateTemperature and cleared by startCooldown; onCooldownClicked starts a
     * cooldown only while it is true.
     */
    private static boolean cooldownReady = false;
    /**
     * Drives every visual choice in refreshMainActivity; a fresh view created later shows the same
     * state.
     */
    private static boolean isOverheating = false;
    /**
     * Zero means no reading has been seen yet, so onCreateView skips replaying it.
     */
    private static float lastTemperature = 0.0F;
    /**
     * The adapter holds this same list object, so loadInstalledApps clears and refills it in place
     * before notifying.
     */
    public static List<AppInfo> appList = new ArrayList();
    ImageView animatedComets;
    ImageView animatedWave;
    LottieAnimationView animCooldownRequired;

    LottieAnimationView animCpuOk;

    RelativeLayout appDetails;

    View actionBackground;

    TextView batterytemp ;


    TextView nooverheating;

    TextView tvStatus;

    TextView tvStatusSecondary;

    RecyclerView recyclerView;
    int appCount=0;
    ImageTextListAdapter adapter;

    ImageView cleanButton;

    @Override
    protected int getFragmentId() {
        // Passed as the caller to refreshMainActivity, which redraws only when the current tab id
        // equals it.
        return 2;
    }

    @Override
    protected String getTitle() {
        return getString(2131689613);
    }

    public static boolean needsCooldown(Context context) {


        return MainActivity.isOverheated();

    }

    public void onCooldownClicked() {
        if (cooldownReady)
            startCooldown();
        else
            showErrorToast();
    }

    public void startCooldown() {
        MainActivity.startCooldown();

        startActivity(new Intent(getActivity(), CpuCooldownActivity.class));
        // Disarms the button, so further clicks show the error toast until updateTemperature arms
        // it again.
        cooldownReady = false;
        // Runs on the main looper after 2000 ms, which lets the cooldown screen open before this
        // fragment changes state.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and then nothing is
                // touched.
                if (CPUCoolerFragment.this.getActivity() != null) {
                    CPUCoolerFragment.isOverheating = false;
                    CPUCoolerFragment.this.refreshMainActivity(CPUCoolerFragment.this.getFragmentId());
                    TextView textView = CPUCoolerFragment.this.batterytemp;
                    StringBuilder sb = new StringBuilder();
                    // Writes a fixed reading rather than a measured one.
                    sb.append("25.3\u00b0C");

                    textView.setText(sb.toString());
                }
            }
        }, 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492925, container, false);
        ButterKnife.bind(this, view);
        ToastUtils.disableClipping(animatedWave);
        try {

            // When no reading exists the short circuit skips updateTemperature and only refreshes;
            // a reading that arms the cooldown has already refreshed inside updateTemperature, so
            // refreshing again is only needed when it returns false.
            if (lastTemperature <= 0.0f || !updateTemperature(lastTemperature))
                refreshMainActivity(getFragmentId());
            recyclerView.setItemAnimator(new SlideInLeftAnimator());
            recyclerView.getItemAnimator().setAddDuration(10000);
            this.adapter = new ImageTextListAdapter(appList);
            // Horizontal and not reversed, so apps run left to right.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1.f)));
                recyclerView.computeHorizontalScrollExtent();
            recyclerView.setAdapter(this.adapter);
            loadInstalledApps();
        } catch (Exception e) {
            Log.e("VHunter-CPU", "onCreateView", e);
        }
        return view;
    }

    private void loadInstalledApps() {
        Log.d("VHunter-CPU", "fillApps start");

        // getActivity() must be non-null here; this runs only from onCreateView.
        PackageManager pm = getActivity().getPackageManager();
        String message;

        if (pm != null) {
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            appList.clear();
            appCount = 0;
            for (int i = 0; i < apps.size(); i++) {
                String packageName = apps.get(i).packageName;
                if (!packageName.equals("com.super.security.cleaner.antivirusprocom.super.security.cleaner.antiviruspro")) {
                    try {
                        String name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
                        AppInfo info = new AppInfo();
                        // Rough size label: APK size in MB plus a fixed offset
                        StringBuilder sb = new StringBuilder();
                        // Integer division of the APK byte length plus 20, for example 45,000,000
                        // bytes gives 45 + 20 = "65MB"; this label goes into the name slot.
                        sb.append(""+((new File(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).publicSourceDir).length() / 1000000) + 20));
                        sb.append("MB");
                        info.setName(sb.toString());

                        ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        info.setIcon(pm.getApplicationIcon(apps.get(i).packageName));
                        // Only non-system apps are listed
                        if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            // appCount is checked before it is incremented, so the first six
                            // non-system apps are added (counts 0 to 5) and the seventh ends the
                            // loop.
                            if (appCount > 5) {
                                break;
                            }
                            appCount++;
                            appList.add(info);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Unable to find icon for package '");
                        sb2.append(packageName);
                        sb2.append("': ");
                        sb2.append(e.getMessage());
                        Log.e("ERROR", sb2.toString());
                    }
                }
            }
            Log.d("VHunter-CPU", "fillApps before notify");

            // One notification after the whole loop, because the list was cleared and rebuilt
            // rather than changed item by item.
            this.adapter.notifyDataSetChanged();
            message = "fillApps end";
        } else {
            message = "PackageManager is null";
        }

        Log.d("VHunter-CPU", message);
    }

    private void showErrorToast() {
        ToastUtils.showToastRes(getActivity(), 2131689621, Toast.LENGTH_LONG);
    }

    public boolean updateTemperature(float temperature) {
        try {
            // Stored before any UI work so a later onCreateView can replay it even if the text
            // update below throws.
            lastTemperature = temperature;
            TextView textView = this.batterytemp;
            StringBuilder sb = new StringBuilder();
            // For example 38.5 becomes "38.5°C".
            sb.append(temperature + "\u00b0C");
            textView.setText(sb.toString());

            // Arms only on the transition: while cooldownReady is already true, later readings
            // just update the text and return false.
            if ((MainActivity.isOverheated() || HunterApplication.configured) && !cooldownReady)

            {

                cooldownReady = true;
                isOverheating = true;
                refreshMainActivity(getFragmentId());
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }



    @Override
    void refreshMainActivity(int caller) {
        super.refreshMainActivity(caller);
        // Redraws only when attached, shown as the current tab and with views bound;
        // animatedComets stands in for all bound views.
        if (getActivity() != null && getCurrentTabId() == caller && this.animatedComets != null) {
            if (isOverheating) {
                // Animations start only while the view is not yet visible, so repeated refreshes
                // in the overheating state do not restart them.
                if (this.animatedComets.getVisibility() != View.VISIBLE) {
                    this.animatedComets.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.comets));
                }
                if (this.animatedWave.getVisibility() != View.VISIBLE) {
                    this.animatedWave.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.wave_scale));
                }
            } else {
                this.animatedComets.clearAnimation();
                this.animatedWave.clearAnimation();
            }
            // Overheating shows the comets, background, wave, clean button, app list and the
            // cooldown-required animation; the OK state hides them and shows only the OK
            // animation.
            this.animatedComets.setVisibility(isOverheating ? View.VISIBLE : View.INVISIBLE);
            this.actionBackground.setVisibility(isOverheating ? View.VISIBLE : View.INVISIBLE);
            this.animatedWave.setVisibility(isOverheating ? View.VISIBLE : View.GONE);
            this.cleanButton.setVisibility(isOverheating ? View.VISIBLE : View.GONE);
            this.recyclerView.setVisibility(isOverheating ? View.VISIBLE : View.INVISIBLE);
            this.animCooldownRequired.setVisibility(isOverheating ? View.VISIBLE : View.INVISIBLE);
            this.animCpuOk.setVisibility(isOverheating ? View.INVISIBLE : View.VISIBLE);
            this.batterytemp.setVisibility( View.VISIBLE);
            this.tvStatus.setVisibility( View.VISIBLE);
            this.tvStatusSecondary.setVisibility(View.VISIBLE );
            this.appDetails.setVisibility(View.VISIBLE);
            // Returns early so the OK texts below are set only when not overheating.
            if (isOverheating) {
                this.tvStatus.setText(getString(2131689760));
                this.tvStatusSecondary.setText(getString(2131689532));
                this.nooverheating.setText("");
                return;
            }

            this.tvStatus.setText(getString(2131689750));
            this.tvStatusSecondary.setText(getString(2131689622));
            this.nooverheating.setText(getString(2131689624));

        }
    }
}
