/*
 * Pairs each error with its attempt index in a RetryHandler.Attempt, built as an inner instance of
 * the owning handler so it can reach that handler.
 */
package com.raltara.cvcxa.reactive;

public class ErrorRetryFunction implements PairFunction<Throwable, Integer, RetryHandler.Attempt> {
    public final RetryHandler owner;

    public ErrorRetryFunction(RetryHandler client) {
        this.owner = client;
    }

    @Override
    public RetryHandler.Attempt apply(Throwable throwable, Integer index) throws Exception {
        return owner.new Attempt(throwable, index);
    }
}
