/*
 * Turns one Problem into the rows of a detail list shown in a RecyclerView. The constructor builds
 * every row up front. For an app problem there is one row per package rule: its icon, title and
 * text come from matching the rule's getPackageName value against the same fixed list of
 * permission substrings in three lookup methods. Extra rows follow for warnings and for a problem
 * that is not ignored. Any other problem becomes a single row built from its own title,
 * description and large icon. Binding only copies a stored row into the holder's views.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.BaseSystemProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.PackageRule;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.ProblemInfo;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.FontUtils;

import java.util.ArrayList;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    Context context;
    /**
     * Filled once in the constructor and never changed afterwards, so getItemCount stays fixed for
     * the adapter's lifetime.
     */
    ArrayList<ProblemInfo> rows = new ArrayList();

    /**
     * Inner (non-static) class, because it reads the adapter's context to apply the typeface to
     * both text views.
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public ImageView icon;
        public TextView title;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(2131296552);
            this.title = (TextView) itemView.findViewById(2131296835);
            this.description = (TextView) itemView.findViewById(2131296834);
            FontUtils.applyTypeface(PermissionAdapter.this.context, this.title);
            FontUtils.applyTypeface(PermissionAdapter.this.context, this.description);
        }
    }

    /**
     * Row order for an app problem is: all package-rule rows in list order, then the warnings row,
     * then the not-ignored row. For example, two rules, one warning and a problem that is not
     * ignored give four rows.
     */
    public PermissionAdapter(Context context, Problem problem) {
        this.context = context;
        ProblemInfo warning;
        // Only the AppProblem type takes this branch; every other type falls through to the cast
        // to BaseSystemProblem below.
        if (problem.getType() == Problem.ItemType.AppProblem) {
            AppProblem appProblem = (AppProblem) problem;
            for (PackageRule rule : appProblem.getPackageRules()) {
                warning = new ProblemInfo();
                // The rule's name is passed to each of the three lookups, so all three must
                // recognise the same substrings for the icon, title and text of a row to match.
                warning.icon = ContextCompat.getDrawable(context, getPermissionIcon(rule.getPackageName()));
                warning.summary = getPermissionDescription(rule.getPackageName());
                warning.title = getPermissionTitle(rule.getPackageName());
                this.rows.add(warning);
            }
            // Adds at most one row, however many warnings there are; an empty warnings list adds
            // none.
            if (appProblem.getWarnings().size() > 0) {
                warning = new ProblemInfo();
                warning.icon = ContextCompat.getDrawable(context, 2131623956);
                warning.summary = context.getResources().getString(2131689606);
                warning.title = context.getResources().getString(2131689605);
                this.rows.add(warning);
            }
            // Both returns end the constructor here, so an app problem never reaches the
            // system-problem code below.
            if (!appProblem.isIgnored()) {
                warning = new ProblemInfo();
                warning.icon = ContextCompat.getDrawable(context, 2131623956);
                warning.summary = context.getResources().getString(2131689837);
                warning.title = context.getResources().getString(2131689836);
                this.rows.add(warning);
                return;
            }
            return;
        }
        // Reached for any type other than AppProblem; the object must then be a BaseSystemProblem,
        // or this cast throws ClassCastException.
        BaseSystemProblem systemProblem = (BaseSystemProblem) problem;
        warning = new ProblemInfo();
        warning.icon = systemProblem.getLargeIcon(context);
        warning.summary = systemProblem.getDescription(context);
        warning.title = systemProblem.getTitle(context);
        this.rows.add(warning);
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    /**
     * Checks substrings with contains, in a fixed order, and the first match wins.
     * "android.permission.SEND_SMS" matches neither READ_SMS nor WRITE_SMS, so it reaches the
     * SEND_SMS test. Some permissions share an icon id, such as WRITE_SMS and SEND_SMS. Returns 0
     * when nothing matches.
     */
    public int getPermissionIcon(String permission) {
        if (permission.contains("READ_PHONE_STATE")) {
            return 2131623958;
        }
        if (permission.contains("ACCESS_FINE_LOCATION")) {
            return 2131623941;
        }
        if (permission.contains("READ_SMS")) {
            return 2131623959;
        }
        if (permission.contains("WRITE_SMS")) {
            return 2131623961;
        }
        if (permission.contains("SEND_SMS")) {
            return 2131623961;
        }
        if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            return 2131623942;
        }
        if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            return 2131623942;
        }
        if (permission.contains("CALL_PHONE")) {
            return 2131623958;
        }
        if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            return 2131623958;
        }
        if (permission.contains("RECORD_AUDIO")) {
            return 2131623960;
        }
        if (permission.contains("CAMERA")) {
            return 2131623940;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder viewHolder, int position) {
        ProblemInfo row = this.rows.get(position);
        viewHolder.icon.setImageDrawable(row.icon);
        viewHolder.title.setText(row.title);
        viewHolder.description.setText(row.summary);
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492933, parent, false));
    }

    /**
     * Same substring order as getPermissionIcon, but each permission has its own string. Returns
     * the empty string when nothing matches, so an unknown permission gets a row with a blank
     * title.
     */
    public String getPermissionTitle(String permission) {
        Resources res = this.context.getResources();
        String ret = "";
        if (permission.contains("READ_PHONE_STATE")) {
            ret = res.getString(2131689781);
        } else if (permission.contains("ACCESS_FINE_LOCATION")) {
            ret = res.getString(2131689504);
        } else if (permission.contains("READ_SMS")) {
            ret = res.getString(2131689784);
        } else if (permission.contains("WRITE_SMS")) {
            ret = res.getString(2131689845);
        } else if (permission.contains("SEND_SMS")) {
            ret = res.getString(2131689810);
        } else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            ret = res.getString(2131689779);
        } else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            ret = res.getString(2131689843);
        } else if (permission.contains("CALL_PHONE")) {
            ret = res.getString(2131689545);
        } else if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            ret = res.getString(2131689759);
        } else if (permission.contains("RECORD_AUDIO")) {
            ret = res.getString(2131689786);
        } else if (permission.contains("CAMERA")) {
            ret = res.getString(2131689502);
        }
        return ret;
    }

    /**
     * Mirrors getPermissionTitle in order and matching, returning the description string instead.
     * Also returns the empty string when nothing matches.
     */
    public String getPermissionDescription(String permission) {
        Resources res = this.context.getResources();
        String ret = "";
        if (permission.contains("READ_PHONE_STATE")) {
            ret = res.getString(2131689783);
        } else if (permission.contains("ACCESS_FINE_LOCATION")) {
            ret = res.getString(2131689736);
        } else if (permission.contains("READ_SMS")) {
            ret = res.getString(2131689785);
        } else if (permission.contains("WRITE_SMS")) {
            ret = res.getString(2131689846);
        } else if (permission.contains("SEND_SMS")) {
            ret = res.getString(2131689811);
        } else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            ret = res.getString(2131689780);
        } else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            ret = res.getString(2131689844);
        } else if (permission.contains("CALL_PHONE")) {
            ret = res.getString(2131689546);
        } else if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            ret = res.getString(2131689758);
        } else if (permission.contains("RECORD_AUDIO")) {
            ret = res.getString(2131689787);
        } else if (permission.contains("CAMERA")) {
            ret = res.getString(2131689503);
        }
        return ret;
    }
}
