package unnamed;

import com.youzan.jsbridge.method.JsMethod;
import com.youzan.jsbridge.method.JsMethodCompat;
import com.youzan.jsbridge.subscriber.MethodSubscriber;
import com.youzan.jsbridge.subscriber.MethodSubscriberCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subscribers of the page bridge by method name, for calls of type {@code M} ({@link JsMethod} or
 * the older {@link JsMethodCompat}); a later subscriber of a name replaces the earlier one.
 */
public class MethodSubscriberHolder<M> {

    private final Map<String, Object> subscribers = new LinkedHashMap<>();

    public synchronized void subscribe(MethodSubscriber subscriber) {
        if (subscriber != null && subscriber.subscribe() != null) {
            subscribers.put(subscriber.subscribe(), subscriber);
        }
    }

    public synchronized void subscribe(MethodSubscriberCompat subscriber) {
        if (subscriber != null && subscriber.subscribe() != null) {
            subscribers.put(subscriber.subscribe(), subscriber);
        }
    }

    public synchronized void unsubscribe(String name) {
        subscribers.remove(name);
    }

    /** Hands a page call to the subscriber of its name; false when there is none. */
    public boolean dispatch(String name, M method) {
        Object subscriber;
        synchronized (this) {
            subscriber = subscribers.get(name);
        }
        if (subscriber instanceof MethodSubscriber && method instanceof JsMethod) {
            ((MethodSubscriber) subscriber).call((JsMethod) method);
            return true;
        }
        if (subscriber instanceof MethodSubscriberCompat && method instanceof JsMethodCompat) {
            ((MethodSubscriberCompat) subscriber).call((JsMethodCompat) method);
            return true;
        }
        return false;
    }
}
