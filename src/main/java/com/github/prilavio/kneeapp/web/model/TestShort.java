/*
 * Describes a test record by plain values: the test id, a file link, and the prosthesis and user
 * as numeric ids, each with a getter and setter. toString lists all four.
 */
package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;

public class TestShort implements Serializable {

    private int testsId;
    private String fileLink;
    /**
     * Holds the prosthesis as a number only, where Tests holds a whole Prosthesis object.
     */
    private int prosthesis_id;
    private int users_id;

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

    public int getProsthesis_id() {
        return prosthesis_id;
    }

    public void setProsthesis_id(int prosthesis_id) {
        this.prosthesis_id = prosthesis_id;
    }

    public int getUsers_id() {
        return users_id;
    }

    public void setUsers_id(int users_id) {
        this.users_id = users_id;
    }


    @Override
    public String toString() {
        return "TestShort{" +
                "testsId=" + testsId +
                ", fileLink='" + fileLink + '\'' +
                ", prosthesis_id=" + prosthesis_id +
                ", users_id=" + users_id +
                '}';
    }
}
