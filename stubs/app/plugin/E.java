/*
 * Stand-in for the app protector's second string table (app.plugin runtime, which cannot be had).
 * It decodes nothing and holds none of the original text: see Table.
 */
package app.plugin;

public final class E {

    public static String a(int index) {
        return Table.string(Table.E, "e", index);
    }

    public static void a(Class<?> type, int index) {
        Table.fill(type, Table.E_CLASSES.get(index), "e" + index);
    }
}
