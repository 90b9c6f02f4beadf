package com.github.prilavio.kneeapp.web.exceptions;

/**
 * Unchecked and without a message, like UpgradeRequired. Thrown when the server answers 404 to a
 * login, that is for an unknown login or a wrong password.
 */
public class NotFound extends RuntimeException {
    public NotFound() {
    }
}
