package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;
import java.util.List;

/**
 * Account record as the server sends it. type is 1 for an administrator, 2 for a rehabilitation
 * specialist and 3 for a user; profile holds the user's profiles and may be null. Two records are
 * equal when their usersId is.
 */
public class Users implements Serializable {

    private int usersId;
    private String login;
    private int type;
    private String name;
    private String surname;
    private String patronymic;
    private List<Profile> profile;

    public int getUsersId() {
        return usersId;
    }

    public String getLogin() {
        return login;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public List<Profile> getProfile() {
        return profile;
    }

    /**
     * Surname, name and patronymic joined by single spaces; a null part appears as "null".
     */
    public String getFIO() {
        return surname + " " + name + " " + patronymic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Users)) return false;
        return usersId == ((Users) o).usersId;
    }

    @Override
    public int hashCode() {
        return usersId;
    }

    @Override
    public String toString() {
        return "Users{" +
                "usersId=" + usersId +
                ", login='" + login + '\'' +
                ", type=" + type +
                '}';
    }
}
