package app.di2;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;
import storage.StorageModule;

/** Collects what the dependency graph is built from: the app-wide parent component and its modules. */
public final class DependencyGraphBuilder {
    public ArticleViewInjector parent;
    public CommonModule commonModule;
    public StorageModule storageModule;
}
