// Stand-in for an unidentified obfuscated library class (e.c.a.b), not available: only the debug/log switch this app calls.
package e.c.a;

public final class b {

    /** Whether the library's debug logging is on. */
    static volatile boolean debug;

    private b() {
    }

    public static void c(boolean on) {
        debug = on;
    }
}
