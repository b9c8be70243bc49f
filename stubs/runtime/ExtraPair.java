// Stand-in: the Kotlin runtime's Pair under another name (an extra's key and value for ActivityStarter).
package runtime;

public final class ExtraPair<A, B> {
    private final A first;
    private final B second;

    public ExtraPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
