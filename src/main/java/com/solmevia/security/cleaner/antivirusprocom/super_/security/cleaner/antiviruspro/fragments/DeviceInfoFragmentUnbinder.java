/*
 * Fills three progress bars and eight text views of a DeviceInfoFragment from the given source,
 * covering rows for CPU, RAM, storage, IMEI, root state and OS version, and clears them again on
 * unbind. No click handlers are attached, so unbind only nulls fields. The fragment may use the
 * fields between construction and unbind.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.widget.TextView;

import butterknife.Unbinder;

import com.liulishuo.magicprogresswidget.MagicProgressBar;

public class DeviceInfoFragmentUnbinder<T extends DeviceInfoFragment> implements Unbinder {
    private T target;

    /**
     * Each view is looked up by a fixed id and cast to the stated type. A missing id or a type
     * mismatch throws here, so once the constructor returns, every field is non-null.
     */
    public DeviceInfoFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        this.target = fragment;
        fragment.pb_cpu = finder.findRequiredViewAsType(source, 2131296656, "field 'pb_cpu'", MagicProgressBar.class);
        fragment.pb_ram = finder.findRequiredViewAsType(source, 2131296657, "field 'pb_ram'", MagicProgressBar.class);
        fragment.pb_storage = finder.findRequiredViewAsType(source, 2131296658, "field 'pb_storage'", MagicProgressBar.class);
        fragment.tvIMEI = finder.findRequiredViewAsType(source, 2131296811, "field 'tvIMEI'", TextView.class);
        fragment.tv_basic_information = finder.findRequiredViewAsType(source, 2131296809, "field 'tv_basic_information'", TextView.class);
        fragment.tv_title_cpu = finder.findRequiredViewAsType(source, 2131296827, "field 'tv_title_cpu'", TextView.class);
        fragment.tv_title_imei = finder.findRequiredViewAsType(source, 2131296828, "field 'tv_title_imei'", TextView.class);
        fragment.tv_title_ram = finder.findRequiredViewAsType(source, 2131296829, "field 'tv_title_ram'", TextView.class);
        fragment.tv_title_root_state = finder.findRequiredViewAsType(source, 2131296830, "field 'tv_title_root_state'", TextView.class);
        fragment.tv_title_storage = finder.findRequiredViewAsType(source, 2131296831, "field 'tv_title_storage'", TextView.class);
        fragment.tv_title_system_os_version = finder.findRequiredViewAsType(source, 2131296832, "field 'tv_title_system_os_version'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and this check turns a repeat call into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.pb_cpu = null;
        target.pb_ram = null;
        target.pb_storage = null;
        target.tvIMEI = null;
        target.tv_basic_information = null;
        target.tv_title_cpu = null;
        target.tv_title_imei = null;
        target.tv_title_ram = null;
        target.tv_title_root_state = null;
        target.tv_title_storage = null;
        target.tv_title_system_os_version = null;
        this.target = null;
    }
}
