package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import events.LayoutRegion;

/** The stored night-edition list's type, for Gson. */
public final class NightEditionStorage$load$1$type$1 extends TypeToken<List<LayoutRegion.Item>> {
}
