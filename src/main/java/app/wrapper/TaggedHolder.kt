/*
 * Wraps one untyped value together with a numeric kind, and implements many unrelated callback and
 * listener interfaces by casting that value to whatever type each method expects. Constructors and
 * the two lazy companion factories choose the kind and build or accept the value. Each method then
 * assumes the value has its matching type, so calling a method on a holder built for a different
 * kind throws ClassCastException. Only onApplyInsets, onEncoded and toString branch on kind. The
 * header methods share a HeaderMultimap keyed by lowercased names, and each value list keeps the
 * caller's original spelling for output.
 */
package app.wrapper

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.media.ManagerHolder
import app.media.PageWebView
import app.media.ReconnectHandler
import app.media.StacksView
import app.media.VerticalSwipePager
import verticalpager.OnLayerChangeListener
import com.dratazo.sdk.core.ui.manager.ScriptBridge
import sensor.SensorCallback
import sensor.NetworkDetector
import app.sdk.ConnectionManager
import app.sdk.DispatchTask

import async.FilteredStream
import async.StreamSocket

import beacon.ParserHost
import beacon.ScanRegion

import beaconlog.BeaconLog

import bytes.ByteArrays

import callback.CompletedCallback
import callback.WriteableCallback

import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.navigation.NavigationView
import com.dratazo.sdk.core.ui.manager.ViewProxyManager
import com.dratazo.sdk.core.users.PSCUserModel

import common.FragmentRef
import common.ValueHolder
import common.ValueSupplier

import compat.ApplyInsetsListener
import compat.ContentInfoSource
import compat.ViewHelper
import compat.WindowInsetsWrapper

import app.render.ViewNode

import coordinator.ChildLayoutParams

import engine.EngineError

import fileio.FileStreams
import fileio.StreamUtils

import graphics.InsetValues

import header.ConnectRequest
import header.HeaderMultimap
import header.HttpRequest2

import headers.HeaderValues

import http.HttpCall
import http.HttpCallback
import http.HttpResponse

import inject.InstanceProvider

import json.JsonConverter

import com.fasterxml.jackson.core.JsonGenerator.Feature as JsonFeature

import lazyvalue.LazyValue

import logging.SdkLogger

import menu.MenuCallback
import menu.MenuModel

import monitoring.MonitorStateStore
import monitoring.MonitoringCallback
import monitoring.ScanHelper

import navigation.InsetFrameLayout

import network.NetworkStatus

import observe.ChangeListener

import panel.EdgeInsetsHolder

import parser.EncodeCallback

import scan.DataSection

import strings.StringJoin

import tasks.TaggedRunnable

import util.BackgroundExecutor
import app.bridge.FileUtils
import util.UserSupport

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.util.Collections
import java.util.Locale
import java.util.Objects

