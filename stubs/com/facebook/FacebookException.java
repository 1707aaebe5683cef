/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
