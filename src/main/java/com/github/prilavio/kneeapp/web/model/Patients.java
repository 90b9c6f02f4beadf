/*
 * Serializable patient record holding an id, a reab_id and the linked Users object.
 */
package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;

public class Patients implements Serializable {

    private int patientsId;
    private Integer reab_id;
    private Users users;

    /**
     * Reads the id through users, so it throws NullPointerException when no user is set.
     */
    public int getUserID(){
        return users.getUsersId();
    }


    public Users getUser(){
        return users;
    }

    public int getPatientsId() {
        return patientsId;
    }

    public void setPatientsId(int patientsId) {
        this.patientsId = patientsId;
    }

    @Override
    public String toString() {
        // Only patientsId appears in the text; reab_id and users are left out.
        return "Patients{" +
                "patientsId=" + patientsId +
                '}';
    }
}
