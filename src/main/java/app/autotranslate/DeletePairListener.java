/*
 * Carries out a confirmed language-pair deletion on the settings screen. On the dialog's button
 * click it reports an analytics event with the pair's target and source names and the SETTINGS
 * trigger. It then removes the pair from the repository's pair store, takes the pair's row out of
 * its container, and dismisses the dialog.
 */
package app.autotranslate;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import app.navigation.Navigator;
import app.di4.AutoTranslationRepository;
import app.di4.LanguagePair;

import java.util.Objects;

import tp.i_2;

public final class DeletePairListener implements DialogInterface.OnClickListener {
    public final AutoTranslateSettingsFragment fragment;
    /**
     * DeletePairDialog fills these two fields with the locale display names of the pair's
     * languages, and they are passed on only to analytics.
     */
    public final String toCode;
    public final String fromCode;
    public final LanguagePair languagePair;
    public final ViewGroup container;
    public final View pairView;

    public DeletePairListener(AutoTranslateSettingsFragment autoTranslateSettingsFragment, String toCode, String fromCode, LanguagePair languagePair, ViewGroup viewGroup, View view) {
        this.fragment = autoTranslateSettingsFragment;
        this.toCode = toCode;
        this.fromCode = fromCode;
        this.languagePair = languagePair;
        this.container = viewGroup;
        this.pairView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AutoTranslateSettingsFragment autoTranslateSettingsFragment = this.fragment;
        String toCode = this.toCode;
        String fromCode = this.fromCode;
        LanguagePair languagePair = this.languagePair;
        ViewGroup viewGroup = this.container;
        View view = this.pairView;
        int position = AutoTranslateSettingsFragment.DEFAULT_POSITION;
        i_2.f(autoTranslateSettingsFragment, "this$0");
        i_2.f(languagePair, "$autoTranslationLanguagePair");
        i_2.f(viewGroup, "$container");
        i_2.f(view, "$pairView");
        AutoTranslationViewModel viewModel = autoTranslateSettingsFragment.getViewModel();
        i_2.e(toCode, "to");
        i_2.e(fromCode, "from");
        Navigator.DownloadTrigger downloadTrigger = Navigator.DownloadTrigger.SETTINGS;
        Objects.requireNonNull(viewModel);
        i_2.f(downloadTrigger, "flowType");
        // The analytics event goes out before the removal, so it is reported even if removing the
        // pair or its view fails afterwards.
        viewModel.analytics.openReader(toCode, fromCode, downloadTrigger);
        AutoTranslationViewModel viewModel2 = autoTranslateSettingsFragment.getViewModel();
        Objects.requireNonNull(viewModel2);
        AutoTranslationRepository autoTranslationRepository = viewModel2.repository;
        Objects.requireNonNull(autoTranslationRepository);
        // The stored pair is removed before its row; removing the row only updates the screen and
        // does not touch storage.
        autoTranslationRepository.pairStore.removePair(languagePair);
        viewGroup.removeView(view);
        dialogInterface.dismiss();
    }
}
