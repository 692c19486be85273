// Stand-in for a crash reporter (outside code): nothing is sent.
package app.reporting

class ErrorReporter private constructor() {
    companion object {
        private val INSTANCE = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = INSTANCE
    }
}
