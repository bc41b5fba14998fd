package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

public class ToastUtils
{
    public static void showToastRes(Context context, int resId, int duration)
    {
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String text, int duration)
    {
        showToastAt(context, text, duration, false);
    }

    /**
     * raised moves the toast further from the vertical centre: 120 instead of 70 pixels.
     */
    public static void showToastAt(Context context, String text, int duration, boolean raised)
    {
        // No parent at inflate time because the Toast owns the view, so toast_row's root layout
        // params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_row, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, raised ? 120 : 70);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    /**
     * Turns off child clipping on view, if it is a ViewGroup, and on each ancestor in turn, so a
     * child can draw outside its parents' bounds. Stops at a parent that is not a View: none, or
     * the window's root.
     */
    public static void disableClipping(View view) {
        if(view == null)
            return;

        if(view instanceof ViewGroup)
            ((ViewGroup)view).setClipChildren(false);

        disableClipping(view.getParent() instanceof View ? (View) view.getParent() : null);
    }
}
