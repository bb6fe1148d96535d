package com.evsanor.pressreader.android.core.net.api;

/** The page-view analytics endpoint, made by Retrofit; the tracker holds it for reporting page views. */
public interface PageViewAnalyticsService {
}
