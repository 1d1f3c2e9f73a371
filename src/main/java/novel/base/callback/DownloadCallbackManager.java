/*
 * A single shared event bus. Pages register a subscriber for an event class under an owner object.
 * dispatch hands an event to every subscriber whose class the event is an instance of, and
 * unregister removes all of an owner's subscriptions at once. The list is guarded by the instance
 * lock, but subscribers run outside it.
 */
package novel.base.callback;

import java.util.ArrayList;
import java.util.List;

import novel.base.lib.runtime.NovelRuntime;

/**
 * Holds the event subscriptions of each page (download state and progress, payment, account), hands each
 * posted event to the subscribers of its class, and drops a page's subscriptions when it unregisters.
 */
public class DownloadCallbackManager {
    private static final DownloadCallbackManager INSTANCE = new DownloadCallbackManager();

    private static final class Subscription {
        final Object owner;
        final Class<?> eventClass;
        final NovelRuntime.Subscriber<Object> subscriber;

        Subscription(Object owner, Class<?> eventClass, NovelRuntime.Subscriber<Object> subscriber) {
            this.owner = owner;
            this.eventClass = eventClass;
            this.subscriber = subscriber;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static DownloadCallbackManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void register(Object owner, Class<T> eventClass, NovelRuntime.Subscriber<? super T> subscriber) {
        // The cast lets one list hold subscribers of any event type; dispatch only calls a
        // subscriber with an event its class accepts.
        subscriptions.add(new Subscription(owner, eventClass, (NovelRuntime.Subscriber<Object>) subscriber));
    }

    public synchronized void unregister(Object owner) {
        // Owners are matched by identity (==), not by equals.
        subscriptions.removeIf(subscription -> subscription.owner == owner);
    }

    public void dispatch(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription subscription : subscriptions) {
                // isInstance also matches subclasses, so a subscriber for a base class gets every
                // subtype's events.
                if (subscription.eventClass.isInstance(event)) {
                    targets.add(subscription);
                }
            }
        }
        // Subscribers are called after the lock is released, in registration order. A subscriber
        // may therefore register or unregister without blocking or changing this loop.
        for (Subscription subscription : targets) {
            subscription.subscriber.onEvent(event);
        }
    }
}
