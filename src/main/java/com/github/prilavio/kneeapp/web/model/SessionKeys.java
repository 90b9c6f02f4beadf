/*
 * Holds one session key record: its id, the owning user id, the key text and two time strings.
 * Each constructor fills a different subset and leaves the rest at 0 or null. createTime and
 * endTime have no setter or constructor argument here, so within this class they are only read.
 */
package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;

public class SessionKeys implements Serializable {
    private int sessionKeysId;
    private String createTime;
    private String endTime;
    private int usersId;
    private String value;

    public SessionKeys(int sessionKeysId, int usersId, String value) {
        this.sessionKeysId = sessionKeysId;
        this.usersId = usersId;
        this.value = value;
    }

    public SessionKeys(int sessionKeysId) {
        this.sessionKeysId = sessionKeysId;
    }

    /**
     * sessionKeysId stays 0 here, and the two time strings stay null, as they do in every
     * constructor.
     */
    public SessionKeys(int usersId, String value) {
        this.usersId = usersId;
        this.value = value;
    }

    public SessionKeys() {
    }

    public int getSessionKeysId() {
        return sessionKeysId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getUsersId() {
        return usersId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SessionKeys{" +
                "sessionKeysId=" + sessionKeysId +
                ", createTime='" + createTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", usersId=" + usersId +
                ", value='" + value + '\'' +
                '}';
    }

}
