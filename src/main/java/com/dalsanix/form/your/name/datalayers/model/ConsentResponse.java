package com.dalsanix.form.your.name.datalayers.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's consent answer: whether the user is in the EEA, and the privacy policy address.
 */
public class ConsentResponse {
    private final Data data;

    private ConsentResponse(JSONObject json) throws JSONException {
        data = new Data(json.getJSONObject("data"));
    }

    /**
     * Null when there is no answer or it is not of this form.
     */
    public static ConsentResponse parse(JSONObject json) {
        try {
            return json == null ? null : new ConsentResponse(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final boolean eeaUser;
        private final Account account;

        Data(JSONObject json) throws JSONException {
            eeaUser = json.getBoolean("isEea");
            account = new Account(json.getJSONObject("account"));
        }

        public boolean isEeaUser() {
            return eeaUser;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private final String urlPp;

        Account(JSONObject json) throws JSONException {
            urlPp = json.getString("urlPp");
        }

        public String getUrlPp() {
            return urlPp;
        }
    }
}
