/*
 * Shows a list of TextHolder entries, one text per row, in a RecyclerView using the item_text
 * layout. The holder finds the row's title view once when the row is inflated, and
 * onBindViewHolder writes the text of the item at the given position into it.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.e.TextHolder;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {

    public List<TextHolder> items;

    public TextListAdapter(List<TextHolder> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        TextHolder item = items.get(position);
        holder.title.setText(item.getText());
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text, parent, false);
        return new TextViewHolder(v);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        public TextViewHolder(View itemView)
        {
            super(itemView);
            // The title view is found by a literal numeric id. The inflated item_text layout must
            // contain a TextView under that id, because findViewById otherwise returns null and
            // setText in onBindViewHolder would then throw.
            title = (TextView) itemView.findViewById(2131296548);
        }
    }
}
