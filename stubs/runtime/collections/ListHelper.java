// Stand-in: the Kotlin runtime's in-place list sort under another name; hands on to kotlin.collections.
package runtime.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListHelper {
    private ListHelper() {
    }

    /** Sorts the list in place by its natural order. */
    public static <T extends Comparable<? super T>> void normalize(List<T> list) {
        CollectionsKt.sort(list);
    }
}
