/*
 * Lists the maker's other apps as plain text rows once BaseAdActivity.loadServerAds hands them
 * over, and a tap opens that app's store page.
 */
package com.dalsanix.form.your.name.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.datalayers.serverad.ServerAd;
import com.dalsanix.form.your.name.utils.AppLinks;

/**
 * The app center: lists the maker's other apps; a tap opens that app's store page.
 */
public class AdvertisementActivity extends BaseAdActivity {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected ConsentCallback getConsentCallback() {
        // Null skips the consent fetch in BaseAdActivity.onCreate.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lvApps = findViewById(R.id.lvApps);
        // The list comes at once when a copy is kept, otherwise after the server answers; an empty
        // list leaves the view with no rows.
        loadServerAds(serverAds -> {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            for (ServerAd serverAd : serverAds) {
                adapter.add(serverAd.getName());
            }
            lvApps.setAdapter(adapter);
            // The row position is the index into serverAds because rows were added in the list's
            // order.
            lvApps.setOnItemClickListener((parent, view, position, id) ->
                    AppLinks.openStorePage(this, serverAds.get(position).getPackageName()));
        });
    }
}
