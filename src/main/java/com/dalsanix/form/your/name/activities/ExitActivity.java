/*
 * Confirms leaving the app and fills up to four slots with the maker's other apps from
 * loadServerAds. Clicks reach onViewClicked, which either leaves the whole app, closes only this
 * screen, opens a slot's store page or opens the privacy policy. The policy uses the kept consent
 * response when there is one; otherwise it fetches one, with this screen as the
 * ConsentFetchCallback. shownAds is the list that slot clicks index into.
 */
package com.dalsanix.form.your.name.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.interfaces.ConsentFetchCallback;
import com.dalsanix.form.your.name.datalayers.serverad.ServerAd;
import com.dalsanix.form.your.name.utils.AppLinks;
import com.dalsanix.form.your.name.utils.ConnectivityHelper;
import com.dalsanix.form.your.name.utils.ConsentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before leaving the app, and shows four of the maker's other apps.
 */
public class ExitActivity extends BaseAdActivity implements ConsentFetchCallback {
    /**
     * showServerAds uses the slot, name and rlAdLayout fields, so they must be bound before the
     * list arrives, which can be during onCreate when the list is kept.
     */
    AppCompatButton btnYes;
    AppCompatButton btnNo;
    RelativeLayout rlContent;
    RelativeLayout rlExitActivityRoot;
    RelativeLayout rlpolicy;
    ImageView ivAds1;
    TextView tvAds1;
    LinearLayout llAds1;
    ImageView ivAds2;
    TextView tvAds2;
    LinearLayout llAds2;
    LinearLayout llHorizontal1;
    ImageView ivAds3;
    TextView tvAds3;
    LinearLayout llAds3;
    ImageView ivAds4;
    TextView tvAds4;
    LinearLayout llAds4;
    LinearLayout llHorizontal2;
    RelativeLayout rlAdLayout;

    /**
     * Holds the list the slots show; openServerAd indexes it by slot number, 0 to 3.
     */
    List<ServerAd> shownAds = new ArrayList<>();

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    protected ConsentCallback getConsentCallback() {
        // Null means no consent check runs at this screen's start.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a kept list the slots fill during onCreate; otherwise they fill after the fetch
        // answers on the main thread.
        loadServerAds(this::showServerAds);
    }

    /**
     * Fills the four slots in order; slots without an app are hidden, and with none the whole ad
     * area is.
     */
    private void showServerAds(List<ServerAd> serverAds) {
        shownAds = serverAds;
        LinearLayout[] slots = {llAds1, llAds2, llAds3, llAds4};
        TextView[] names = {tvAds1, tvAds2, tvAds3, tvAds4};
        for (int i = 0; i < slots.length; i++) {
            // With two apps, slots 1 and 2 show and slots 3 and 4 are gone; with six apps only the
            // first four appear.
            slots[i].setVisibility(i < serverAds.size() ? View.VISIBLE : View.GONE);
            if (i < serverAds.size()) {
                names[i].setText(serverAds.get(i).getName());
            }
        }
        rlAdLayout.setVisibility(serverAds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // finishAffinity closes this screen and every screen below it in the task, leaving
                // the app, while finish on btnNo returns to the previous screen.
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                // consentLoading ignores taps while a fetch runs, so a pending fetch opens the
                // policy once. After a failed fetch the flag is false again, so the next tap
                // retries.
                if (!ConnectivityHelper.isConnected(this)) {
                    AppLinks.showNoInternetDialog(this);
                } else if (ConsentHolder.consentResponse != null) {
                    onConsentFetched();
                } else if (!consentLoading) {
                    fetchConsentAndNotify(this);
                }
                break;
            case R.id.llAds1:
                openServerAd(0);
                break;
            case R.id.llAds2:
                openServerAd(1);
                break;
            case R.id.llAds3:
                openServerAd(2);
                break;
            case R.id.llAds4:
                openServerAd(3);
                break;
        }
    }

    /**
     * A visible slot always has an entry here, because slot i shows only when i is below the
     * list's size.
     */
    private void openServerAd(int index) {
        AppLinks.openStorePage(this, shownAds.get(index).getPackageName());
    }

    /**
     * Opens the privacy policy of the kept consent response.
     */
    @Override
    public void onConsentFetched() {
        // Needs a non-null ConsentHolder.consentResponse. The direct call checks for it, and
        // fetchConsentAndNotify calls back only after a non-null response is stored.
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", ConsentHolder.consentResponse.getData().getAccount().getUrlPp());
        startActivity(intent);
    }
}