/**
 * Within methods, kind is read only by onApplyInsets, onEncoded and toString. The value field is
 * public and mutable, so callers can fill or replace it after construction, as the companion
 * factories do.
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : ValueSupplier, ChangeListener,
    ApplyInsetsListener, InstanceProvider, LazyValue, HttpCallback, EncodeCallback, MenuCallback,
    WriteableCallback, ProviderQuery, CompletedCallback, ContentInfoSource, OnLayerChangeListener {
    companion object {
        /**
         * Volatile, so a write from one thread is visible to reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        @JvmField
        var userInstance: TaggedHolder? = null

        @JvmField
        var autoCloseInstance: TaggedHolder? = null

        @JvmStatic
        fun getUserInstance(): TaggedHolder? {
            // Built on the first call as a kind-21 holder whose value is a PSCUserModel over an
            // empty map; later calls return that same object.
            if (userInstance == null) {
                val taggedHolderObject: TaggedHolder = TaggedHolder(21, false)
                taggedHolderObject.value = PSCUserModel(HashMap<Any?, Any?>())
                userInstance = taggedHolderObject
            }
            return userInstance
        }

        @JvmStatic
        fun getAutoCloseInstance(): TaggedHolder? {
            // Built on the first call as a kind-22 holder holding a JsonConverter, the value
            // readCached expects.
            if (autoCloseInstance == null) {
                val taggedHolderObject: TaggedHolder = TaggedHolder(22, false)
                val converter: JsonConverter = JsonConverter()
                val feature: JsonFeature = JsonFeature.AUTO_CLOSE_TARGET
                // With AUTO_CLOSE_TARGET off, closing a JsonGenerator made by this factory leaves
                // the underlying stream or writer open.
                converter.factory.configure(feature, false)
                taggedHolderObject.value = converter
                autoCloseInstance = taggedHolderObject
            }
            return autoCloseInstance
        }
    }

    // Leaves the value unset; the caller fills it in.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Boolean) : this(kind, null)

    /**
     * Kind 19 holds the default Display of the window system service.
     */
    constructor(context: Context) : this(19, null) {
        value = (context.getSystemService("window") as WindowManager).defaultDisplay
    }

    constructor(kind: Int) : this(kind, null) {
        // Kind 25 starts with an empty HeaderMultimap for the header methods. Any other kind gets
        // an empty HashSet, the set that unmodifiableItems reads.
        value = if (kind == 25) HeaderMultimap() else HashSet<Any?>()
    }

    /**
     * Kind 20 holds an unstable provider client, which is null when no provider matches the uri.
     * Both query and close handle that null.
     */
    constructor(context: Context, uri: Uri) : this(20, context.contentResolver.acquireUnstableContentProviderClient(uri))

    /**
     * Kind 26 wraps a ContentInfo that getClip, getFlags, getSource, getWrapped and toString read.
     */
    constructor(info: ContentInfo) : this(26, info)

    // Splits the stored bytes into length-prefixed, typed sections.
    fun readSections(output: ArrayList<Any?>?, startOfRun: Int, endOfRun: Int) {
        // Each pass reads one section at startOfRun: byte 0 is its length, byte 1 its type, and
        // the payload starts two bytes in. Example: bytes [3,7,a,b,c] read from 0 give length 3,
        // type 7, startIndex 2, endIndex 3, and the next start is 4.
        var startOfRun: Int = startOfRun
        var header: DataSection?

        do {
            // The value is read again on each pass and must be a ByteArray.
            val bytes: ByteArray = value as ByteArray
            header = null
            // The loop ends without adding a section when fewer than two bytes remain, when the
            // length byte is zero or negative (bytes above 127 read as negative), or when no byte
            // follows the type byte.
            if (bytes.size - startOfRun >= 2) {
                val tag: Byte = bytes[startOfRun]
                if (tag > 0) {
                    val typeId: Byte = bytes[startOfRun + 1]
                    if (startOfRun + 2 < bytes.size) {
                        header = DataSection()
                        header.endIndex = startOfRun + tag
                        // endIndex is clamped to the last byte so that a length running past the
                        // array stays in bounds. The length field itself is not clamped.
                        if (header.endIndex >= bytes.size) {
                            header.endIndex = bytes.size - 1
                        }
                        header.type = typeId.toInt()
                        header.length = tag.toInt()
                        header.startIndex = startOfRun + 2
                    }
                }
            }
            // Stops at the first header it cannot read, or once startOfRun reaches endOfRun. The
            // output list must be non-null whenever a section is found.
            if (header != null) {
                startOfRun += header.length + 1
                output!!.add(header)
            }
        } while (header != null && startOfRun < endOfRun)
    }

    /**
     * Passes this holder, the key, t and the fixed argument 7 to a DispatchTask, which runs on the
     * shared background executor. This method therefore returns without waiting for the work.
     */
    fun dispatchAsync(t: Any?, publicKey: String?) {
        val dispatchTask: DispatchTask = DispatchTask(this, publicKey, t, 7)
        BackgroundExecutor.executor.execute(dispatchTask)
    }

    /**
     * Replaces all values for the name with a single value, whereas addHeader appends. CR and LF
     * are rejected so a value cannot start a new line in the output of buildHeaders.
     */
    fun setHeader(key: String?, value: String?) {
        if (value != null && (value.contains("\n") || value.contains("\r"))) {
            throw IllegalArgumentException("value must not contain a new line or line feed")
        }
        // Keys are stored lowercased in Locale.US, which makes lookups case-insensitive and
        // independent of the device locale. A null key throws NullPointerException at the !!
        // operator.
        val lcKey: String = key?.lowercase(Locale.US)!!
        val headers: HeaderMultimap = this.value as HeaderMultimap
        val values: HeaderValues = HeaderValues()
        values.add(value)
        headers.put(lcKey, values)

        // The stored list is read back, and the caller's spelling is recorded on it only if it has
        // none yet.
        val list: HeaderValues = headers.get(lcKey) as HeaderValues
        synchronized(list) {
            if (list.fieldName == null) {
                list.fieldName = key
            }
        }
    }

    fun restoreFocus() {
        // Does nothing when the value is null.
        val view: View = this.value as View? ?: return

        val currentFocus: View?
        if (view.isInEditMode || view.onCheckIsTextEditor()) {
            view.requestFocus()
            currentFocus = view
        } else {
            currentFocus = view.rootView.findFocus()
        }

        val target: View? =
            currentFocus ?: view.rootView.findViewById<View?>(android.R.id.content)

        // Posts only when the target's window has focus, so the TaggedRunnable runs later from the
        // view's message queue rather than inline.
        if (target != null && target.hasWindowFocus()) {
            target.post(TaggedRunnable(3, target))
        }
    }

    /**
     * Puts a first line ending in CRLF ahead of the header block. Example: str "GET / HTTP/1.1"
     * makes the output begin "GET / HTTP/1.1\r\n".
     */
    fun toHeaderString(str: String?): String {
        val sb: StringBuilder? = this.buildHeaders()
        sb?.insert(0, str + "\r\n")
        return sb.toString()
    }

    /**
     * Writes one "Name: value" line ending in CRLF for each stored value, then a final CRLF that
     * ends the block. Each line uses the spelling recorded on its list, not the lowercase key.
     * Example: the list under "host" with fieldName "Host" and one value "a" gives "Host:
     * a\r\n\r\n".
     */
    fun buildHeaders(): StringBuilder? {
        val sb: StringBuilder? = StringBuilder(256)
        val headers: HeaderMultimap = value as HeaderMultimap
        for (name in headers.keys) {
            val values: HeaderValues = headers.get(name) as HeaderValues
            for (value in values) {
                val key: HeaderValues = values
                var fieldName: String?
                synchronized(key) {
                    fieldName = values.fieldName
                }
                sb?.append(fieldName)
                sb?.append(": ")
                sb?.append(value)
                sb?.append("\r\n")
            }
        }
        sb?.append("\r\n")
        return sb
    }

    override fun getClip(): ClipData? {
        return (this.value as ContentInfo).clip
    }

    /**
     * Appends to any existing values for the name, creating the list through newValues() the first
     * time the name is used.
     */
    fun addHeader(key: String?, value: String?) {
        val lcKey: String = key?.lowercase(Locale.US)!!
        val headers: HeaderMultimap = this.value as HeaderMultimap
        var list: MutableList<Any?>? = headers.get(lcKey) as MutableList<Any?>?
        if (list == null) {
            list = headers.newValues() as MutableList<Any?>
            headers.put(lcKey, list)
        }
        list.add(value)
        // The new list is cast to HeaderValues here, so newValues() must return one. Because the
        // spelling is set only when empty, the first spelling given for a name is the one used in
        // output.
        val values: HeaderValues = headers.get(lcKey) as HeaderValues
        synchronized(values) {
            if (values.fieldName == null) {
                values.fieldName = key
            }
        }
    }

    override fun query(uri: Uri, projection: Array<String?>?, selectionArgs: Array<String?>?): Cursor? {
        // Returns null when the client is null, and also when the remote call throws
        // RemoteException.
        val provider: ContentProviderClient = this.value as ContentProviderClient? ?: return null
        try {
            // The selection is fixed as "query = ?", so selectionArgs must supply exactly one
            // value for it.
            return provider.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun close() {
        // Releases the provider client, skipping a null one.
        val provider: ContentProviderClient? = this.value as ContentProviderClient?
        if (provider != null) {
            provider.release()
        }
    }

    /**
     * The manager's reconnecting flag is cleared in both branches before any other call on the
     * manager. On error, reconnect() is called at once, and then reconnect_error is emitted with
     * the error.
     */
    fun onReconnectResult(throwable: EngineError?) {
        val handler = this.value as ReconnectHandler
        if (throwable != null) {
            ConnectionManager.logger.fine("reconnect attempt error")
            val manager = (handler.holder as ManagerHolder).manager as ConnectionManager
            manager.reconnecting = false
            manager.reconnect()
            ((handler.holder as ManagerHolder).manager as ConnectionManager).emit(
                "reconnect_error",
                throwable
            )
        } else {
            // The backoff attempt count is read before it is reset to zero, so the reconnect event
            // reports how many attempts were needed.
            ConnectionManager.logger.fine("reconnect success")
            val manager = (handler.holder as ManagerHolder).manager as ConnectionManager
            val backoff = manager.backoff
            val reconnectionAttempts = backoff.attempts
            manager.reconnecting = false
            backoff.attempts = 0
            // Every registered namespace is refreshed by its key before the event is emitted.
            for (entry in manager.namespaces.entries) {
                val id = entry.key as String
                manager.refreshNamespace(id)
            }
            manager.emit(
                "reconnect",
                reconnectionAttempts
            )
        }
    }

    /**
     * For each binding key, looks up the view proxy by that name. If it is an active
     * SensorCallback, it is told whether the new state is CONNECTED. A null proxy fails the
     * is-check and is skipped. The cast assumes every active SensorCallback proxy is a
     * PageWebView.
     */
    override fun onChanged(data: Any?) {
        val status: NetworkStatus = data as NetworkStatus
        val controller: NetworkDetector = this.value as NetworkDetector
        for (className in controller.bindings.keys) {
            val item: ViewNode? = (controller.manager as ViewProxyManager).getViewProxy(className as String)
            if (item is SensorCallback && item.isActive()) {
                (item as PageWebView).triggerOnlineEvent(status.state == NetworkInfo.State.CONNECTED)
            }
        }
    }

    override fun getFlags(): Int {
        return (this.value as ContentInfo).flags
    }

    /**
     * If no error was given but the socket is already closed, an IOException is made instead, so
     * the connect callback never receives success for a closed socket. A given error is passed
     * through unchanged.
     */
    override fun onCompleted(ex: Exception?) {
        val holder: K1_2 = this.value as K1_2
        val e: Exception? =
            if (!(holder.e as StreamSocket).isOpen() && ex == null) IOException(
                "socket closed before proxy connect response"
            ) else ex
        (holder.i as ConnectRequest).callback.onConnectCompleted(e, holder.e as StreamSocket)
    }

    override fun get(): Any? {
        return value
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        // Never handles the selected item.
        return false
    }

    override fun onApplyInsets(view: View?, insets: WindowInsetsWrapper?): WindowInsetsWrapper? {
        // Kind 4 updates a CoordinatorLayout, kind 12 a navigation frame, and any other kind an
        // EdgeInsetsHolder. Only kind 12 returns something other than the incoming insets.
        when (kind) {
            4 -> {
                val cl: CoordinatorLayout = this.value as CoordinatorLayout
                if (!Objects.equals(cl.C, insets)) {
                    cl.C = insets
                    val b: Boolean = insets!!.topInset() > 0
                    cl.D = b

                    // willNotDraw is set only when there is no top inset and the layout has no
                    // background.
                    val z = !b && cl.getBackground() == null
                    cl.setWillNotDraw(z)

                    val impl = insets.impl
                    if (!impl.isConsumed()) {
                        for (i in 0..<cl.getChildCount()) {
                            val child: View = cl.getChildAt(i)
                            if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null
                                && impl.isConsumed()
                            ) {
                                break
                            }
                        }
                    }

                    cl.requestLayout()
                }
                return insets
            }

            12 -> {
                val frame: InsetFrameLayout = this.value as InsetFrameLayout
                // The rect is created once and reused on every later dispatch.
                if (frame.insetsRect == null) {
                    frame.insetsRect = Rect()
                }
                frame.insetsRect!!.set(insets!!.leftInset(), insets.topInset(), insets.rightInset(), insets.bottomInset())
                val presenter = (frame as NavigationView).x
                val top: Int = insets.topInset()
                // Top padding is recomputed only when the top inset changes. It is zero when a
                // header is present or top insets are disabled; the header layout then receives
                // the insets through dispatchApplyInsets below.
                if (presenter.topInset != top) {
                    presenter.topInset = top
                    val padding: Int =
                        if (presenter.headerLayout.childCount > 0 || !presenter.topInsetEnabled) 0 else presenter.topInset
                    val content: View = presenter.contentView
                    content.setPadding(0, padding, 0, content.paddingBottom)
                }
                val content: View = presenter.contentView
                // Bottom padding follows the bottom inset on every call.
                content.setPadding(0, content.paddingTop, 0, insets.bottomInset())
                ViewHelper.dispatchApplyInsets(presenter.headerLayout, insets)
                val impl = insets.impl
                // The frame skips drawing when there are no system insets or no foreground. The
                // result of consuming the system insets is returned.
                frame.setWillNotDraw(impl.systemInsets().equals(InsetValues.EMPTY) || frame.insetForeground == null)
                frame.postInvalidateOnAnimation()
                return impl.consumeSystemInsets()
            }

            else -> {
                // Copies the bottom, left and right insets, but not the top, to the holder and
                // lets it apply them. A null insets argument throws at the !! operator.
                val bottom: Int = insets!!.bottomInset()
                val target: EdgeInsetsHolder = this.value as EdgeInsetsHolder
                target.bottomInset = bottom
                target.leftInset = insets.leftInset()
                target.rightInset = insets.rightInset()
                target.applyInsets()
                return insets
            }
        }
    }

    override fun onFailure(e: IOException?) {
        // Reports the transport failure as an "error" event on the PollingRequest held as the
        // value.
        val engineIo: PollingRequest = this.value as PollingRequest
        engineIo.emit("error", e)
    }

    override fun getWrapped(): ContentInfo? {
        return (this.value as ContentInfo)
    }

    override fun getSource(): Int {
        return (this.value as ContentInfo).source
    }

    fun readCached(path: File?, type: Class<*>?): Any? {
        // A null or missing file returns null, and so does any failure to read or parse it.
        try {
            if (path == null || !path.exists()) {
                return null
            }
        } catch (e: Exception) {
            SdkLogger.getInstance()
            return null
        }

        var fis: FileInputStream? = null
        try {
            // Reads the whole file, passing its length. The stream is closed in finally whether or
            // not reading succeeds.
            val bytes: ByteArray = try {
                fis = FileStreams.openInputStream(path)
                StreamUtils.toByteArray(fis, path!!.length())
            } finally {
                StreamUtils.closeQuietly(fis)
            }

            // The value must be a JsonConverter, as getAutoCloseInstance sets it; the bytes are
            // parsed into the requested type.
            val converter: JsonConverter = this.value as JsonConverter

            return converter.readValue(converter.factory.createParser(bytes), converter.types.constructType(type))
        } catch (e1: Exception) {
            SdkLogger.getInstance()
            return null
        }
    }

    fun loadCached(type: Class<*>?, target: String?): Any? {
        // Example: target "user" gives files-dir/.__psc_user. A null target becomes "null" in the
        // file name through string concatenation.
        val path = FileUtils.getFilesDirPath() + File.separator + ".__psc_" + target
        return readCached(File(path), type)
    }

    /**
     * The response is stored and its headers emitted first, so listeners see headers even for
     * error codes. Only codes 200 to 299 count as success. Other codes emit an IOException whose
     * message is the code, such as "404". The response is closed in finally even if a handler
     * throws.
     */
    @Throws(IOException::class)
    override fun onResponse(call: HttpCall?, response: HttpResponse?) {
        val emitter: PollingRequest = this.value as PollingRequest
        emitter.response = response
        emitter.emit("responseHeaders", response!!.headers.toMultimap())
        val code: Int = response.code
        try {
            if (code >= 200 && code < 300) {
                PollingRequest.onRequestSuccess(emitter)
            } else {
                emitter.emit("error", IOException(code.toString()))
            }
        } finally {
            response.close()
        }
    }

    fun getHeader(name: String?): String? {
        // Returns only the first stored value for the name, or null when the name is absent or has
        // no values. The lookup is case-insensitive because the name is lowercased.
        val lcKey: String = name?.lowercase(Locale.US)!!
        val values: List<*>? = (this.value as HeaderMultimap).get(lcKey) as List<*>?
        return (if (values != null && values.size != 0) values.get(0) as String? else null)
    }

    override fun onMenuModeChange(menu: MenuModel?) {
    }

    // Case 13 writes text framing; otherwise builds binary framing: a type byte,
    // the decimal digits of the length, an 0xFF marker, then the payload.
    override fun onEncoded(str: Serializable?) {
        when (kind) {
            13 -> {
                val builder: StringBuilder = (this.value as StringBuilder)
                // Example: "abc" is appended as "3:abc".
                val sLenPlusStr: String = (str as String).length.toString() + ":" + str
                builder.append(sLenPlusStr)
                return
            }

            else -> {
                // Any other kind passes the framed bytes on to the EncodeCallback held as the
                // value.
                val engineIo: EncodeCallback = this.value as EncodeCallback

                if (str is String) {
                    val len: String = str.length.toString()

                    val bytes0: ByteArray = ByteArray(len.length + 2)
                    bytes0[0] = 0

                    for (i in 0..<len.length) {
                        // Each length digit is stored as its numeric value, not its character
                        // code. Example: a length of 12 gives the header bytes 0, 1, 2, -1.
                        bytes0[i + 1] = Character.getNumericValue(len.get(i)).toByte()
                    }

                    bytes0[len.length + 1] = -1

                    val bytes1: ByteArray = ByteArray(str.length)
                    for (i in 0..<str.length) {
                        // Each position's code point is cast to a byte, which keeps only its low
                        // eight bits.
                        bytes1[i] = Character.codePointAt(str, i).toByte()
                    }

                    val all = arrayOf(bytes0, bytes1)
                    engineIo.onEncoded(ByteArrays.concat(all))
                } else {
                    // Input that is not a String must be a ByteArray. Its header starts with 1
                    // instead of 0, and the payload is passed through unchanged.
                    val data: ByteArray = str as ByteArray
                    val len: String = data.size.toString()

                    val bytes0: ByteArray = ByteArray(len.length + 2)
                    bytes0[0] = 1

                    for (i in 0..<len.length) {
                        bytes0[i + 1] = Character.getNumericValue(len.get(i)).toByte()
                    }

                    bytes0[len.length + 1] = -1

                    val all = arrayOf(bytes0, data)
                    engineIo.onEncoded(ByteArrays.concat(all))
                }
                return
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            1 -> return super.toString() + "{fragment=" + (this.value as FragmentRef?)?.toString().toString() + "}"

            23 -> {
                val body = this.value as HttpRequest2
                val line: String

                // With a proxy set, the request line carries the full URI, formatted with
                // Locale.ENGLISH. Without one, it carries only the path and query, and an empty
                // path becomes "/". Example: a uri with path /a and query b=1 and no proxy gives
                // "GET /a?b=1 " followed by the protocol.
                val proxy = body.proxyHost
                if (proxy != null) {
                    line = String.format(
                        Locale.ENGLISH,
                        "%s %s %s",
                        body.method,
                        body.uri,
                        body.protocol
                    )
                } else {
                    var path: String? = body.uri.encodedPath
                    if (path == null || path.length == 0) {
                        path = "/"
                    }

                    val query: String? = body.uri.encodedQuery
                    if (query != null && query.length != 0) {
                        path = StringJoin.join(path, "?", query)
                    }
                    line = body.method.toString() + " " + path + " " + body.protocol
                }

                return line
            }

            // Returns the full header block, including the trailing blank line.
            25 -> return this.buildHeaders().toString()

            26 -> return "ContentInfoCompat{" + (this.value as ContentInfo?) + "}"
            else -> return super.toString()
        }
    }

    override fun onWriteable() {
        // The callback is read at call time, so a replaced callback takes effect at once; when
        // none is set, nothing happens.
        val callback: WriteableCallback? = (this.value as FilteredStream).writeableCallback
        if (callback != null) {
            callback.onWriteable()
        }
    }

    fun unmodifiableItems(): MutableSet<*>? {
        // Returns a read-only view, not a copy, so later changes to the set show through it. The
        // lock covers only the creation of the view.
        synchronized(value as HashSet<*>) {
            return Collections.unmodifiableSet((value as HashSet<*>?)!!)
        }
    }

    fun getUserModel(): PSCUserModel? {
        // Returns null whenever UserSupport reports that it is disabled, whatever model is stored.
        return if (UserSupport.isEnabled()) this.value as PSCUserModel? else null
    }

    fun onParsersChanged() {
        BeaconLog.debug("BeaconManager", "API Beacon parsers changed")
        val host: ParserHost = this.value as ParserHost
        host.refreshParsers()
    }

    fun expireMonitors() {
        if (BeaconLog.verbose) {
            BeaconLog.debug("m", "Beacon simulator not enabled")
        }
        (((this.value as ScanHelper).rangeRegistry as ValueHolder).value as HashSet<*>).clear()

        val rangeState = ((this.value as ScanHelper).monitorState as MonitorStateStore)
        synchronized(rangeState) {
            // Any pending saved state is restored before the regions are checked.
            if (rangeState.needsRestore) {
                rangeState.restore()
            }
            var needsSaving: Boolean = false
            // For each expired region, the region and its last inside flag are sent as
            // monitoringData.
            for (region in rangeState.regions() as Set<ScanRegion>) {
                val stateMonitor = rangeState.stateFor(region)
                if (stateMonitor.isExpired()) {
                    BeaconLog.debug("f", "found a monitor that expired: %s", region)
                    val context: Context = rangeState.context
                    val inside: Boolean = stateMonitor.inside
                    val bundle = Bundle()
                    bundle.putSerializable("region", region)
                    bundle.putBoolean("inside", inside)
                    MonitoringCallback.send(context, "monitoringData", bundle)
                    needsSaving = true
                }
            }

            // State is saved only when an expiry was reported. Otherwise only the state file's
            // modification time is set to now.
            if (needsSaving) {
                rangeState.save()
            } else {
                val now = System.currentTimeMillis()
                val stateFile: File =
                    rangeState.context.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state")
                stateFile.setLastModified(now)
            }
        }
        // The scan helper is refreshed after the monitor store's lock has been released.
        ScanHelper.refresh(this.value as ScanHelper)
    }

    override fun setLayer(index: Int) {
        val verticalSwipePager: VerticalSwipePager = this.value as VerticalSwipePager
        // The pager's own parent field (its StacksView) is hidden in Kotlin by View.getParent().
        val stacks = VerticalSwipePager::class.java.getField("parent").get(verticalSwipePager) as StacksView
        // Acts only for a new index: the script's beforeLayerChange runs with the index as a
        // quoted string, then the current index is updated and the stack event is fired. Repeated
        // calls with the same index do nothing.
        if (stacks.lastTapIndex != index) {
            stacks.lastTapIndex = index
            (stacks.manager as ScriptBridge).evaluateScript(
                "window.core.triggerFunction('" + stacks.proxyId + "', 'beforeLayerChange', ['" + index + "'])",
                null
            )
            stacks.currentIndex = stacks.lastTapIndex
            stacks.triggerStackEvent(stacks.currentIndex)
        }
    }
}
