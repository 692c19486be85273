/*
 * Turns beacon intents into listener and region-state updates, encodes packets to strings, builds
 * line paths, and keeps a per-channel last-sent time in epoch seconds with a 60-second expiry. The
 * companion object holds these helpers and a lazily created shared instance. Instances implement
 * many small callback and provider interfaces. The kind field picks the branch in flagValue and
 * transform. checkStatus ranks a local status against a remote one.
 */
package app.core2

import session.AppSession

import beacon.BeaconListener
import beacon.BeaconManager
import beacon.Region
import beacon.RegionState

import app.camera2.KeystoreHelper

import app.extras.ExtrasKey
import app.extras.MutableExtras

import tasks.MonitoringData
import app.tasks.ProgressReporter

import app.util.FailureCallback
import functions.Message
import app.util.Transformer

import dialog.AppDialog
import dialog.ClickListener
import dialog.DialogAction

import logging.Logger2

import codec.MessageCodec
import codec.Packet

import constants.Constants
import errors.UnhandledErrorException
import factory.FactoryDefaults
import flags.FlagSupplier
import inject.ValueProvider
import items.Request
import model.DefaultViewModel
import pool.Recycler
import reader.PositionReader
import registry.Registry
import result.StatusResult
import status.StatusProvider
import status.StatusSource
import stroke.StrokePosition
import types.TypeRef

import viewer.SdkViewer

import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.os.Looper

import androidx.lifecycle.P_2
import androidx.lifecycle.S_2
import androidx.lifecycle.x_2

import com.appsflyer.AppsFlyerConversionListener
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.google.android.gms.internal.measurement.U2_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.dratazo.sdk.external.PSCChannel
import com.dratazo.sdk.external.PSCViewer

import java.util.Collections
import java.util.logging.Level

/**
 * kind is fixed at construction; getInstance builds the shared instance with 0, which takes the
 * else branch of both flagValue and transform.
 */
