// Stand-in for Guava AbstractFuture's state, listener and waiter nodes (outside code).
package app.graph

open class Graph {
    @Volatile @JvmField var value: Any? = null
    @Volatile @JvmField var edges: Edge? = null
    @Volatile @JvmField var vertices: Vertex? = null
}

class Edge(@JvmField val task: Runnable?, @JvmField val executor: java.util.concurrent.Executor?) {
    @JvmField var next: Edge? = null
}

class Vertex {
    @Volatile @JvmField var thread: Thread? = null
    @Volatile @JvmField var next: Vertex? = null
}
