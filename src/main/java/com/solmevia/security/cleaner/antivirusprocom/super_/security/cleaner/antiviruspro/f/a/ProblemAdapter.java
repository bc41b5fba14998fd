/*
 * Shows a checkable list of ProblemItem entries in a RecyclerView and reports user actions to an
 * AppActionListener. Checking or unchecking a row updates the item's selected flag, passes its
 * path to the listener, and switches the row's text between red and the colours saved from the
 * layout. Tapping the card starts an uninstall of that item's path through the same listener. The
 * item list is shared with the caller, not copied, so the caller's list and the adapter see the
 * same selection state.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.AppActionListener;

import java.util.ArrayList;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ViewHolder> {
    /**
     * Saved from the name view each time a ViewHolder is built. Used to restore the text colour
     * when a row is unchecked.
     */
    ColorStateList defaultTextColors;
    ArrayList<ProblemItem> items;
    private AppActionListener callback;
    private Activity activity;
    /**
     * When true, every newly built holder starts checked and red before any item is bound to it.
     */
    private boolean selectAll;

    public ProblemAdapter(AppActionListener callback, Activity activity, ArrayList<ProblemItem> items, boolean selectAll) {
        this.selectAll = false;
        this.callback = callback;
        this.items = items;
        this.activity = activity;
        this.selectAll = selectAll;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProblemItem problemItem = this.items.get(position);
        holder.icon.setImageDrawable(problemItem.getIcon());
        // Names of 24 or more characters are cut to their first 24. A 30-character name shows
        // characters 0 to 23.
        holder.name.setText(problemItem.getName().length() < 24 ? problemItem.getName() : problemItem.getName().substring(0, 24));
        // size is unboxed here, so each item needs a non-null size.
        holder.size.setText(Formatter.formatShortFileSize(this.activity, problemItem.size.longValue()));
        holder.description.setText(problemItem.getDescription());

        // The old listener is removed first so that setChecked below does not fire selection
        // callbacks while the row is being bound.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Only the selected state is applied here; no unchecking or colour reset happens for
        // unselected items.
        if (problemItem.getSelected()) {
            holder.checkBox.setChecked(true);

            holder.name.setTextColor(0xffff0000);
            holder.size.setTextColor(0xffff0000);
            holder.description.setTextColor(0xffff0000);
        }

        // Set after the initial check state is applied, so only user changes reach the callback.
        // The anonymous listener captures this bind's item and holder.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemItem.setSelected(true);
                    ProblemAdapter.this.callback.onAppSelected(problemItem.getPath());
                    holder.name.setTextColor(0xffff0000);
                    holder.size.setTextColor(0xffff0000);
                    holder.description.setTextColor(0xffff0000);
                } else {
                    problemItem.setSelected(false);
                    ProblemAdapter.this.callback.onAppDeselected(problemItem.getPath());

                    holder.name.setTextColor(ProblemAdapter.this.defaultTextColors);
                    holder.size.setTextColor(ProblemAdapter.this.defaultTextColors);
                    holder.description.setTextColor(ProblemAdapter.this.defaultTextColors);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492930, viewGroup, false);
        return new ViewHolder(inflate);
    }
    /**
     * Inner class, because it writes the adapter's defaultTextColors and reads selectAll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cardView;
        private CheckBox checkBox;
        private TextView description;
        private ImageView icon;
        private TextView name;
        private TextView size;

        public ViewHolder(View inflate) {
            super(inflate);
            this.icon = (ImageView) inflate.findViewById(2131296525);
            this.name = (TextView) inflate.findViewById(2131296786);
            this.size = (TextView) inflate.findViewById(2131296724);
            this.description = (TextView) inflate.findViewById(2131296845);
            this.checkBox = (CheckBox) inflate.findViewById(2131296424);
            this.cardView = (CardView) inflate.findViewById(2131296415);
            this.cardView.setOnClickListener(this);
            ProblemAdapter.this.defaultTextColors = this.name.getTextColors();
            // Runs before any listener is attached, so this pre-check does not change the item's
            // selected flag or notify the callback.
            if (selectAll) {
                checkBox.setChecked(true);
                name.setTextColor(Color.rgb(255, 0, 0));
                size.setTextColor(Color.rgb(255, 0, 0));
                description.setTextColor(Color.rgb(255, 0, 0));
            }
            // Keeps this holder out of the recycle pool, so views are not reused with colours or
            // check states left over from another row.
            setIsRecyclable(false);
        }

        @Override
        public void onClick(View view) {
            // Looks up the item by the holder's current adapter position at click time, not by the
            // position it was bound at.
            ProblemItem problemItem = items.get(getAdapterPosition());

            int id = view.getId();
            // Only the card is registered with this listener. onUninstallStarted is called before
            // uninstallApp is given the item's path.
            if (2131296415 == id) {
                ProblemAdapter.this.callback.onUninstallStarted();
                ProblemAdapter.this.callback.uninstallApp(problemItem.getPath());
            }
        }
    }
}
