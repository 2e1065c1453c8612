/*
 * Holds a token response that Moshi deserialises. The @Json annotations bind the JSON keys
 * projectKey, participant, device and token to the matching private fields. Any key missing from
 * the JSON leaves its field null.
 */
package com.cyvinex.consumerscan;

import com.squareup.moshi.Json;

/**
 * Token response, parsed into this class using moshi
 */
public class ApiTokenResponse {

    @Json(name = "projectKey")
    private String projectKey;
    @Json(name = "participant")
    private String participant;
    @Json(name = "device")
    private String device;
    /**
     * The token value as received; getToken returns it unchanged and nothing here checks it.
     */
    @Json(name = "token")
    private String token;

    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
