/*
 * Reads JVM system properties and swallows any SecurityException. a returns the raw value, or null
 * when it is absent or cannot be read, and b treats an absent property as true.
 */
package kotlinx.coroutines.a;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {

    private static final int a_5 = Runtime.getRuntime().availableProcessors();

    public static final String a(String propertyName) {
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException unused) {
        }
        return value;
    }

    // true unless the property is set to something other than "true"
    public static final boolean b(String propertyName) {
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        // The default of true covers both an unset property and a read that was denied. A set
        // value goes through Boolean.parseBoolean, so "TRUE" gives true but "yes" or "1" gives
        // false.
        boolean result = true;
        try {
            String property = System.getProperty(propertyName);
            if (property != null) {
                result = Boolean.parseBoolean(property);
            }
        } catch (SecurityException unused) {
        }
        return result;
    }
}
