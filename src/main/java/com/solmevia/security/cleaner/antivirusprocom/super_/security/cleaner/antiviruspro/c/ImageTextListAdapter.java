/*
 * Shows a list of AppInfo entries in a RecyclerView with the item_image_text row layout, each row
 * showing the app's name and icon. onCreateViewHolder inflates a row, and its holder finds the
 * title and icon views once, so onBindViewHolder only copies the item at the given position into
 * them. The adapter holds the caller's list reference, so the caller must notify it after changing
 * the list.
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

public class ImageTextListAdapter extends RecyclerView.Adapter<ImageTextListAdapter.ImageTextHolder> {

    public List<AppInfo> items;

    public ImageTextListAdapter(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageTextHolder holder, int position) {
        // items.get throws for a position outside the list, so the list must not shrink without
        // the adapter being notified first.
        AppInfo item = items.get(position);
        holder.title.setText(item.getName());
        holder.icon.setImageDrawable(item.getIcon());
    }

    @Override
    public ImageTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_text, parent, false);
        return new ImageTextHolder(v);
    }

    public class ImageTextHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        ImageView icon;
        public ImageTextHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
