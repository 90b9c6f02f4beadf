/*
 * Pairs a session key with an active flag in two public, mutable fields; the boxed Boolean may be
 * null.
 */
package com.github.prilavio.kneeapp.utils;

import com.github.prilavio.kneeapp.web.model.SessionKeys;

public class LoginRequest {
    public Boolean active;
    public SessionKeys key;

    public LoginRequest(SessionKeys key, Boolean active) {
        this.active = active;
        this.key = key;
    }
}
