package ns;

/** Marks a removed list node: it stands in the node's next slot and holds the node that followed it. */
public final class p_2 {
    public final i_2 a;

    public p_2(i_2 a) {
        this.a = a;
    }
}
