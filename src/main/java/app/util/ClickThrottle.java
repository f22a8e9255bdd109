package app.util;

/**
 * Lets an action through only if more than a second has passed since the last
 * one that was let through.
 *
 * Usage:
 *   if (ClickThrottle.shouldProceed()) { ... }
 */
public abstract class ClickThrottle {

    /**
     * One value is shared across the app, so one pass blocks every throttled action for the next
     * second.
     */
    public static long lastActionTime;

    public static boolean shouldProceed() {
        if (System.currentTimeMillis() - lastActionTime > 1000) {
            lastActionTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
