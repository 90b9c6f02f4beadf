/*
 * Unchecked exception with no message or cause; callers need not declare it.
 */
package com.github.prilavio.kneeapp.web.exceptions;

public class UpgradeRequired extends RuntimeException {
    public UpgradeRequired() {
    }
}
