/*
 * Immutable holder that pairs a value with a time and its TimeUnit; the unit must be non-null,
 * while the value may be null.
 */
package com.raltara.cvcxa.reactive;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final T value;

    public final long time;

    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        this.unit = ObjectChecks.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return time;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> v = (Timed<?>) o;
            // Equality needs the same value, time and unit, so 1 SECONDS and 1000 MILLISECONDS are
            // unequal.
            return ObjectChecks.equal(value, v.value) && time == v.time && ObjectChecks.equal(unit, v.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        // Folds the 64-bit time into an int by xoring it with itself shifted right by 31 bits
        // before the cast.
        result = 31 * result + (int) (time ^ (time >>> 31));
        result = 31 * result + unit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
