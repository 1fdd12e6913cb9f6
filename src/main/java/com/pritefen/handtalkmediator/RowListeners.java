package com.pritefen.handtalkmediator;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The value listeners that one list row adds when it is bound. They are removed together when the
 * row is bound again or recycled, so a row only listens for the user it shows.
 */
class RowListeners {

    private final List<Query> queries = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    void add(Query query, ValueEventListener listener) {
        queries.add(query);
        listeners.add(query.addValueEventListener(listener));
    }

    void removeAll() {
        for (int i = 0; i < queries.size(); i++) {
            queries.get(i).removeEventListener(listeners.get(i));
        }
        queries.clear();
        listeners.clear();
    }
}
