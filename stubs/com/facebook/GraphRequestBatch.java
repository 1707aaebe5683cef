/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

import java.util.Arrays;
import java.util.List;

public class GraphRequestBatch {
    final List<GraphRequest> _requests;

    public GraphRequestBatch(GraphRequest... requests) {
        _requests = Arrays.asList(requests);
    }
}
