package com.raltara.cvcxa.reactive;

/**
 * The listener DoOnSubscribeConsumer keeps; nothing is called on it.
 */
public interface SubscriptionHost {
}
