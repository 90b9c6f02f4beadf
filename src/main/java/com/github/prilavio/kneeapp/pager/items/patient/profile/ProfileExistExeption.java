package com.github.prilavio.kneeapp.pager.items.patient.profile;

/**
 * Thrown when a new profile would take a name that is already in use. The message is shown to the
 * user.
 */
public class ProfileExistExeption extends Exception {

    public ProfileExistExeption() {
        super("Профиль с таким именем уже существует.");
    }
}
