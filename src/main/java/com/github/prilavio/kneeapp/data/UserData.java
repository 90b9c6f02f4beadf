/*
 * Holds an avatar int, a user name and a status as public fields set by the constructor and open
 * to change.
 */
package com.github.prilavio.kneeapp.data;

public class UserData {

    public int avatar;
    public String userName;
    public String status;

    public UserData(int avatar, String userName, String status) {
        this.avatar = avatar;
        this.userName = userName;
        this.status = status;
    }
}
