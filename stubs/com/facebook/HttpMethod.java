/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK also has POST.
     */
    GET, DELETE
}
