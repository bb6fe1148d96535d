/*
 * One dialog click listener class shared by several screens. The kind given at construction picks
 * the branch and the type target is cast to, so the pair must match (0 with a NewspaperView, 1
 * with a CatalogPresenter, and so on) or onClick throws ClassCastException. Any kind outside 0–7
 * is handled as the settings theme picker, where which is the chosen item index.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.auth.DeviceAuthorizer;
import app.browse.RadioFragment;
import app.catalog2.CatalogPresenter;
import app.core.locator.AppContainer;
import app.mirovik.HotspotManager;
import app.settings4.SettingsFragment;
import app.ui.handlers.MoreFragment;

import com.evsanor.pressreader.android.NewspaperView;

import norriria.ui.GiftedIssueFragment;

import kotlin.jvm.functions.Function0;

import app.bus.EventBus;

import databinding.SettingsBinding;

import settings.UserSettings;

import androidx.appcompat.app.AppCompatDelegate;

import app.events.ItemEvent;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ConfirmClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Cancels the dialog, finishes the reading screen and posts an item event carrying
                // its item on the event bus.
                NewspaperView newspaperView = (NewspaperView) target;
                String tag = NewspaperView.TAG;
                dialog.cancel();
                newspaperView.finish();
                EventBus.instance.post(new ItemEvent(newspaperView.item));
            }
            break;
            case 1: {
                CatalogPresenter catalogPresenter = (CatalogPresenter) target;
                catalogPresenter.dispose();
                dialog.dismiss();
            }
            break;
            case 2: {
                Fragment giftedIssueFragment = (GiftedIssueFragment) target;
                int key = GiftedIssueFragment.DEFAULT_KEY;
                // Opens the system wireless settings from the fragment's activity; branches 2, 4
                // and 5 do not dismiss or cancel the dialog themselves.
                giftedIssueFragment.getActivity().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
            }
            break;
            case 3: {
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) target;
                dialog.cancel();
                deviceAuthorizer.disposeSubscription();
            }
            break;
            case 4: {
                HotspotManager hotspotManager = (HotspotManager) target;
                hotspotManager.runPendingAction();
            }
            break;
            case 5: {
                Function0 negativeCallback = (Function0) target;
                negativeCallback.invoke();
            }
            break;
            case 6: {
                MoreFragment moreFragment = (MoreFragment) target;
                int flags = MoreFragment.INITIAL_ZERO;
                // Clears the signed-in flag on the shared sign-in manager; the dialog is dismissed
                // only while the fragment is not finishing.
                AppContainer.current().getSignInManager().signedIn = false;
                if (!moreFragment.isFinishing()) {
                    dialog.dismiss();
                }
            }
            break;
            case 7: {
                Runnable runnable = (Runnable) target;
                RadioFragment.Companion companion = RadioFragment.Companion;
                dialog.dismiss();
                // A null runnable is accepted: the dialog is still dismissed and nothing else
                // runs.
                if (runnable != null) {
                    runnable.run();
                }
            }
            break;
            default: {
                final SettingsFragment settingsFragment = (SettingsFragment) target;
                final SettingsFragment.Companion settingsFragmentFactory = SettingsFragment.Companion;
                // which is stored directly as the theme mode, so the picker's item order lines up
                // with the ThemeMode ordinals compared below.
                settingsFragment.getViewModel().userSettings.setThemeMode(which);
                settingsFragment.getBinding().appearance.themeRow.setDescription(settingsFragment.getViewModel().userSettings.getThemeDescription());
                dialog.dismiss();
                int themeMode = settingsFragment.getViewModel().userSettings.getThemeMode();
                // Maps the saved ordinal to AppCompat: LIGHT gives MODE_NIGHT_NO, DARK gives
                // MODE_NIGHT_YES, any other value follows the system. For example, picking the
                // item at DARK's ordinal turns night mode on.
                AppCompatDelegate.setDefaultNightMode(themeMode == UserSettings.ThemeMode.LIGHT.ordinal() ? AppCompatDelegate.MODE_NIGHT_NO : themeMode == UserSettings.ThemeMode.DARK.ordinal() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
            break;
        }
    }
}
