package com.raltara.cvcxa.reactive;

/**
 * One tick of recording; it carries nothing.
 */
public class RecorderEvent {
}