class AppHelper(@JvmField val kind: Int) : Recycler, ValueProvider, FlagSupplier, AppsFlyerConversionListener,
    ExtrasKey<Any>, StatusProvider, JavaVoidCallback, ClickListener, Transformer, FailureCallback<Any?>, S_2,
    PositionReader {

    companion object {
        /**
         * getInstance fills this lazily; because it is a public var, a value assigned here
         * directly is what getInstance returns from then on.
         */
        @JvmField
        var instance: AppHelper? = null

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun handleBeaconIntent(context: Context?, intent: Intent?) {
            val monitoringData: MonitoringData?
            val rangingData: ProgressReporter?
            if (intent != null && intent.extras != null) {
                if (intent.extras!!.getBundle("monitoringData") != null) {
                    val monitoringBundle = intent.extras!!.getBundle("monitoringData")!!
                    // The bundle must use Region's class loader before the Serializable region and
                    // beacons values are read from it.
                    monitoringBundle.classLoader = Region::class.java.classLoader
                    // Checking get first makes a missing key yield null instead of going through
                    // the cast.
                    val monitoringRegion = if (monitoringBundle.get("region") != null) {
                        monitoringBundle.getSerializable("region") as Region?
                    } else {
                        null
                    }
                    // A missing "inside" key reads as false.
                    val inside = monitoringBundle.getBoolean("inside")
                    monitoringData = MonitoringData()
                    monitoringData.inside = inside
                    monitoringData.region = monitoringRegion
                } else {
                    monitoringData = null
                }
                if (intent.extras!!.getBundle("rangingData") != null) {
                    val rangingBundle = intent.extras!!.getBundle("rangingData")!!
                    rangingBundle.classLoader = Region::class.java.classLoader
                    val beacons = if (rangingBundle.get("beacons") != null) {
                        rangingBundle.getSerializable("beacons") as Collection<*>?
                    } else {
                        null
                    }
                    val rangingRegion = if (rangingBundle.get("region") != null) {
                        rangingBundle.getSerializable("region") as Region?
                    } else {
                        null
                    }
                    rangingData = ProgressReporter(beacons, rangingRegion)
                } else {
                    rangingData = null
                }
            } else {
                rangingData = null
                monitoringData = null
            }
            if (rangingData != null) {
                Logger2.debug("a", "got ranging data")
                val beacons = rangingData.beacons as Collection<*>?
                if (beacons == null) {
                    // Only a warning is logged; listeners still receive the null collection.
                    Logger2.warn("a", "Ranging data has a null beacons collection")
                }
                // unmodifiableSet gives a read-only view of the manager's set, not a copy.
                val rangeListeners: Set<*>? =
                    Collections.unmodifiableSet(BeaconManager.getInstanceForApplication(context).rangeListeners)
                if (rangeListeners != null) {
                    for (listener in rangeListeners) {
                        (listener as BeaconListener).onBeaconsRanged(beacons)
                    }
                } else {
                    Logger2.debug("a", "but ranging notifier is null, so we're dropping it.")
                }
                BeaconManager.getInstanceForApplication(context)
                // Region state is only pushed when regionStates already holds an entry for the
                // ranged region.
                val regionStates = BeaconManager.getInstanceForApplication(context).regionStates
                val rangedRegion = rangingData.region as Region?
                if (regionStates[rangedRegion] != null) {
                    val states = BeaconManager.getInstanceForApplication(context).regionStates
                    var state = states[rangedRegion] as RegionState?
                    if (state == null) {
                        state = RegionState()
                        states[rangedRegion] = state
                    }
                    (state.rangeData.value as x_2<Any?>).d(beacons)
                }
            }
            if (monitoringData != null) {
                Logger2.debug("a", "got monitoring data")
                val monitorListeners: Set<*>? =
                    Collections.unmodifiableSet(BeaconManager.getInstanceForApplication(context).monitorListeners)
                // The monitor state receives inside as 1 or 0 rather than as a Boolean.
                val inside: Int = if (monitoringData.inside) 1 else 0
                if (monitorListeners != null) {
                    val iterator = monitorListeners.iterator()
                    if (iterator.hasNext()) {
                        com.eclipsesource.v8.a_2.t(iterator.next())
                        Logger2.debugFormat("a", "Calling monitoring notifier: %s", null)
                        // any registered monitoring notifier ends here with a NullPointerException
                        throw NullPointerException()
                    }
                }
                val regionStates = BeaconManager.getInstanceForApplication(context).regionStates
                val monitoredRegion = monitoringData.region as Region?
                if (regionStates[monitoredRegion] != null) {
                    val states = BeaconManager.getInstanceForApplication(context).regionStates
                    var state = states[monitoredRegion] as RegionState?
                    if (state == null) {
                        state = RegionState()
                        states[monitoredRegion] = state
                    }
                    (state.monitorData.value as x_2<Any?>).d(inside)
                }
            }
        }

        @JvmStatic
        fun encodePacket(packet: Packet): String {
            // Output is the type, then "count-" for types 5 and 6, then "namespace," unless the
            // namespace is empty or "/", then the id if non-negative, then the data. For example,
            // type 2, namespace "/chat", id 12 and data "[1]" give "2/chat,12[1]"; type 5 with 1
            // attachment, namespace "/", id -1 and data "d" give "51-d".
            val builder = StringBuilder("" + packet.type)
            val type = packet.type
            if (5 == type || 6 == type) {
                builder.append(packet.attachments)
                builder.append("-")
            }
            val namespace = packet.namespace
            if (namespace != null && namespace.length != 0 && "/" != packet.namespace) {
                builder.append(packet.namespace)
                builder.append(",")
            }
            val id = packet.id
            if (id >= 0) {
                builder.append(id)
            }
            val data = packet.data
            if (data != null) {
                builder.append(data)
            }
            val logger = MessageCodec.logger
            // The isLoggable check skips building the log string when FINE logging is off.
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("encoded $packet as $builder")
            }
            return builder.toString()
        }

        @JvmStatic
        fun createLine(x: Float, y: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x, y)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun getLastSentTime(): Long {
            PSCViewer.getInstance() as SdkViewer
            val channel = AppSession.getInstance().channel as PSCChannel?
            val channelId = channel?.getId()
            var lastSentTime = 0L
            if (channelId != null) {
                val prefs = KeystoreHelper.plainPrefs
                if (prefs != null) {
                    lastSentTime = prefs.getLong(channelId, 0L)
                }
            }
            return lastSentTime
        }

        @JvmStatic
        fun isExpired(): Boolean? {
            val lastSentTime = getLastSentTime()

            if (lastSentTime == 0.toLong()) {
                return true
            }

            // The time is divided down to seconds to match the unit saveLastSentTime writes.
            val now = (System.currentTimeMillis() / 1000)

            return (now - lastSentTime) > 60
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): AppHelper {
            if (instance == null) {
                instance = AppHelper(0)
            }
            return instance!!
        }

        @JvmStatic
        fun saveLastSentTime() {
            PSCViewer.getInstance() as SdkViewer
            val pScChannel = AppSession.getInstance().channel as PSCChannel?

            val channelId = pScChannel?.getId()

            if (channelId != null) {
                val now = (System.currentTimeMillis() / 1000)
                KeystoreHelper.plainPrefs?.let {
                    with(it.edit()) {
                        putLong(channelId, now)
                        apply()
                    }
                }
            }
        }

        @JvmStatic
        fun isOnMainThread(): Boolean {
            // Identity comparison of Looper objects; a thread with no Looper gets null and so
            // returns false.
            return Looper.myLooper() === Looper.getMainLooper()
        }
    }

    /**
     * The result type depends on kind: 25 gives an Int, 26 a Boolean, 27 a nullable String, and 28
     * or any other value gives a Long.
     */
    override fun flagValue(): Any? {
        return when (kind) {
            25 -> {
                U2_2.e.get() as X2_2 as W2_2
                (W2_2.T.a() as Long).toInt()
            }
            26 -> {
                f3_2.e.get() as e3_2 as h3_2
                h3_2.a.a() as Boolean
            }
            27 -> {
                U2_2.e.get() as X2_2 as W2_2
                W2_2.j.a() as String?
            }
            28 -> {
                U2_2.e.get() as X2_2 as W2_2
                W2_2.K.a() as Long
            }
            else -> {
                U2_2.e.get() as X2_2 as W2_2
                W2_2.t.a() as Long
            }
        }
    }

    /**
     * modelClass is ignored, so every call returns a fresh DefaultViewModel; j delegates here,
     * which drops its extras as well.
     */
    override fun c(modelClass: Class<*>): P_2 {
        return DefaultViewModel()
    }

    /**
     * Clears the list in place; the item must be a MutableList, and null or any other type throws
     * on the cast.
     */
    override fun recycle(item: Any?) {
        (item as MutableList<*>).clear()
    }

    /**
     * The value is returned unchanged. kind 21 casts it as a Request and any other kind as a
     * Message, and either path throws if the registry returns no matching handler.
     */
    override fun transform(value: Any?): Any? {
        when (kind) {
            21 -> {
                val request = value as Request?
                Registry.instance.requestHandler()!!
                return request
            }
            else -> {
                val message = value as Message?
                Registry.instance.messageHandler()!!
                return message
            }
        }
    }

    override fun get(): Any? {
        return Constants.DEFAULT_VALUE
    }

    override fun onClick(dialog: AppDialog?, which: DialogAction?) {
        // dialog must be non-null; which is ignored.
        dialog!!.dismiss()
    }

    override fun invoke(receiver: V8Object?, parameters: V8Array?) {
    }

    override fun j(modelClass: Class<*>, extras: MutableExtras): P_2 {
        return c(modelClass)
    }

    override fun k(type: TypeRef, extras: MutableExtras): P_2 {
        // Passes this instance to FactoryDefaults as the factory, together with the type and
        // extras.
        return FactoryDefaults.create(this, type, extras)
    }

    /**
     * The argument must be a StrokePosition; the returned value is its strokeWidth.
     */
    fun getIndex(viewHolder: Any?): Int {
        return (viewHolder as StrokePosition).strokeWidth
    }

    fun isActive(viewHolder: Any?): Boolean {
        return (viewHolder as StrokePosition).consumeOuterBounds
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
    }

    override fun onAttributionFailure(error: String?) {
    }

    override fun onConversionDataFail(error: String?) {
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
    }

    /**
     * The local status is read first. The remote query's boolean argument is true only when the
     * local status is 0. selection is 0 when both are 0, -1 when local >= remote, and 1 otherwise.
     * For example, local 0 and remote 3 give 1, local 5 and remote 5 give -1, and local 2 and
     * remote 5 give 1.
     */
    override fun checkStatus(context: Context?, id: String?, source: StatusSource): StatusResult {
        val result = StatusResult(3)
        val statusCode: Int = source.getLocalStatus(context, id)
        result.localStatus = statusCode
        val currentMax: Int
        if (statusCode != 0) {
            currentMax = source.getRemoteStatus(context, id, false)
            result.remoteStatus = currentMax
        } else {
            currentMax = source.getRemoteStatus(context, id, true)
            result.remoteStatus = currentMax
        }
        if (result.localStatus == 0 && currentMax == 0) {
            result.selection = 0
        } else {
            val min: Int
            if (result.localStatus >= currentMax) {
                min = -1
            } else {
                min = 1
            }
            result.selection = min
        }
        return result
    }

    /**
     * t must be a Throwable or null; it always surfaces as an UnhandledErrorException.
     */
    override fun onFailure(t: Any?) {
        throw UnhandledErrorException(t as Throwable?)
    }
}
