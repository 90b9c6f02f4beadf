/*
 * Wraps a failed Retrofit response's HTTP status code and reason phrase, and turns a status code
 * into a readable line such as "Error code: 404 - Not Found". The static getMessage works straight
 * from a Response; toString does the same from the stored code only.
 */
package com.github.prilavio.kneeapp.utils.retrof;

import retrofit2.Response;

public class APIError {
    private int statusCode;
    private String message;

    public APIError(Response<?> responce) {
        setStatusCode(responce.code());
        setMessage(responce.message());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Builds the text from the code alone, ignoring the response's reason phrase. Only seven codes
     * get a label; any other, e.g. 500, yields "Error code: 500 - " with nothing after the dash.
     */
    public static String getMessage(Response<?> responce){
        int statCode = responce.code(); String message = "Error code: " + statCode + " - ";
        switch (statCode){
            case 400: message += "Bad request"; break;
            case 401: message += "Unauthorized"; break;
            case 403: message += "Forbidden"; break;
            case 404: message += "Not Found"; break;
            case 405: message += "Method Not Allowed"; break;
            case 408: message += "Request Timeout"; break;
            case 426: message += "Upgrade required"; break;
        }
        return message;
    }

    @Override
    public String toString() {
        // Uses the stored statusCode, not the stored message, so setting the message never changes
        // this text; unlisted codes end at the trailing dash.
        String message = "Error code: " + getStatusCode() + " - ";
        switch (getStatusCode()){
            case 400: message += "Bad request"; break;
            case 401: message += "Unauthorized"; break;
            case 403: message += "Forbidden"; break;
            case 404: message += "Not Found"; break;
            case 405: message += "Method Not Allowed"; break;
            case 408: message += "Request Timeout"; break;
            case 426: message += "Upgrade required"; break;
        }
        return message;
    }
}
