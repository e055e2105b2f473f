/*
 * Keeps listener lists by event name and calls every listener of an event synchronously, in
 * registration order. Registering the same listener twice keeps both entries, so it is called
 * twice.
 */
package com.lorriria.driverlibrary.emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events: emit hands the data to every listener registered for the event, on the
 * emitting thread.
 */
public class Emitter {

    public interface Listener {
        void call(Object data);
    }

    private final Map<String, List<Listener>> mListeners = new HashMap<>();

    public synchronized void on(String event, Listener listener) {
        List<Listener> list = mListeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(event, list);
        }
        list.add(listener);
    }

    public void emit(String event, Object data) {
        List<Listener> list;
        synchronized (this) {
            // The list is copied under the lock and the calls happen outside it, so a listener may
            // register others without deadlock. Listeners added this way only hear later emits.
            list = mListeners.containsKey(event) ? new ArrayList<>(mListeners.get(event)) : new ArrayList<>();
        }
        for (Listener listener : list) {
            listener.call(data);
        }
    }
}
