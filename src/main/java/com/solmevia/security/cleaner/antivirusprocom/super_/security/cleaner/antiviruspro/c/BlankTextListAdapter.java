/*
 * Shows a list of AppInfo entries in a RecyclerView with the item_blank_text row layout, each row
 * showing the app's icon above an emptied title. onCreateViewHolder inflates a row, and its holder
 * looks up the title and icon views once. onBindViewHolder then fills those views for the item at
 * the given position. The adapter keeps the caller's list reference, so changes to that list
 * appear only after the adapter is notified.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.e.AppInfo;

import java.util.List;

public class BlankTextListAdapter extends RecyclerView.Adapter<BlankTextListAdapter.BlankTextHolder> {

    public List<AppInfo> items;

    public BlankTextListAdapter(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BlankTextHolder holder, int position) {
        AppInfo item = items.get(position);
        // The title is set to an empty string on each bind instead of the item's name, so a
        // recycled row does not keep text from an earlier item.
        holder.title.setText("");
        holder.icon.setImageDrawable(item.getIcon());
    }

    @Override
    public BlankTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_blank_text, parent, false);
        return new BlankTextHolder(v);
    }

    public class BlankTextHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        ImageView icon;
        public BlankTextHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
