/*
 * Holds, in public settable fields, the three input types that AppConfigComponent's constructor
 * takes besides the view-model owner.
 */
package app.di6;

import app.core.locator.AppComponent;

import app.onboarding.ServicesModule;

import utils.ContextUtils;

public final class ComponentDependencies {
    public ServicesModule settings;
    public ContextUtils analyticsSource;
    public AppComponent catalogSource;
}
