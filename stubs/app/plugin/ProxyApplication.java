/*
 * Stand-in for the app protector's application shell (app.plugin runtime, which cannot be had).
 * It is a plain Application: the protector's unpacking and checks are not rebuilt.
 */
package app.plugin;

import android.app.Application;

public class ProxyApplication extends Application {
}
