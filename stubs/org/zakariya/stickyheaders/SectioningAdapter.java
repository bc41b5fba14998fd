// Stand-in for the sticky-headers library's SectioningAdapter (org.zakariya.stickyheaders, not served here):
// a RecyclerView.Adapter that lays out sections, each an optional header followed by its items, and
// maps adapter positions to (section, item index) and back. Only the members this app calls.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    /**
     * Adapter position of the first row of a section (its header, or its first item when it has none).
     */
    private int getAdapterPositionForSectionHeader(int sectionIndex) {
        int position = 0;
        for (int s = 0; s < sectionIndex; s++) {
            position += rowsInSection(s);
        }
        return position;
    }

    /**
     * Adapter position of an item of a section.
     */
    private int getAdapterPositionForSectionItem(int sectionIndex, int itemIndex) {
        return getAdapterPositionForSectionHeader(sectionIndex) + (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + itemIndex;
    }

    /**
     * Call after removing an item from a section's data; the rows of earlier sections are
     * unchanged, so the removed row's position is computed from them.
     */
    public void notifySectionItemRemoved(int sectionIndex, int itemIndex) {
        notifyItemRemoved(getAdapterPositionForSectionItem(sectionIndex, itemIndex));
    }

    private int rowsInSection(int sectionIndex) {
        // A section here counts only its header and its items, unlike the library's adapter, which
        // also keeps a ghost row for each header and a footer row where doesSectionHaveFooter says
        // so; adapter positions here will not match the library's.
        return (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + getNumberOfItemsInSection(sectionIndex);
    }

    /**
     * Returns {section, index}: index -1 stands for the section's header.
     */
    private int[] locate(int adapterPosition) {
        int start = 0;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            int rows = rowsInSection(s);
            if (adapterPosition < start + rows) {
                int offset = adapterPosition - start;
                if (doesSectionHaveHeader(s)) {
                    return new int[]{s, offset - 1};
                }
                return new int[]{s, offset};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("No row at adapter position " + adapterPosition + " of " + start);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            count += rowsInSection(s);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The user type is always 0 in this stub, unlike the library, which takes it from
            // getSectionHeaderUserType or getSectionItemUserType for the row's section.
            return onCreateHeaderViewHolder(parent, 0);
        }
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] where = locate(position);
        if (where[1] < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, where[0], 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, where[0], where[1], 0);
        }
    }
}
