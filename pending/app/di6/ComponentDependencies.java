package app.di6;

import app.core.locator.AppComponent;

import settings.Settings;

import utils.ContextUtils;

/**
 * Plain mutable holder for three dependencies; each field stays null until it is assigned.
 */
public final class ComponentDependencies {
    public Settings settings;
    public ContextUtils analyticsSource;
    public AppComponent catalogSource;
}
