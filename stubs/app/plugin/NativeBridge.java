/*
 * Stand-in for the app protector's native string table (app.plugin runtime, which cannot be had).
 * It decodes nothing and holds none of the original text: see Table.
 */
package app.plugin;

public final class NativeBridge {

    public static String getNativeString(int index) {
        return Table.string(Table.NATIVE, "nb", index);
    }

    public static void registerNatives(Class<?> type, int index) {
        Table.fill(type, Table.NATIVE_CLASSES.get(index), "nb" + index);
    }

    public static void initClass(Class<?> type, int index) {
        Table.fill(type, Table.NATIVE_CLASSES.get(index), "nb" + index);
    }
}
