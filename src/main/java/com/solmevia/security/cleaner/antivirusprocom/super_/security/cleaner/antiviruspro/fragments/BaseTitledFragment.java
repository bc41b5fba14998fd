/*
 * Base for MainActivity's tab fragments. When a tab becomes visible, it writes its title into the
 * activity's title view, records its id as the current tab and asks the activity to update
 * notifications. The current tab id is static and shared by every fragment, and
 * refreshMainActivity acts only for the fragment whose id matches it. The visibility hint can
 * arrive before the fragment is attached, so onAttach repeats the same steps when the stored hint
 * says visible.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;

public abstract class BaseTitledFragment extends Fragment {
    private boolean visibleToUser = false;
    /**
     * Starts at -1, which matches no fragment id until some tab has become visible.
     */
    private static int currentTabId = -1;

    protected int getCurrentTabId() {
        return currentTabId;
    }

    protected abstract int getFragmentId();

    protected abstract String getTitle();

    protected MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        MainActivity mainActivity = getMainActivity();
        if (isVisibleToUser && mainActivity != null && mainActivity.title != null) {
            mainActivity.title.setText(getTitle());
            currentTabId = getFragmentId();
            refreshMainActivity(currentTabId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity mainActivity = getMainActivity();
        if (visibleToUser && mainActivity != null) {
            mainActivity.title.setText(getTitle());
            currentTabId = getFragmentId();
            refreshMainActivity(currentTabId);
        }
    }

    void refreshMainActivity(int id) {
        // Subclasses pass their own id, so if another tab has since become current, the call does
        // nothing.
        if (getActivity() == null || currentTabId != id) return;
        ((MainActivity) getActivity()).updateNotifications();
    }

    public boolean getVisibleToUser() {
        return visibleToUser;
    }

    protected HunterApplication getHunterApplication() {
        return (HunterApplication) getActivity().getApplication();
    }
}
