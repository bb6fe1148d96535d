/*
 * Plain holder of module and dispatcher references with no behavior. Every field is public and
 * starts null until other code sets it. ioDispatcher and mainDispatcher have the same type as
 * bindingsModule and extraBindingsModule, so only the field name tells them apart.
 */
package app.di2;

import is.c0;

import utils.ContextUtils;

import d2.DataModule;


import app.core.locator.CachePair;
import app.core.locator.ContextModule;
import app.core.locator.CoreModule;
import common.CommonModule;
import pool.PoolModule;
import storage.StorageModule;

public final class AppComponentBuilder {
    public DataModule dataModule;
    public c0 ioDispatcher;
    public ContextModule contextModule;
    public CoreModule coreModule;
    public CommonModule commonModule;
    public StorageModule storageModule;
    public is.c0 bindingsModule;
    public PoolModule poolModule;
    public is.c0 extraBindingsModule;
    public ContextUtils appModule;
    public StorageModule dispatcherModule;
    public tp.d0_2 scopeModule;
    public c0 mainDispatcher;
    public CachePair dependencies;
}
