package com.dalsanix.form.your.name.datalayers.serverad;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the maker's other apps, as the server lists it.
 */
public class ServerAd {
    private final String name;
    private final String packageName;

    private ServerAd(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The "apps" array of the server's answer; empty when there is none.
     */
    public static List<ServerAd> listFrom(JSONObject json) {
        List<ServerAd> serverAds = new ArrayList<>();
        JSONArray apps = json == null ? null : json.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            serverAds.add(new ServerAd(app.optString("name"), app.optString("packageName")));
        }
        return serverAds;
    }
}
