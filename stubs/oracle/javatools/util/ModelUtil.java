// Stand-in for the host IDE framework: small helpers for model values.
package oracle.javatools.util;

public final class ModelUtil {
    private ModelUtil() {
    }

    /** Null-safe equals: two nulls are equal, a null and a non-null are not. */
    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
