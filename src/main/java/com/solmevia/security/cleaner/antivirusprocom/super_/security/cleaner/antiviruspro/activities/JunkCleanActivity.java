package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c.ItemListAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.e.AppInfo;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

import ads.AdActionController;
import org.prilania.tracking.EventTracker;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a timed sequence: a ticker of installed app paths, then four list entries added and
 * removed one by one. It then reports the "junk" extra as cleaned and shows an ad; onComplete
 * returns to MainActivity.
 */
public class JunkCleanActivity extends Activity implements AdActionController.CompletionListener {
    int scanIndex = 0;
    TextView pathText;
    TextView statusText;
    List<ApplicationInfo> installedApps;
    Timer scanTimer;
    public List<AppInfo> items;
    RecyclerView recyclerView;
    ItemListAdapter adapter;

    Context context = this;

    AdActionController adHelper;
    PackageManager packageManager;

    private boolean active = true;

    /**
     * Removes from items before notifying the adapter so both agree on positions; index must be
     * within items.
     */
    private void removeItem(int index) {
        items.remove(index);
        adapter.notifyItemRemoved(index);
    }

    /**
     * The name argument is never read; each entry shows a randomly chosen installed app. i lies in
     * 0..size-1, e.g. 40 apps gives 0..39, so installedApps must be non-empty.
     */
    private void addScanItem(String name, int index) {
        int count = installedApps.size() - 1;
        int start = 0;
        int i = (int) ((Math.random() * (( count - start ) + 1 )) + start);

        AppInfo item = new AppInfo();
        item.setName(AppBootstrap.getAppName(this, installedApps.get(i).packageName));
        item.setIcon(installedApps.get(i).loadIcon(packageManager));
        items.add(index, item);
        adapter.notifyItemInserted(index);
    }

    /**
     * Delayed callbacks check this before touching views because they can fire after the screen is
     * gone. isDestroyed exists only from API 17, so older versions rely on the active flag cleared
     * in onDestroy.
     */
    private boolean isActivityGone() {
        if(isFinishing()) {
            return true;
        }

        if(active && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()))
            return false;

        return true;
    }

    @Override
    public void onComplete() {
        // Posting to the main looper keeps startActivity and finish on the UI thread, whichever
        // thread reports completion.
        new android.os.Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(context, MainActivity.class);
                // MainActivity opens its actions dialog only when this extra is 1, so 0 returns
                // without it.
                intent.putExtra("ShowActionsDialog", 0);
                // Reuses an existing MainActivity instead of stacking a new one; it then gets this
                // intent through onNewIntent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers must pass a "junk" string extra; it is read only when the sequence finishes at 8
        // s.
        final Bundle b = this.getIntent().getExtras();

        setContentView(R.layout.junk_clean_activity);

        pathText = findViewById(R.id.txtCleanPath);
        TextView titleText = findViewById(R.id.txtTitle);
        statusText = findViewById(R.id.txtStatus);

        items = new ArrayList<>();

        adHelper = new AdActionController(this, "VHunterAds-Junk", this, true);

        EventTracker.logEvent(this, "CleanJunk");

        packageManager = getPackageManager();

        installedApps = packageManager.getInstalledApplications(0);

        scanTimer = new Timer();
        // Shows one app's sourceDir every 80 ms and cancels itself after the last one, e.g. 100
        // apps take about 8 s. runOnUiThread is needed because Timer runs on its own thread.
        scanTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(scanIndex < installedApps.size()) {
                            pathText.setText("" + installedApps.get(scanIndex).sourceDir);
                            scanIndex++;
                        }
                        else {
                            scanTimer.cancel();
                            scanTimer.purge();
                        }
                    }
                });
            }
        }, 80, 80);

        recyclerView = findViewById(R.id.lstItems);
        recyclerView.setItemAnimator(new SlideInLeftAnimator());
        recyclerView.addItemDecoration(new DividerDecoration(this));
        adapter = new ItemListAdapter(items);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerView.computeHorizontalScrollExtent();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.addItemDecoration(new DividerDecoration(this));

        // Timeline: entries are inserted at positions 0-3 at 1-4 s, then removed from the head at
        // 5-8 s, leaving the list empty. These handlers use the main looper because onCreate runs
        // on it.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }

                JunkCleanActivity.this.addScanItem(getString(R.string.sample_apk), 0); // Add an item.
            }
        }, 1000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.addScanItem(getString(R.string.sample_cache), 1); // Add an item.
            }
        }, 2000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.addScanItem(getString(R.string.sample_residual), 2); // Add an item.
            }
        }, 3000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.addScanItem(getString(R.string.sample_ad), 3); // Add an item.
            }
        }, 4000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.removeItem(0);
            }
        }, 5000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.removeItem(0);
            }
        }, 6000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.removeItem(0);
            }
        }, 7000);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                JunkCleanActivity.this.removeItem(0);

                // Stops the ticker even if apps remain, so the path text cleared below stays
                // empty.
                scanTimer.cancel();
                scanTimer.purge();

                pathText.setText("");
                statusText.setText(b.getString("junk") + " " + getString(R.string.str_junk_cleaned));

                findViewById(2131296666).setVisibility(View.GONE);
                findViewById(2131296673).setVisibility(View.GONE);
                findViewById(R.id.lytComplete).setVisibility(View.VISIBLE);

                LottieAnimationView animationView = (LottieAnimationView)findViewById(R.id.animLoader);

                animationView.playAnimation();

                animationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The ad is requested only after the completion animation ends; its
                        // completion then triggers onComplete.
                        adHelper.completeAction(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

            }
        }, 8000);
    }

    /**
     * Back is ignored, so this screen is left only through onComplete.
     */
    @Override
    public void onBackPressed() {
        return;
    }


    /**
     * Draws the divider just below each visible child, spanning the parent width minus its
     * horizontal padding.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public DividerDecoration(Context context) {
            // The theme-aware getDrawable overload exists only from API 21.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                divider = context.getResources().getDrawable(R.drawable.divider, context.getTheme());
            }
            else {
                divider = context.getResources().getDrawable(R.drawable.divider);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared here so isActivityGone stops pending callbacks from using views.
        this.active = false;
        scanTimer.cancel();
    }
}
