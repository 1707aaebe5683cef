/*
 * Purchase verification outcomes: success, server rejection, network failure, or other failure.
 */
package com.game.billing;

enum ErrorType {
	NONE, SERVER_VERIFY_ERROR, TIMEOUT, UNKNOWN,
}
