/*
 * Groups the prostheses and profiles of one session in two lists. The no-argument constructor
 * starts both as empty ArrayLists; the other constructor and both setters keep the caller's list
 * objects without copying, so changes made through a getter's list show in the session.
 */
package com.github.prilavio.kneeapp.web.model;

import java.util.ArrayList;
import java.util.List;

public class SessionData {
    List<Prosthesis> myProsthesis;
    List<Profile> myProfiles;

    public SessionData() {
        this.myProsthesis = new ArrayList<>();
        this.myProfiles= new ArrayList<>();
    }

    public SessionData(List<Prosthesis> myProsthesis, List<Profile> myProfiles) {
        this.myProsthesis = myProsthesis;
        this.myProfiles = myProfiles;
    }

    public List<Prosthesis> getMyProsthesis() {
        return myProsthesis;
    }

    public void setMyProsthesis(List<Prosthesis> myProsthesis) {
        this.myProsthesis = myProsthesis;
    }

    public List<Profile> getMyProfiles() {
        return myProfiles;
    }

    public void setMyProfiles(List<Profile> myProfiles) {
        this.myProfiles = myProfiles;
    }
}
