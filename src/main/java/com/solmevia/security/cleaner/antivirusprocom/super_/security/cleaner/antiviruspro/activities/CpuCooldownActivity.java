/*
 * Plays a timed cooldown sequence over the app list held in CPUCoolerFragment.appList, then shows
 * a checkmark and hands off to the ad controller. onCreate posts seven main-thread steps at 0,
 * 900, 1600, 2400, 3200, 4100 and 5000 ms. Every step after the first removes the head of the list
 * and updates the status text, and the last step swaps to the final container. When the checkmark
 * animation ends, completeAction(0) is called on the controller, which was created with this
 * activity as its CompletionListener. onComplete returns to MainActivity and finishes this
 * activity, while the back key is ignored throughout.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c.BlankTextListAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.CPUCoolerFragment;

import ads.AdActionController;

import org.prilania.tracking.EventTracker;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class CpuCooldownActivity extends Activity implements AdActionController.CompletionListener {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate through the generated binder,
     * and they are null before that call.
     */
    RecyclerView recyclerView;

    RelativeLayout cooldownAnimationContainer;

    LinearLayout cooldownStatus;

    RelativeLayout finalContainer;

    RelativeLayout recyclerViewContainer;

    LottieAnimationView finalCheckmark;

    /**
     * The adapter wraps the static CPUCoolerFragment.appList itself, so removals here also change
     * the list that the fragment holds.
     */
    BlankTextListAdapter adapter;
    AdActionController adsManager;

    /**
     * Cleared in onDestroy; isFinishedOrDestroyed reads it to stop any queued steps.
     */
    private boolean active = true;

    /**
     * Removes from the shared list and notifies the adapter with the same index, which starts the
     * slide-up animation; an out-of-range index throws and is caught, leaving the list unchanged,
     * for example when a list shorter than six items reaches the later steps.
     */
    private void removeItem(int pos) {
        try {
            CPUCoolerFragment.appList.remove(pos);
            adapter.notifyItemRemoved(pos);
        }catch (Exception ex){}
    }

    /**
     * Writes msg into the text view inside cooldownStatus.
     */
    private void showStatus(String msg, int status){
        ((TextView) cooldownStatus.findViewById(R.id.cooldownStatusText)).setText(msg);
    }

    /**
     * True once the activity is finishing or after onDestroy has cleared active; while active, API
     * 17 and above also ask isDestroyed(), and older versions report false.
     */
    private boolean isFinishedOrDestroyed(){
        if(isFinishing())
            return true;
        if(active) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                return isDestroyed();
            return false;
        }
        return true;
    }

    @Override
    public void onComplete() {
        // Posting to the main looper keeps the navigation on the UI thread, whichever thread calls
        // onComplete.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CpuCooldownActivity.this, MainActivity.class);
                intent.putExtra("ShowActionsDialog", 0);
                // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity
                // and delivers this intent to that instance instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing removes this activity from the back stack, so returning from
                // MainActivity does not land here again.
                finish();
            }
        });
    }


    /**
     * Because super is not called, the back key never closes this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
        ButterKnife.bind(this);
        // Passing this as the CompletionListener makes the onComplete method above the
        // controller's callback.
        adsManager = new AdActionController(this, "VHunterAds-CPU", this, true);

        EventTracker.logEvent(this, "Cooldown");

        recyclerView.setItemAnimator(new SlideInLeftAnimator());
        adapter = new BlankTextListAdapter(CPUCoolerFragment.appList);
        // Horizontal layout, so items sit in a row and slide out one by one from the front.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerView.computeHorizontalScrollExtent();

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        try {
            // remove the listed items one by one, then show the final animation
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The only step without a lifecycle check, and it removes nothing; it only
                    // sets the first status text.
                    showStatus(getString(2131689614), 0);
                }
            }, 0);
            // new Handler() binds to the calling thread's looper, here the main thread, so the
            // steps run on the UI thread in order of their delays, and each one from here returns
            // early once the activity is closing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishedOrDestroyed())
                        return;
                    removeItem(0);
                    showStatus(getString(2131689616), 1);
                }
            }, 900);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishedOrDestroyed())
                        return;
                    removeItem(0);
                    showStatus(getString(2131689617), 2);
                }
            }, 1600);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishedOrDestroyed())
                        return;
                    removeItem(0);
                    showStatus(getString(2131689618), 3);
                }
            }, 2400);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishedOrDestroyed())
                        return;
                    // Removals happen at 900 through 5000 ms, six in all, so a seven-item list
                    // ends with one item left, although the list is hidden at the last step.
                    removeItem(0);
                    showStatus(getString(2131689618), 4);
                }
            }, 3200);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishedOrDestroyed())
                        return;
                    removeItem(0);
                    showStatus(getString(2131689618), 5);
                }
            }, 4100);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishedOrDestroyed())
                        return;
                    showStatus(getString(2131689618), 6);
                    removeItem(0);
                    // The progress views are hidden and only the final container stays visible, so
                    // the checkmark is shown by itself.
                    cooldownAnimationContainer.setVisibility(View.GONE);
                    cooldownStatus.setVisibility(View.GONE);
                    recyclerViewContainer.setVisibility(View.GONE);
                    finalContainer.setVisibility(View.VISIBLE);
                    finalCheckmark.playAnimation();
                    finalCheckmark.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Only a full end of the checkmark animation reaches the ad
                            // controller; a cancel or repeat does nothing.
                            adsManager.completeAction(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }, 5000);
        } catch (Exception ex) { }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so on APIs without isDestroyed() the queued steps still
        // see the activity as gone and return early.
        active = false;
    }
}
