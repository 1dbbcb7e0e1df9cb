/*
 * Stand-in for the app protector's bootstrap (app.plugin runtime, which cannot be had). The real one
 * readies the protector's native string tables; this stand-in's tables (Table) need no start, and
 * no native library is loaded.
 */
package app.plugin;

public final class Initializer {

    public static void init() {
    }
}
