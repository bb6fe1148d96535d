package `is`

abstract class g1_2 : t_2(), o0_2, y0 {
    lateinit var job: h1_2

    final override fun a(): Boolean = true
    final override fun b(): l1_2? = null

    /**
     * Detaches this node from its job. Each CAS that fails re-reads the state and retries.
     */
    final override fun dispose() {
        val job = this.job
        while (true) { // lock-free loop on state
            val state = job.F()
            if (state !is g1_2) {
                // the job keeps its nodes in a list: unlink this node from it
                if (state is y0 && state.b() != null) {
                    while (true) {
                        val next = h()
                        // A p_2 in the next slot marks this node as already unlinked.
                        if (next is ns.p_2) return // already removed
                        if (next === this) return
                        val nextNode = next as ns.i_2
                        var removed = ns.i_2.d.get(nextNode) as ns.p_2?
                        if (removed == null) {
                            removed = ns.p_2(nextNode)
                            ns.i_2.d.lazySet(nextNode, removed)
                        }
                        // Swapping next for its p_2 marker unlinks the node and stops other
                        // threads from linking after it.
                        if (ns.i_2.b.compareAndSet(this, next, removed)) {
                            nextNode.d()
                            return
                        }
                    }
                }
                return
            }
            if (state !== this) return // another node holds the state, leave it alone
            // When this node alone is the state, the state is replaced by g8.e_2.j.
            if (h1_2.b.compareAndSet(job, state, g8.e_2.j)) return // successfully removed
            // otherwise the state changed and we retry
        }
    }

    final override fun toString(): String = "${javaClass.simpleName}@${c0.w(this)}[job@${c0.w(job)}]"
}
