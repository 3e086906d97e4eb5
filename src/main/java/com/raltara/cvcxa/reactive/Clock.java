/*
 * Wall-clock milliseconds as a double, the type StateReporter's timestamps take.
 */
package com.raltara.cvcxa.reactive;

public class Clock {

    public static double now() {
        return System.currentTimeMillis();
    }
}
