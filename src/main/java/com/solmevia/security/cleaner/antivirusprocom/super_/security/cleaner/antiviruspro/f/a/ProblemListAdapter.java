/*
 * Shows scan problems in a sticky-header list with two fixed sections: section 0 for app problems
 * and section 1 for system problems. The constructor splits the given problems into the two lists
 * with ProblemFilters. Binding wraps each entry in a ProblemWrapper to cast it to its concrete
 * type before filling in a title, icon and danger status. Taps on a row's action area go to an
 * optional ProblemClickListener, which can be set at any time. removeProblem keeps the lists and
 * the on-screen rows in step.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ProblemClickListener;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.BaseSystemProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.FontUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.ProblemFilters;

import org.zakariya.stickyheaders.SectioningAdapter;

import java.util.ArrayList;

public class ProblemListAdapter extends SectioningAdapter {
    /**
     * Backs section 0. Its order sets the item positions used by binding and by removeProblem.
     */
    ArrayList<Problem> appProblems;
    Context context;
    private ProblemClickListener listener = null;
    /**
     * Overwritten on every app-row bind, so it only holds the wrapper for the app problem bound
     * most recently.
     */
    ProblemWrapper wrapper;
    /**
     * Backs section 1.
     */
    ArrayList<Problem> systemProblems;

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        public LinearLayout actionLayout;
        public ImageView icon;
        public TextView status;
        public TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(2131296550);
            this.title = (TextView) itemView.findViewById(2131296817);
            this.status = (TextView) itemView.findViewById(2131296816);
            this.actionLayout = (LinearLayout) itemView.findViewById(2131296685);
            FontUtils.applyTypeface(ProblemListAdapter.this.context, this.title);
            FontUtils.applyTypeface(ProblemListAdapter.this.context, this.status);
            FontUtils.applyTypeface(ProblemListAdapter.this.context, this.status);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(2131296810);
            FontUtils.applyTypeface(ProblemListAdapter.this.context, this.title);
        }
    }

    /**
     * The given list is not kept; only the two filtered lists are used afterwards.
     */
    public ProblemListAdapter(Context context, ArrayList<Problem> problems) {
        this.context = context;
        this.appProblems = new ArrayList();
        ProblemFilters.filterAppProblems(problems, this.appProblems);
        this.systemProblems = new ArrayList();
        ProblemFilters.filterSystemProblems(problems, this.systemProblems);
    }

    /**
     * The index is read before removal, so the notification gets the row's old position. The
     * section number matches the list: 0 for app problems, 1 for system problems.
     */
    public void removeProblem(Problem problem) {
        int index;
        if (problem.getType() == Problem.ItemType.AppProblem) {
            index = this.appProblems.indexOf(problem);
            this.appProblems.remove(problem);
            notifySectionItemRemoved(0, index);
        }
        if (problem.getType() == Problem.ItemType.SystemProblem) {
            index = this.systemProblems.indexOf(problem);
            this.systemProblems.remove(problem);
            notifySectionItemRemoved(1, index);
        }
    }

    public void setListener(ProblemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder vh, int section, int headerPosition) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;
        switch (section) {
            case 0:
                headerViewHolder.title.setText(this.context.getString(2131689531));
                return;
            case 1:
                headerViewHolder.title.setText(this.context.getString(2131689816));
                return;
            default:
                return;
        }
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder vh, int section, final int itemPosition, int itemType) {
        LinearLayout linearLayout;

        ItemViewHolder itemViewHolder = (ItemViewHolder) vh;
        if (section != 0) {
            if (section != 1) {
                return;
            }
            // The wrapper throws ClassCastException if a section-1 entry is not a
            // BaseSystemProblem.
            final BaseSystemProblem systemProblem = new ProblemWrapper(this.systemProblems.get(itemPosition)).getSystemProblem();
            itemViewHolder.title.setText(systemProblem.getHint(this.context));
            itemViewHolder.icon.setImageDrawable(systemProblem.getIcon(this.context));
            // Dangerous problems get the first colour and status string, and all others get the
            // second. The same pair is used in the app branch below.
            if (systemProblem.isDangerous()) {
                itemViewHolder.status.setTextColor(ContextCompat.getColor(this.context, 2131099648));
                itemViewHolder.status.setText(2131689671);
            } else {
                itemViewHolder.status.setTextColor(ContextCompat.getColor(this.context, 2131099649));
                itemViewHolder.status.setText(2131689741);
            }
            linearLayout = itemViewHolder.actionLayout;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the row is clicked, not when it is bound, so a
                    // listener set later still receives clicks on rows bound earlier.
                    if (ProblemListAdapter.this.listener != null) {
                        ProblemListAdapter.this.listener.onProblemClick(systemProblem, itemViewHolder.icon, ProblemListAdapter.this.context);
                    }
                }
            });
        } else {
            this.wrapper = new ProblemWrapper(appProblems.get(itemPosition));
            final AppProblem problem = wrapper.getAppProblem();
            // Title and icon come from AppBootstrap, looked up by the problem's package name on
            // every bind.
            itemViewHolder.title.setText(AppBootstrap.getAppTitle(this.context, problem.getPackageName()));
            itemViewHolder.icon.setImageDrawable(AppBootstrap.getAppIcon(this.context, problem.getPackageName()));
            if (problem.isDangerous()) {
                itemViewHolder.status.setTextColor(ContextCompat.getColor(this.context, 2131099648));
                itemViewHolder.status.setText(2131689671);
            } else {
                itemViewHolder.status.setTextColor(ContextCompat.getColor(this.context, 2131099649));
                itemViewHolder.status.setText(2131689741);
            }
            linearLayout = itemViewHolder.actionLayout;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProblemListAdapter.this.listener != null) {
                        ProblemListAdapter.this.listener.onProblemClick(problem, itemViewHolder.icon, ProblemListAdapter.this.context);
                    }
                }
            });
        }
    }

    @Override
    public int getNumberOfSections() {
        // Always two sections, matching the 0 and 1 cases used throughout.
        return 2;
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492932, parent, false));
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492931, parent, false));
    }

    @Override
    public boolean doesSectionHaveHeader(int section) {
        return true;
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        switch (section) {
            case 0:
                return this.appProblems.size();
            case 1:
                return this.systemProblems.size();
            default:
                return 0;
        }
    }
}
