/*
 * Drives the scanning screen. The constructor splits the given problems: app problems are kept for
 * matching, and all others are counted up front. doInBackground walks the package list, adds one
 * for each package that has a matching AppProblem, and publishes the index so onProgressUpdate can
 * move the arc and the count. After the loop, stage becomes 2 and one more update finishes the
 * screen. That update either shows a zero or animates the count onto the label, and then calls
 * callback.onFinish. Call setCallback before the task finishes.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.b.CurveAnimation;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ScanCallback;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.activities.ScanningActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.prilania.animations.ArcProgress;

public class ScanTask extends AsyncTask<Void, Integer, Void> {
  ScanCallback callback;

  private Context context;
  private List<PackageInfo> packages;
  private Collection<AppProblem> appProblems;

  /**
   * Starts as the number of non-app problems and is raised on the background thread, while
   * onProgressUpdate reads it on the UI thread.
   */
  private int problemCount;
  private int total;
  private boolean paused = false;
  private boolean running = true;
  private int animationsDone;
  private int stage = 1; // 1: scanning 2: complete

  private TextView countText;
  private TextView problemCountText;
  private ImageView iconView;
  private TextView labelText;
  private TextView statusText;
  private ArcProgress progressArc;

  public ScanTask(ScanningActivity activity, List<PackageInfo> packages,
      Collection<Problem> allProblems) {
    this.context = activity;
    this.packages = packages;

    problemCount = 0;
    appProblems = new ArrayList<AppProblem>();
    for (Problem problem : allProblems) {
      if (problem.getType() == Problem.ItemType.AppProblem)
        appProblems.add((AppProblem)problem);
      else problemCount++;
    }

    countText = (TextView)activity.findViewById(R.id.text_value);
    problemCountText = (TextView)activity.findViewById(R.id.scanning_problem_count_text);
    iconView = (ImageView)activity.findViewById(R.id.icon);
    labelText = (TextView)activity.findViewById(R.id.scanning_status_text);
    statusText = (TextView)activity.findViewById(R.id.scanning_status_text_small);
    progressArc = (ArcProgress)activity.findViewById(R.id.progressArc);
  }

  /**
   * Posting defers the measurement until the views are laid out. For example, a view at (100,500)
   * sized 40x20 is anchored at its bottom centre (120,520). A destination at (200,300) sized 60x60
   * has its centre at (230,330), which gives deltas of 110 and -190.
   */
  private void animateTo(final View view, final View destination) {
    view.post(new Runnable() {
      @Override
      public void run() {
        int loc[] = new int[2];
        view.getLocationOnScreen(loc);
        int viewX = loc[0] + view.getWidth() / 2;
        int viewY = loc[1] + view.getHeight();
        destination.getLocationOnScreen(loc);
        int destX = loc[0] + destination.getWidth() / 2;
        int destY = loc[1] + destination.getHeight() / 2;
        TranslateAnimation anim = new CurveAnimation(0, destX - viewX, 0, destY - viewY, destX - viewX, -200);
        anim.setFillAfter(true);
        anim.setDuration(800);
        anim.setAnimationListener(new Animation.AnimationListener() {

          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            animationsDone++;

            // Notify the callback once the first animation has finished
            if (animationsDone == 1 && callback != null)
              callback.onFinish();
          }

        });
        view.startAnimation(anim);
      }

    });

  }

  @Override
  protected void onCancelled() {
    // Runs only after doInBackground returns, so the loop checks isCancelled() itself to stop early.
    running = false;
  }

  @Override
  protected Void doInBackground(Void... params) {
    int i = 0; // Package index
    try {
      publishProgress(0);
      // running and isCancelled let a cancel end the loop early; i then stays below the package
      // count.
      while (running && !isCancelled() && i < packages.size()) {
        // Randomize scan times
        Thread.sleep((int)(Math.random()*5) + 10);
        // While paused the loop keeps sleeping but does not advance i.
        if (!paused) {
          if (hasProblemFor(packages.get(i).packageName))
            problemCount++;
          publishProgress(++i);
        }
      }
      // The final publish with stage 2 triggers the completion branch in onProgressUpdate.
      stage = 2;
      publishProgress(i);
    } catch (InterruptedException e) {
      Log.w("APP", "Scanning task was interrupted");
    }
    return null;
  }

  public void pause() {
    paused = true;
  }

  public void setCallback(ScanCallback callback) {
    this.callback = callback;
  }

  @Override
  protected void onPostExecute(Void result) {
  }

  @Override
  protected void onPreExecute() {
    // Runs on the UI thread before doInBackground, so total is set before the first progress
    // update.
    total = packages.size();
  }

  @Override
  protected void onProgressUpdate(Integer... progress) {
    countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
    // For example, 37 of 150 packages gives 3700 / 150 = 24 percent.
    int p = (progress[0] * 100) / total;
    countText.setText("");
    progressArc.setSuffixText("");
    progressArc.setProgress(p);
    if (stage == 1) {
      problemCountText.setText(String.valueOf(problemCount));
    } else if (iconView.getVisibility() == View.VISIBLE) {
      problemCountText.setText(String.valueOf(problemCount));
      iconView.setVisibility(View.GONE);

      if (problemCount == 0) {
        problemCountText.setVisibility(View.GONE);
        // Show big "0"
        labelText.setText(""+0);
        labelText.setVisibility(View.VISIBLE);

        // No animation runs here, so count it as done and call back right away
        animationsDone++;
        // With a callback set, this returns before the status text is set.
        if (callback != null) {
          callback.onFinish();
          return;
        }
        statusText.setText(context.getResources().getString(R.string.scanning_status_complete));
      } else {
        // Moves the count onto the label, and the callback fires when that animation ends.
        animateTo(problemCountText, labelText);
        problemCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        statusText.setText(context.getResources().getString(R.string.scanning_status_complete));
      }
    }
  }



  /**
   * Linear search that stops at the first AppProblem whose package name equals the scanned one.
   */
  boolean hasProblemFor(String packageName) {
    for (AppProblem problem : appProblems)
      if (problem.getPackageName().equals(packageName))
        return true;
    return false;
  }

  public void resume() {
    paused = false;
  }
}
