/*
 * Sends messages to Android's Log under one fixed tag, filtered by two shared static switches: the
 * ordered Level threshold and the debugEnable flag. Each single-argument variant forwards to its
 * two-argument form with a null Throwable, where both checks happen.
 */
package org.daltania.engine.util;

import android.util.Log;

/**
 * Debug utility class. All debug method calls are wrapped in: level.lessThanOrEqualTo(Level.??) calls and
 * only log when debugEnable is set.
 */
public class Debug {
    public final static String ENGINE_TAG = "DoodleGod";

    /**
     * Threshold: a message is logged when this level is at or beyond the message's own level in
     * enum order; DEBUG admits d, i, w and e but not v.
     */
    public static Level level = Level.DEBUG;
    /**
     * Off by default, so nothing is logged until this is set true, whatever the level.
     */
    public static boolean debugEnable = false;

    public static void setLevel(final Level level) {
        Debug.level = level;
    }


    /*
     * ~ Verbose ~
     */

    public static void v(final String message) {
        v(message, null);
    }

    public static void v(final String message, final Throwable t) {
        if (level.lessThanOrEqualTo(Level.VERBOSE) && debugEnable) {
            Log.v(ENGINE_TAG, message, t);
        }
    }

    /*
     * ~ Debug ~
     */

    public static void d(final String message) {
        d(message, null);
    }

    public static void d(final String message, final Throwable t) {
        if (level.lessThanOrEqualTo(Level.DEBUG) && debugEnable) {
            Log.d(ENGINE_TAG, message, t);
        }
    }


    /*
     * ~ Info ~
     */

    public static void i(final String message) {
        i(message, null);
    }

    public static void i(final String message, final Throwable t) {
        if (level.lessThanOrEqualTo(Level.INFO) && debugEnable) {
            Log.i(ENGINE_TAG, message, t);
        }
    }


    /*
     * ~ Warning ~
     */

    public static void w(final String message) {
        w(message, null);
    }

    public static void w(final String message, final Throwable t) {
        if (level.lessThanOrEqualTo(Level.WARNING) && debugEnable) {
            Log.w(ENGINE_TAG, message, t);
        }
    }

    /*
     * ~ Error ~
     */

    public static void e(final String message) {
        e(message, null);
    }

    /**
     * Uses the throwable's class name as the message; a null t throws NullPointerException when
     * debugging is on.
     */
    public static void e(final Throwable t) {
        if (debugEnable) {
            e(t.getClass().getName(), t);
        }
    }

    public static void e(final String message, final Throwable t) {
        if (level.lessThanOrEqualTo(Level.ERROR) && debugEnable) {
            Log.e(ENGINE_TAG, message, t);
        }
    }



    public enum Level {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;
        /**
         * True when this level's ordinal is at least the argument's, e.g. DEBUG(4) against
         * VERBOSE(5) gives false, and NONE(0) fails every check since ERROR is 1.
         */
        private boolean lessThanOrEqualTo(final Level level) {
            return compareTo(level) >= 0;
        }
    }
}
