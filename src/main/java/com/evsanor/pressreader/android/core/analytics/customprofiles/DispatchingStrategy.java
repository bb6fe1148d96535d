/*
 * Sets each search tab's text from the pager adapter's page titles when a TabLayoutMediator
 * configures the tabs.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import androidx.annotation.NonNull;

import app.hub2.SearchPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Gives each search tab the title of the adapter's section at its position (mode 14). */
public final class DispatchingStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final int mode;

    public DispatchingStrategy(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Called once per tab with that tab's position, so tab 0 takes the title of page 0 and the
        // tabs keep the adapter's order.
        tab.setText(((SearchPagerAdapter) target).getPageTitle(position));
    }
}
