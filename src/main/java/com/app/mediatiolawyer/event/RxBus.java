/*
 * Singleton event bus over one serialized PublishSubject. post records each event as the latest of
 * its exact class and then emits it. Plain streams filter by type, and sticky streams put the
 * recorded event first. Disposables are grouped under a string key so a caller can dispose all of
 * its subscriptions at once.
 */
package com.app.mediatiolawyer.event;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：普通订阅只收之后发出的事件；粘性订阅还会先收到该类型最后发出的一个事件
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> lastEvents = new HashMap<>();
    private final Map<String, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        synchronized (lastEvents) {
            // event must be non-null. The key is the runtime class, so a sticky lookup for a
            // supertype does not find an event of a subclass.
            lastEvents.put(event.getClass(), event);
        }
        bus.onNext(event);
    }

    public <E> Observable<E> toObservable(Class<E> eventType) {
        return bus.ofType(eventType);
    }

    public <E> Observable<E> toObservableSticky(Class<E> eventType) {
        synchronized (lastEvents) {
            Object event = lastEvents.get(eventType);
            return event == null ? toObservable(eventType) : toObservable(eventType).startWith(eventType.cast(event));
        }
    }

    public synchronized void addSubscription(String key, Disposable disposable) {
        CompositeDisposable composite = subscriptions.get(key);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(key, composite);
        }
        composite.add(disposable);
    }

    public synchronized void unSubscribe(String key) {
        CompositeDisposable composite = subscriptions.remove(key);
        if (composite != null) {
            composite.dispose();
        }
    }
}
