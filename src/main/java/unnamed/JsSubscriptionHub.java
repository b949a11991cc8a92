/*
 * Holds two injected subscriber holders and forwards each registration to exactly one of them,
 * keeping no other state.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.youzan.jsbridge.method.JsMethod;
import com.youzan.jsbridge.method.JsMethodCompat;
import com.youzan.jsbridge.subscriber.MethodSubscriber;
import com.youzan.jsbridge.subscriber.MethodSubscriberCompat;

/**
 * 将订阅者分别交给 {@link JsMethod} 与 {@link JsMethodCompat} 两个注册器
 */

public final class JsSubscriptionHub {
    private MethodSubscriberHolder<JsMethod> methodRegistry;
    private MethodSubscriberHolder<JsMethodCompat> compatRegistry;

    /**
     * Neither holder is checked for null here, so a null holder fails only later, when a
     * subscriber of that kind is registered.
     */
    public JsSubscriptionHub(MethodSubscriberHolder<JsMethod> methodRegistry
            , MethodSubscriberHolder<JsMethodCompat> compatRegistry) {
        this.methodRegistry = methodRegistry;
        this.compatRegistry = compatRegistry;
    }

    /**
     * 注册一个订阅者
     *
     * @param subscriber 订阅者
     */
    public void registerMethod(@NonNull MethodSubscriber subscriber) {
        methodRegistry.subscribe(subscriber);
    }

    /**
     * 以兼容方式注册一个订阅者
     *
     * @param methodCompat 订阅者
     */
    @Deprecated
    public void registerMethodCompat(@NonNull MethodSubscriberCompat methodCompat) {
        // Compat subscribers go only to the JsMethodCompat holder and never reach methodRegistry.
        compatRegistry.subscribe(methodCompat);
    }
}
