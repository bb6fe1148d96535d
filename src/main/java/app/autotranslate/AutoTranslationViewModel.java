/*
 * Holds the auto-translation repository and analytics manager for the settings screen, so
 * listeners reach both through the fragment's view model; it keeps no other state.
 */
package app.autotranslate;

import androidx.lifecycle.ViewModel;

import app.navigation.AnalyticsManager;
import app.di4.AutoTranslationRepository;

import tp.i_2;

public final class AutoTranslationViewModel extends ViewModel {
    public final AnalyticsManager analytics;
    public final AutoTranslationRepository repository;

    public AutoTranslationViewModel(AutoTranslationRepository autoTranslationRepository, AnalyticsManager analyticsManager) {
        i_2.f(autoTranslationRepository, "autoTranslationRepository");
        i_2.f(analyticsManager, "analyticsService");
        this.repository = autoTranslationRepository;
        this.analytics = analyticsManager;
    }
}
