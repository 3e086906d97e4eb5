/*
 * Runs on subscription and only logs whether the received disposable is already disposed; accept
 * does not use the stored SubscriptionHost.
 */
package com.raltara.cvcxa.reactive;

public class DoOnSubscribeConsumer implements ValueConsumer<DisposableResource> {
    public final SubscriptionHost listener;

    public DoOnSubscribeConsumer(SubscriptionHost listener) {
        this.listener = listener;
    }

    @Override
    public void accept(DisposableResource disposable) throws Exception {
        LogUtils.debug("+++doOnSubscribe+++" + disposable.isDisposed());
    }
}
