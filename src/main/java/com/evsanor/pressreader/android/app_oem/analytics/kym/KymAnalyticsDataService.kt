/*
 * Builds analytics event records for library items and encodes each one as hex JSON. It then
 * either posts the result to the configured endpoint or queues it in a local table. buildPayload
 * fills a Payload from the current service, ReadingHistory and the item. sendPayload serialises
 * that Payload with Gson, turns each UTF-8 byte into text through HexByteFormatter, and picks a
 * path from Connectivity.isConnected(). Creating an instance registers a listener with
 * Connectivity.
 */
package com.evsanor.pressreader.android.app_oem.analytics.kym

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import app.dispatch.ActionConsumer
import app.dispatch.CallbackDispatcher
import config.Config
import app.callbacks3.ResultConsumer
import java.text.SimpleDateFormat
import java.util.Locale
import app.config.HexByteFormatter
import app.config.KymAnalyticsConfigRepository
import app.library.LibraryItem
import logging.Logger
import app.service.ServiceWrapper
import offlinestore.ApiOfflineStore
import app.callbacks3.ErrorConsumers
import to.r as ObservableMap
import schedulers.SchedulerProvider
import services.Connectivity
import app.core.ServiceRepository
import config.ReadingHistory

class KymAnalyticsDataService(
    @JvmField val apiClient: KymAnalyticsConfigRepository,
    @JvmField val generalInfo: ReadingHistory,
    @JvmField val serviceManager: ServiceRepository,
    @JvmField val offlineStore: ApiOfflineStore
) {
    @JvmField
    val gson: Gson = GsonBuilder().create()

    init {
        Connectivity.addListener(
            ResultConsumer(this, 7)
        )
    }

    data class Payload(
        @SerializedName("action") val action: String,
        @SerializedName("timestamp") val timestamp: String = "${System.currentTimeMillis() / 1000L}",
        @SerializedName("userID") val userID: String,
        @SerializedName("email") val email: String,
        @SerializedName("app_version") val appVersion: String,
        @SerializedName("appID") val appID: String = "1",
        @SerializedName("cid") val cid: String,
        @SerializedName("issue_date") val issueDate: String,
        @SerializedName("device_type") val deviceType: String,
        @SerializedName("OS") val os: String = "android",
        @SerializedName("OS_version") val osVersion: String,
        @SerializedName("page_number") var pageNumber: String? = null,
    )

    fun buildPayload(
        action: String,
        libraryItem: LibraryItem
    ): Payload {
        /**
         * With no current service, userID becomes the text "null". email falls back to
         * "unregistered" when there is no service or the service is not registered. issueDate is
         * formatted as yyyy-MM-dd in Locale.US, and is empty when the item has no date.
         */
        val service = serviceManager.currentService
        return Payload(
            action = action,
            userID = service?.userId.toString(),
            email = service?.takeIf { it.isRegistered() }?.userName ?: "unregistered",
            appVersion = generalInfo.appVersion,
            deviceType = if (Config.isTablet()) "androidtablet" else "androidphone",
            osVersion = generalInfo.osVersion,
            cid = libraryItem.cid,
            issueDate = libraryItem.issueDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }
                .orEmpty()
        )
    }


    fun sendPayload(payload: Payload) {
        // The payload travels as hex-encoded JSON; while offline it is queued in the database
        val json = gson.toJson(payload).toByteArray().joinToString(separator = "", transform = { HexByteFormatter.INSTANCE.invoke(it) as CharSequence })
        // When connected, the payload is posted at once. Otherwise it is stored as a row keyed
        // "KymAnalytics" in custom_analytics_offline. If openDatabase returns null, the payload is
        // dropped, and insert exceptions are only logged.
        if (Connectivity.isConnected()) {
            postData(json)
        } else {
            // The cast throws ClassCastException if the offline store holds anything other than a
            // ServiceWrapper.
            val serviceWrapper = offlineStore.store as ServiceWrapper
            val values = ContentValues()
            values.put("key", "KymAnalytics")
            values.put("payload", json)
            val database: SQLiteDatabase? = serviceWrapper.databaseHelper.openDatabase()
            if (database != null) {
                try {
                    database.insert("custom_analytics_offline", null, values)
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }
    }

    /**
     * The hex JSON goes out as the data field next to a token field. The request is observed on
     * the background scheduler, and its result and errors go to the consumers passed to subscribe.
     */
    fun postData(json: String) {
        "token=YOUR_KYM_API_TOKEN&data=${json}".let { payload ->
            ObservableMap(apiClient.endpoint(), CallbackDispatcher(payload, 0))
                .observeOn(SchedulerProvider.background)
                .subscribe(no.g_2(ActionConsumer.instance, ErrorConsumers.LOG_ERROR_FALLBACK))
        }

    }

}
