package com.evsanor.pressreader.android.core.analytics.customprofiles;

import androidx.lifecycle.ViewModel;

import app.core.locator.ViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

/** Makes the view model factory from the map of view model classes to their providers. */
public final class ViewModelFactoryProvider implements un.d_2<ViewModelFactory> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels) {
        this.viewModels = viewModels;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ViewModelFactoryProvider create(Provider viewModels) {
        return new ViewModelFactoryProvider(viewModels);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ViewModelFactory get() {
        return new ViewModelFactory((Map) viewModels.get());
    }
}
