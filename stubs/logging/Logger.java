// Stand-in for the mobile ads SDK's logger under a plain name; see n3.l0_2.
package logging;

import n3.l0_2;

public final class Logger {
    private Logger() {
    }

    public static void warn(String message, Throwable error) {
        l0_2.k(message, error);
    }
}
