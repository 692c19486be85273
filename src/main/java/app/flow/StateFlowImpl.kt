/*
 * Holds one state value plus a sequence counter. setValue skips equal values and uses the
 * counter's parity to merge concurrent updates into one running pass.
 */
package app.flow

import flowcore.AbstractFlow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class StateFlowImpl(init: Any?) : AbstractFlow(), MutableStateFlow {
    @Volatile
    private var _state = init

    fun setValue(value: Any?) {
        // null is stored as the NULL_VALUE sentinel, so the equality check also treats repeated
        // nulls as unchanged.
        val newState = value ?: AbstractFlow.NULL_VALUE
        var curSequence = 0
        synchronized(this) {
            if (stateUpdater.get(this) == newState) return
            stateUpdater.set(this, newState)
            curSequence = sequence
            // an odd sequence means an update is already running; bump it so that update sees the change
            if ((curSequence and 1) != 0) {
                curSequence += 2
                sequence = curSequence
                return
            }
            curSequence++
            sequence = curSequence
        }
        // For example, with sequence 0, setting a value makes it 1. The loop then finds 1 still
        // current and sets it to 2. If another set ran in between and bumped it to 3, the loop
        // adopts 3 and finishes at 4.
        while (true) {
            synchronized(this) {
                // finish once no other update changed the sequence meanwhile
                val newSequence = sequence
                if (newSequence == curSequence) {
                    curSequence++
                    sequence = curSequence
                    return
                }
                curSequence = newSequence
            }
        }
    }

    companion object {
        /**
         * The updater finds _state by name at runtime, so renaming that field breaks it.
         */
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater
            .newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }

    /**
     * Even while idle and odd while an update is running.
     */
    @JvmField
    var sequence = 0
}
