/*
 * Tests small stream helpers and an image-request coordinator: a counter that folds a stream into
 * one total, a value stamped with a time and unit, a retry pairing, a logging subscribe hook, and
 * a coordinator that pairs a full request with a thumbnail request. The stream sources call their
 * observer synchronously inside subscribe, so assertions run straight after subscribing. Requests
 * and parents are dynamic proxies that share two pieces of state. The answers map decides what
 * their boolean methods return, and the calls list records every other method they receive.
 * Coordinator tests therefore set answers first and compare the call log afterwards.
 */
package com.raltara.cvcxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raltara.cvcxa.reactive.DisposableResource;
import com.raltara.cvcxa.reactive.DoOnSubscribeConsumer;
import com.raltara.cvcxa.reactive.ErrorRetryFunction;
import com.raltara.cvcxa.reactive.EventObserver;
import com.raltara.cvcxa.reactive.LoadRequest;
import com.raltara.cvcxa.reactive.LogUtils;
import com.raltara.cvcxa.reactive.ObservableCount;
import com.raltara.cvcxa.reactive.RequestParent;
import com.raltara.cvcxa.reactive.RetryHandler;
import com.raltara.cvcxa.reactive.SingleCallback;
import com.raltara.cvcxa.reactive.StreamSource;
import com.raltara.cvcxa.reactive.ThumbnailRequestCoordinator;
import com.raltara.cvcxa.reactive.Timed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReactiveTest {

    /** A handle that records its disposal. */
    static class Handle implements DisposableResource {
        /**
         * False until dispose is called. Tests read it to see whether an operator disposed or
         * rejected an upstream.
         */
        boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Records what a single or a stream hands down. */
    static class Recorder implements SingleCallback<Long>, EventObserver<Long> {
        /**
         * Values, errors and the string "complete" share one list in arrival order, so one
         * equality check covers both the kind and the order of events.
         */
        List<Object> events = new ArrayList<>();
        /**
         * Holds the last handle passed to onSubscribe; a later call overwrites it.
         */
        DisposableResource handle;

        @Override
        public void onSubscribe(DisposableResource d) {
            handle = d;
        }

        @Override
        public void onSuccess(Long value) {
            events.add(value);
        }

        @Override
        public void onNext(Long value) {
            events.add(value);
        }

        @Override
        public void onError(Throwable error) {
            events.add(error);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    }

    /** Emits its items, then completes or fails. */
    static StreamSource<String> source(Throwable error, String... items) {
        // Subscribing hands over a fresh Handle, then each item, then one terminal event: onError
        // when an error is given, otherwise onComplete. With no items it completes at once.
        return observer -> {
            observer.onSubscribe(new Handle());
            for (String item : items) {
                observer.onNext(item);
            }
            if (error != null) {
                observer.onError(error);
            } else {
                observer.onComplete();
            }
        };
    }

    @Test
    public void countHandsOnTheTotalOnce() {
        Recorder recorder = new Recorder();
        // Three items give one success of 3L. After the total is handed on, the handle given
        // downstream reports disposed.
        new ObservableCount<>(source(null, "a", "b", "c")).subscribe(recorder);
        assertEquals(List.of(3L), recorder.events);
        assertTrue(recorder.handle.isDisposed());

        Recorder empty = new Recorder();
        // An empty stream still yields a total of 0 rather than nothing.
        new ObservableCount<>(source(null)).subscribe(empty);
        assertEquals(List.of(0L), empty.events);

        IllegalStateException boom = new IllegalStateException("boom");
        Recorder failed = new Recorder();
        // The error replaces the count: the item counted before it is never emitted as a total.
        new ObservableCount<>(source(boom, "a")).subscribe(failed);
        assertEquals(List.of(boom), failed.events);

        Recorder stream = new Recorder();
        // In toSingle's form the total arrives as onNext(2L) followed by onComplete, as the
        // recorded list shows.
        new ObservableCount<>(source(null, "a", "b")).toSingle().subscribe(stream);
        assertEquals(List.of(2L, "complete"), stream.events);
    }

    @Test
    public void countRefusesASecondUpstreamAndDisposesTheFirst() {
        Handle first = new Handle();
        Handle second = new Handle();
        Recorder recorder = new Recorder();
        // This upstream subscribes twice. The second handle is disposed at once and the first is
        // kept. Disposing the downstream handle later reaches the first one.
        new ObservableCount<String>(observer -> {
            observer.onSubscribe(first);
            observer.onSubscribe(second);
        }).subscribe(recorder);
        assertTrue(second.disposed);
        assertFalse(recorder.handle.isDisposed());
        recorder.handle.dispose();
        assertTrue(first.disposed);
        assertTrue(recorder.handle.isDisposed());
    }

    @Test
    public void timedEqualsOnlyWhenAllThreeMatch() {
        // Equality needs the value, the time and the unit to all match, with no unit conversion.
        // So 1000 ms and 1 s differ even though they are the same length. Two null values compare
        // equal.
        Timed<String> timed = new Timed<>("v", 1000, TimeUnit.MILLISECONDS);
        assertEquals(timed, new Timed<>("v", 1000, TimeUnit.MILLISECONDS));
        assertEquals(timed.hashCode(), new Timed<>("v", 1000, TimeUnit.MILLISECONDS).hashCode());
        assertEquals(new Timed<>(null, 1, TimeUnit.SECONDS), new Timed<>(null, 1, TimeUnit.SECONDS));
        assertNotEquals(timed, new Timed<>("v", 1, TimeUnit.SECONDS));
        assertNotEquals(timed, new Timed<>("w", 1000, TimeUnit.MILLISECONDS));
        assertNotEquals(timed, new Timed<>("v", 999, TimeUnit.MILLISECONDS));
        try {
            new Timed<>("v", 1, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("unit is null", e.getMessage());
        }
    }

    @Test
    public void retryPairsTheErrorWithItsIndex() throws Exception {
        RetryHandler handler = new RetryHandler();
        Throwable error = new RuntimeException();
        // The error comes back as the same instance and the index unchanged, here 2.
        RetryHandler.Attempt attempt = new ErrorRetryFunction(handler).apply(error, 2);
        assertSame(error, attempt.error);
        assertEquals(Integer.valueOf(2), attempt.index);
    }

    @Test
    public void doOnSubscribeLogsWhetherDisposed() throws Exception {
        Handle handle = new Handle();
        handle.dispose();
        // A null constructor argument is accepted here. The log message is the
        // "+++doOnSubscribe+++" prefix followed by the handle's isDisposed, which is true because
        // the handle was disposed first. The assertion reads the first entry under LogUtils.TAG,
        // so any earlier log under that tag would break it.
        new DoOnSubscribeConsumer(null).accept(handle);
        assertEquals("+++doOnSubscribe+++true", ShadowLog.getLogsForTag(LogUtils.TAG).get(0).msg);
    }

    /**
     * Written by every proxy method other than equals or a boolean method, as "name.method", in
     * call order.
     */
    List<String> calls = new ArrayList<>();
    /**
     * Keys are "name.method". A boolean method with no entry answers false.
     */
    Map<String, Boolean> answers = new HashMap<>();

    /** A request or parent as the caller hands it in: answers what `answers` says, records the rest. */
    <T> T fake(Class<T> type, String name) {
        // equals compares by identity, so the coordinator can tell full from thumb. Every other
        // non-boolean method returns null, so the proxy only suits methods that return boolean, an
        // object or nothing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            }
            if (method.getReturnType() == boolean.class) {
                return answers.getOrDefault(name + "." + method.getName(), false);
            }
            calls.add(name + "." + method.getName());
            return null;
        }));
    }

    LoadRequest full = fake(LoadRequest.class, "full");
    LoadRequest thumb = fake(LoadRequest.class, "thumb");

    /**
     * A null parent gives a coordinator with no parent. Full is passed first and the thumbnail
     * second.
     */
    ThumbnailRequestCoordinator coordinator(RequestParent parent) {
        ThumbnailRequestCoordinator coordinator = new ThumbnailRequestCoordinator(parent);
        coordinator.setRequests(full, thumb);
        return coordinator;
    }

    @Test
    public void beginStartsTheThumbnailFirstAndSkipsWhatRuns() {
        ThumbnailRequestCoordinator coordinator = coordinator(null);
        // With nothing running or complete, the thumbnail begins before the full request.
        coordinator.begin();
        assertEquals(List.of("thumb.begin", "full.begin"), calls);

        calls.clear();
        answers.put("full.isComplete", true);
        // Once full reports complete, the thumbnail is not started. Full is still begun because it
        // does not report running.
        coordinator.begin();
        assertEquals(List.of("full.begin"), calls);

        calls.clear();
        answers.put("full.isComplete", false);
        answers.put("thumb.isRunning", true);
        answers.put("full.isRunning", true);
        // When both report running, neither is begun again.
        coordinator.begin();
        assertEquals(List.of(), calls);
    }

    @Test
    public void theThumbnailShowsUntilTheFullImageAndOnlyTheFullRequestNotifies() {
        ThumbnailRequestCoordinator free = coordinator(null);
        // Without a parent, both requests may set the image, but only the full request may notify.
        // A thumbnail holding a resource stops the full request's status notice. Once full has its
        // resource, the thumbnail may no longer set the image.
        assertTrue(free.canSetImage(full) && free.canSetImage(thumb));
        assertTrue(free.canNotifyStatusChanged(full));
        assertFalse(free.canNotifyStatusChanged(thumb));
        assertTrue(free.canNotifyCleared(full));
        assertFalse(free.canNotifyCleared(thumb));
        answers.put("thumb.isResourceSet", true);
        assertFalse(free.canNotifyStatusChanged(full));
        answers.put("full.isResourceSet", true);
        assertFalse(free.canSetImage(thumb));
        assertTrue(free.canSetImage(full));

        answers.clear();
        ThumbnailRequestCoordinator child = coordinator(fake(RequestParent.class, "parent"));
        // With a parent, each permission also needs the parent's consent. The parent reporting any
        // resource set blocks the status notice even when it grants everything else.
        assertFalse(child.canSetImage(full) || child.canNotifyStatusChanged(full) || child.canNotifyCleared(full));
        answers.put("parent.canSetImage", true);
        answers.put("parent.canNotifyStatusChanged", true);
        answers.put("parent.canNotifyCleared", true);
        assertTrue(child.canSetImage(full) && child.canNotifyStatusChanged(full) && child.canNotifyCleared(full));
        answers.put("parent.isAnyResourceSet", true);
        assertFalse(child.canNotifyStatusChanged(full));
    }

    @Test
    public void fullSuccessClearsAnUnfinishedThumbnailAndOnlyFullResultsReachTheParent() {
        ThumbnailRequestCoordinator coordinator = coordinator(fake(RequestParent.class, "parent"));
        // Thumbnail results reach neither the parent nor the log.
        coordinator.onRequestSuccess(thumb);
        coordinator.onRequestFailed(thumb);
        assertEquals(List.of(), calls);

        // Two full successes, with thumb.isComplete false and then true, give one thumb.clear
        // between two parent notices. The failure is then passed on to the parent.
        coordinator.onRequestSuccess(full);
        answers.put("thumb.isComplete", true);
        coordinator.onRequestSuccess(full);
        coordinator.onRequestFailed(full);
        assertEquals(List.of("parent.onRequestSuccess", "thumb.clear", "parent.onRequestSuccess",
                "parent.onRequestFailed"), calls);
    }
}
