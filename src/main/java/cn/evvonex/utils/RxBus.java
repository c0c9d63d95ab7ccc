package cn.evvonex.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event bus on RxJava. A sticky event is kept per class (the latest one) and handed to later
 * sticky subscribers until it is removed.
 */
public class RxBus {

    private static volatile RxBus sInstance;
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> mStickyEventMap = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * Stores the event for later sticky subscribers, then posts it to the current ones.
     */
    public void postSticky(Object event) {
        mStickyEventMap.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * Like toObservable, but first emits the stored sticky event of this class, if any.
     */
    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        Observable<T> observable = mBus.ofType(eventType);
        Object event = mStickyEventMap.get(eventType);
        if (event != null) {
            return observable.startWith(eventType.cast(event));
        }
        return observable;
    }

    public void removeStickyEvent(Class<?> eventType) {
        mStickyEventMap.remove(eventType);
    }

    public void removeAllStickyEvents() {
        mStickyEventMap.clear();
    }
}
