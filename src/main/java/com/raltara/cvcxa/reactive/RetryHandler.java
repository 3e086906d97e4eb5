package com.raltara.cvcxa.reactive;

public class RetryHandler {

    /**
     * One failed try: its error and its retry index.
     */
    public class Attempt {
        public final Throwable error;
        public final Integer index;

        public Attempt(Throwable error, Integer index) {
            this.error = error;
            this.index = index;
        }
    }
}
