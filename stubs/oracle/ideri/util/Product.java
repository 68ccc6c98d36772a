// Stand-in for the host IDE framework: which product variant of the host is running.
package oracle.ideri.util;

public final class Product {
    private Product() {
    }

    /**
     * Whether the host runs as the database-tool variant, which leaves some menus out. This host
     * is the full IDE unless the system property "ide.product.raptor" is "true".
     */
    public static boolean isRaptor() {
        return Boolean.getBoolean("ide.product.raptor");
    }
}
