/*
 * Holds a prosthesis id and two text fields. setCode and getCode both use codeWord, while getMac
 * reads code, which no method of this class assigns. toString prints code under the label
 * prosthesis_code and leaves codeWord out.
 */
package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;

public class Prosthesis implements Serializable {

    private String code;
    private String codeWord;
    private int prosthesisId;

    public Prosthesis(int prosthesisID) {
        this.prosthesisId = prosthesisID;
    }

    public Prosthesis() {
    }

    public int getProsthesisId() {
        return prosthesisId;
    }

    public void setProsthesisId(int prosthesisID) {
        this.prosthesisId = prosthesisID;
    }

    public String getCode() {
        return codeWord;
    }

    public void setCode(String code) {
        this.codeWord = code;
    }

    public String getMac() {
        return code;
    }


    @Override
    public String toString() {
        return "Prosthesis{" +
                "prosthesisId=" + prosthesisId +
                ", prosthesis_code='" + code + '\'' +
                '}';
    }
}
