/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.github.prilavio.kneeapp.web.exceptions;

public class AccountActive extends Exception {

    public AccountActive(String message) {
        super(message);
    }
}
