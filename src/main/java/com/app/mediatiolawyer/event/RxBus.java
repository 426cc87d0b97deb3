package com.app.mediatiolawyer.event;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：普通事件只发给已订阅者；粘性事件按类型保留最后一个，之后订阅的也会收到
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final Map<String, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public <E> Observable<E> toObservable(Class<E> eventType) {
        return bus.ofType(eventType);
    }

    public <E> Observable<E> toObservableSticky(Class<E> eventType) {
        synchronized (stickyEvents) {
            Object event = stickyEvents.get(eventType);
            Observable<E> observable = bus.ofType(eventType);
            return event == null ? observable : observable.startWith(eventType.cast(event));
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
