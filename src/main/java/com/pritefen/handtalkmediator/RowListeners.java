package com.pritefen.handtalkmediator;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The value listeners that one list row adds when it is bound. They are removed together when the
 * row is bound again or recycled, so a row only listens for the user it shows.
 */
class RowListeners {

    /** Each listener with the query it listens to. */
    private final Map<ValueEventListener, Query> listeners = new HashMap<>();

    void add(Query query, ValueEventListener listener) {
        // addValueEventListener returns the listener it was given, so that listener is the key.
        // Adding the same listener again keeps only its latest query.
        listeners.put(query.addValueEventListener(listener), query);
    }

    void removeAll() {
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
        // After clearing, a second removeAll removes nothing.
        listeners.clear();
    }
}
