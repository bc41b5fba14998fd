/*
 * Builds an alert that lists three checks (boost, CPU cooldown and junk) and displays it only when
 * at least one of them is flagged. show() calls buildDialog(), which reads the booster and junk
 * flags from a new ScanPrefs and the overheat flag from MainActivity. For each row it sets the
 * text and icon, and it shows the row's button only when that check is flagged. A visible button
 * dismisses the dialog and then calls whichever listener was set through the chained setters,
 * while the positive button only dismisses. buildDialog() fills dialog and hasWarnings, so it has
 * to run before show() reads them.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;

/**
 * The instance itself is passed as the positive-button listener, so the onClick method below
 * handles that button.
 */
public class ActionsDialog implements DialogInterface.OnClickListener {

    private final Context context;
    /**
     * Null until show() first runs buildDialog(); the row buttons and onClick dismiss through this
     * field.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * A new view is inflated on each build, and every findViewById lookup in buildDialog runs
     * against it.
     */
    private View dialogView;
    /**
     * Reset by each build, so every show() decides from the current checks alone.
     */
    private boolean hasWarnings = false;
    private BoostListener boostListener;
    private CooldownListener cooldownListener;
    private JunkListener junkListener;

    // builds the dialog and marks which actions are required
    private void buildDialog () {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(2131492892, null);
        hasWarnings = false;
        ScanPrefs prefs = new ScanPrefs(context);
        String tag = "VHunter-ActionsDialog";
        Log.d(tag, "build");

        // Boost
        boolean bst = prefs.isBooster();
        ((TextView)dialogView.findViewById(2131296770)).setText(context.getResources().getString(bst ? 2131689540 : 2131689539));
        // GONE rather than INVISIBLE, so an unflagged row shows no button and keeps no space for
        // one.
        Button bstBtn = (Button)dialogView.findViewById(2131296402);
        bstBtn.setVisibility(bst ? View.VISIBLE : View.GONE);
        // A flagged check raises hasWarnings, which is the only thing that lets show() display the
        // dialog, and it also swaps in a different icon from the one in the else branch.
        if(bst) {
            Log.d(tag, "Boost required");
            hasWarnings = true;
            ((ImageView)dialogView.findViewById(2131296421)).setImageResource(2131230844);
            bstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(tag, "Boost clicked from actions");
                    // The click dismisses the dialog. The listener is null-checked because each
                    // setter is optional. It is read at click time, so it can be set after show().
                    dialog.dismiss();
                    if(boostListener != null){
                        boostListener.onBoostRequested();
                    }
                }
            });
        } else {
            ((ImageView)dialogView.findViewById(2131296421)).setImageResource(2131230843);
        }
        // CPU Cooldown
        boolean overheated = MainActivity.isOverheated();
        ((TextView)dialogView.findViewById(2131296771)).setText(context.getResources().getString(overheated ? 2131689608 : 2131689622));
        // Unlike the other two checks, this flag comes from a static MainActivity call instead of
        // ScanPrefs.
        Button coolerBtn = (Button)dialogView.findViewById(2131296403);
        coolerBtn.setVisibility(overheated ? View.VISIBLE : View.GONE);
        if(overheated) {
            Log.d(tag, "Cooldown required");
            hasWarnings = true;
            ((ImageView)dialogView.findViewById(2131296422)).setImageResource(2131230844);
            coolerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(tag, "Cooldown clicked from actions");
                    dialog.dismiss();
                    if(cooldownListener != null){
                        cooldownListener.onCooldownRequested();
                    }
                }
            });
        } else {
            ((ImageView)dialogView.findViewById(2131296422)).setImageResource(2131230843);
        }
        // Junk
        boolean jk = prefs.isJunk();
        ((TextView)dialogView.findViewById(2131296772)).setText(context.getResources().getString(jk ? 2131689676 : 2131689675));
        // Same pattern as the two rows above: the text is chosen by the flag, and the button and
        // the flagged icon appear only when the flag is true.
        Button jkBtn = (Button)dialogView.findViewById(2131296405);
        jkBtn.setVisibility(jk ? View.VISIBLE : View.GONE);
        if(jk) {
            Log.d(tag, "Junk clean required");
            hasWarnings = true;
            ((ImageView)dialogView.findViewById(2131296423)).setImageResource(2131230844);
            jkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(tag, "Junk clicked from actions");
                    dialog.dismiss();
                    if(junkListener != null){
                        junkListener.onJunkRequested();
                    }
                }
            });
        } else {
            ((ImageView)dialogView.findViewById(2131296423)).setImageResource(2131230843);
        }

        builder.setTitle(context.getResources().getString(2131689507));
        builder.setView(dialogView);
        // The button is labelled from a string resource, and its clicks go to this class's
        // onClick.
        builder.setPositiveButton(context.getResources().getString(2131689752), this);
        // The dialog is created here but not shown; show() decides whether to display it.
        dialog = builder.create();
    }

    /**
     * Only stores the context; no view or dialog exists until show() is called.
     */
    public ActionsDialog(Context context) {
        this.context = context;
    }

    /**
     * Each setter returns this so calls chain, for example new
     * ActionsDialog(ctx).setBoostListener(a).setJunkListener(b).show(); a listener left unset is
     * simply not called.
     */
    public ActionsDialog setBoostListener(BoostListener listener){
        boostListener = listener;
        return this;
    }

    public ActionsDialog setCooldownListener(CooldownListener listener){
        cooldownListener = listener;
        return this;
    }

    public ActionsDialog setJunkListener(JunkListener listener){
        junkListener = listener;
        return this;
    }

    /**
     * If all three checks pass (booster false, not overheated, junk false), hasWarnings stays
     * false and the method only logs, so nothing appears on screen.
     */
    public void show(){
        // Every call inflates a new view and dialog; each one is dismissed when it closes.
        buildDialog();
        if(hasWarnings) {
            dialog.show();
        }
        else {
            Log.d("VHunter-ActionsDialog", "No warnings found - skipping actions dialog");
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The builder sets only a positive button, so any other button code falls through without
        // effect.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }

    /**
     * Each of these callbacks runs after its button has already dismissed the dialog.
     */
    public interface BoostListener{
        void onBoostRequested();
    }

    public interface CooldownListener {
        void onCooldownRequested();
    }

    public interface JunkListener {
        void onJunkRequested();
    }
}
