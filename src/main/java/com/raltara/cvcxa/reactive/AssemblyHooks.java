package com.raltara.cvcxa.reactive;

public class AssemblyHooks {

    /**
     * No assembly hook is set, so the stream is returned as it is.
     */
    public static <T> Stream<T> onAssembly(Stream<T> source) {
        return source;
    }
}
