/*
 * Holds one Supplier, which CursorMapper's set constructor places into its map.
 */
package cursormap;

import y9.Supplier;

public final class ConverterHolder {
    public final Supplier converter;

    public ConverterHolder(Supplier supplier) {
        this.converter = supplier;
    }
}
