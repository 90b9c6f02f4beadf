/*
 * Describes a test record with its file link and whole Prosthesis and Users objects instead of
 * ids. The constructors cover id alone, id with link, id with link and prosthesis, and link with
 * both objects; that last one leaves testsId at 0. Every field also has a getter and a setter.
 */
package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;

public class Tests implements Serializable {
    private int testsId;
    private String fileLink;
    private Prosthesis prosthesis;
    private Users users;

    public Tests(int testsId) {
        this.testsId = testsId;
    }

    public Tests(int testsId, String fileLink) {
        this.testsId = testsId;
        this.fileLink = fileLink;
    }

    public Tests(int testsId, String fileLink, Prosthesis prosthesis) {
        this.testsId = testsId;
        this.fileLink = fileLink;
        this.prosthesis = prosthesis;
    }

    public Tests() {
    }

    public Tests(String fileLink, Prosthesis prosthesis, Users users) {
        this.fileLink = fileLink;
        this.prosthesis = prosthesis;
        this.users = users;
    }

    public int getTestsId() {
        return testsId;
    }

    public void setTestsId(int testsId) {
        this.testsId = testsId;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public Prosthesis getProsthesis() {
        return prosthesis;
    }

    public void setProsthesis(Prosthesis prosthesis) {
        this.prosthesis = prosthesis;
    }

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    /**
     * Embeds the toString text of prosthesis and users, printing null for either one that is
     * unset; for the prosthesis this shows its id and its code field, not codeWord.
     */
    @Override
    public String toString() {
        return "Tests{" +
                "testsId=" + testsId +
                ", fileLink='" + fileLink + '\'' +
                ", prosthesis=" + prosthesis +
                ", users=" + users +
                '}';
    }

}
