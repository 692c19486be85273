package app.camera

import app.media.TriggerInfo
import app.media.ResourceLoader
import app.media.SyncListener
import app.dispatch3.DispatchTask
import app.bridge.FileUtils
import S7.a_2 as Frame
import listeners.ValueListener
import app.reflection.ClassResolver
import app.reflection.MethodReference
import app.declaration.DeclarationOwner
import com.dratazo.sdk.core.ui.manager.ViewProxyManager
import java.util.HashMap
import java.util.concurrent.RejectedExecutionException

/**
 * Kind selects which callback this reference stands for; getMethodName, getTargetClass,
 * getSignature and invoke must all agree on the same kind.
 */
class FrameCaptureFunction(arity: Int, val kind: Int, receiver: Any?) : MethodReference(arity, receiver), Function1<Any?, Any?> {
    override fun getMethodName(): String = when (kind) {
        0 -> "process"
        else -> "whenDone"
    }

    override fun getTargetClass(): DeclarationOwner = when (kind) {
        0 -> ClassResolver.resolve(ValueListener::class.java)
        else -> ClassResolver.resolve(TriggerInfo::class.java)
    }

    /**
     * The descriptor has to match the method name for the same kind: kind 0 takes one Frame and
     * returns void, other kinds take one Object.
     */
    override fun getSignature(): String = when (kind) {
        0 -> "process(Lio/fotoapparat/preview/Frame;)V"
        else -> "whenDone(Ljava/lang/Object;)V"
    }

    // Kind 0 hands a preview frame to every camera view of the owner; other kinds report a captured photo to the page.
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                 val frame = p1 as Frame
                 val receiver = (this.receiver as SyncListener).owner
                 receiver.previewTargets.forEach {
                     val viewProxy = (receiver.manager as ViewProxyManager).getViewProxy(it)
                     // Targets whose proxy is not a recognizer, or has no reference data yet, are skipped.
                     if (viewProxy is ResourceLoader && viewProxy.dataCache != null) {
                         val executor = viewProxy.executor
                         // Frames are dropped while the queue is full or the executor refuses them.
                         if (executor.queue.remainingCapacity() > 0) {
                             try {
                                 executor.execute(DispatchTask(viewProxy, frame, 9, false))
                             } catch (e: RejectedExecutionException) {
                             }
                         }
                     }
                 }
              
            }
            else -> {
                 val it = this.receiver as TriggerInfo
                 val value = p1 as Unit?
                 val resources = FileUtils.getLocalResources()
                 val map = HashMap<String, String?>()
                 map["url"] = it.value
                 map["type"] = "image"
                 // Saving comes before the script runs, so the entry already exists when the page
                 // is told about the capture.
                 resources[it.key] = map
                 FileUtils.saveLocalResources(resources)
                 val proxyObject = it.owner
                 (proxyObject.manager as ViewProxyManager).evaluateScript("window.core.triggerFunction('" + proxyObject.proxyId + "', 'capturedPhoto', ['" + escapeJs(it.value) + "', '" + escapeJs(it.key) + "'])", null)
              
            }
        }
        // Both kinds return Unit.
        return Unit
    }

    // Escapes backslashes and single quotes so the value stays inside its JavaScript string literal.
    private fun escapeJs(value: String?): String? = value?.replace("\\", "\\\\")?.replace("'", "\\'")
}
