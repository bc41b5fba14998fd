/*
 * Lists AppInfo entries in a RecyclerView using the item_help row layout, with the app name as the
 * title and the app icon beside it. Rows are inflated in onCreateViewHolder, where the holder
 * caches its two views. onBindViewHolder reads the item at the given position from the shared list
 * and writes it into those cached views. getItemCount follows the same list, which the caller owns
 * and may replace through the public field.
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

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemHolder>
{
    public List<AppInfo> items;

    public ItemListAdapter(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AppInfo item = items.get(position);
        // Both views are rewritten on every bind, so a recycled holder shows only the current
        // item's data.
        holder.title.setText(item.getName());
        holder.icon.setImageDrawable(item.getIcon());
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_help, parent, false);
        return new ItemHolder(v);
    }

    public class ItemHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        ImageView icon;
        public ItemHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
