// Stand-in replacement for AndroidEventBus's EventBus, written from the app's calls (HomeFragment:
// EventBus.getDefault().register(this) / unregister(this); nothing is ever posted to it), so it keeps
// no subscribers.
package org.simple.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
    }

    public void unregister(Object subscriber) {
    }
}
