/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphRequestBatch {
    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    final List<GraphRequest> _requests;
    final List<Callback> _callbacks = new ArrayList<>();

    public GraphRequestBatch(GraphRequest... requests) {
        _requests = Arrays.asList(requests);
    }

    public void addCallback(Callback callback) {
        _callbacks.add(callback);
    }
}
