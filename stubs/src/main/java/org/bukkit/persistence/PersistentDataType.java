// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.persistence;

/**
 * The type of a value kept in a {@link PersistentDataContainer}.
 */
public final class PersistentDataType<P, C> {

    public static final PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>(Byte.class);
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() {
        return complexType;
    }
}
