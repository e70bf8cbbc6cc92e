// Stand-in replacement for AndroidEventBus's EventBus, written from the app's calls (HomeFragment:
// EventBus.getDefault().register(this) / unregister(this); nothing is ever posted to it): keeps the
// set of registered subscribers.
package org.simple.eventbus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
