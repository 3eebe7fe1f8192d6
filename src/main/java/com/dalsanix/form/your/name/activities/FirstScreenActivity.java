/*
 * The start screen collects a name and an age range, then opens SecondScreenActivity with the
 * cleaned name once storage read permission is held and the name passes validation. onCreate wires
 * the name field, the gender buttons and the age spinner. It also starts the notification service
 * if it is not running, starts a version check, preloads server ads and requests a banner.
 * onResume and onConsentChecked then show or hide the banner by the stored consent flag. The top
 * icons open the advertisement and settings screens, and Back opens ExitActivity.
 */
package com.dalsanix.form.your.name.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsanix.form.your.name.KeyboardUtils;
import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.datalayers.storage.AppPref;
import com.dalsanix.form.your.name.notification.service.NotificationService;
import com.dalsanix.form.your.name.update.VersionChecker;
import com.dalsanix.form.your.name.utils.AdHelper;
import com.dalsanix.form.your.name.utils.AppLinks;
import com.dalsanix.form.your.name.utils.ConnectivityHelper;
import com.dalsanix.form.your.name.utils.UpdateDialog;
import com.dalsanix.form.your.name.utils.analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirstScreenActivity extends BaseAdActivity implements ConsentCallback {


    @BindView(R.id.rl_First_Screen)
    RelativeLayout rl_First_Screen;
    @BindView(R.id.tv_Name)
    AppCompatTextView tv_Name;
    @BindView(R.id.edt_Name)
    AppCompatEditText edt_Name;
    @BindView(R.id.ll_Name)
    LinearLayout ll_Name;
    @BindView(R.id.tv_Sex)
    AppCompatTextView tv_Sex;
    @BindView(R.id.rd_Male)
    RadioButton rd_Male;
    @BindView(R.id.rd_Female)
    RadioButton rd_Female;
    @BindView(R.id.rg_Sex)
    RadioGroup rg_Sex;
    @BindView(R.id.ll_Radiobutton)
    LinearLayout ll_Radiobutton;
    @BindView(R.id.sp_Age)
    Spinner sp_Age;
    @BindView(R.id.ll_Age)
    LinearLayout ll_Age;
    @BindView(R.id.btn_Name)
    AppCompatButton btn_Name;
    @BindView(R.id.cd_BtnName)
    CardView cdBtnName;
    @BindView(R.id.ll_Main)
    LinearLayout ll_Main;
    @BindView(R.id.lladd)
    LinearLayout lladd;
    boolean ready = false;
    /**
     * Holds the name after validateName strips its whitespace; this is the value sent as the
     * "personname" extra.
     */
    public String name;
    /**
     * Request code that onRequestPermissionsResult compares against to recognise the storage
     * permission reply.
     */
    private int readPermissionRequestCode = 101;

    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;

    @BindView(R.id.ivSetting)
    AppCompatImageView ivSetting;

    /**
     * Label of the current spinner entry, such as "21 to 30", set by the listener from
     * setAgeSelectionListener.
     */
    public String selectedAge;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_first_screen;
    }

    /**
     * Returns this activity as the ConsentCallback, whose onConsentChecked applies the stored
     * consent flag to the banner.
     */
    @Override
    protected ConsentCallback getConsentCallback() {
        return this;
    }

    private void startZoomAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_anim_play_center);
        ivAppCenter.startAnimation(anim);
    }

    @OnClick({R.id.ivAppCenter, R.id.ivSetting})
    public void onClicked(View view) {
        // Both icons share this handler, so the branch is chosen by the view's id.
        switch (view.getId()) {
            case R.id.ivAppCenter:
                // AdvertisementActivity opens only when online. Offline, the no-internet dialog
                // is shown instead.
                if (ConnectivityHelper.isConnected(this)) {
                    openAppCenter();
                } else {
                    AppLinks.showNoInternetDialog(this);
                }

                break;
            case R.id.ivSetting:
                openSettings();
                break;

        }
    }

    private void openAppCenter() {
        Intent intent = new Intent(this, AdvertisementActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardUtils.hideKeyboard(FirstScreenActivity.this);
        // The name field is emptied so the form starts with no name.
        edt_Name.setText("");
        startServiceIfNotRunning(NotificationService.class);
        checkForUpdate();
        prepareAppCenter();
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version guard; older
        // devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = FirstScreenActivity.this.getWindow();
            window.setStatusBarColor(FirstScreenActivity.this.getResources().getColor(R.color.colorToolbar));
        }
        startZoomAnimation();

        // The banner is requested here without checking consent. onResume, which runs right after
        // creation, then shows or hides it by the consent flag.
        AdHelper.showBannerAd(lladd, this);

        edt_Name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Masking with IME_MASK_ACTION drops flag bits so that only the action code is
                // compared. Returning false leaves the event unconsumed, so the editor's default
                // Done handling still runs.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {

                    case EditorInfo.IME_ACTION_DONE:
                        KeyboardUtils.hideKeyboard(FirstScreenActivity.this);
                        validateName();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Tapping either gender button only hides the keyboard; this listener keeps no gender
        // value.
        View.OnClickListener male_female = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(FirstScreenActivity.this);
            }
        };
        rd_Male.setOnClickListener(male_female);
        rd_Female.setOnClickListener(male_female);

        // LengthFilter stops input beyond 20 characters, the same limit validateName checks.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(20);
        edt_Name.setFilters(FilterArray);

        // Ten fixed ranges, from "1 to 10" up to "91 to 100". The label text, not its index, ends
        // up in selectedAge.
        ArrayList<String> arrayList = new ArrayList();
        arrayList.add("1 to 10");
        arrayList.add("11 to 20");
        arrayList.add("21 to 30");
        arrayList.add("31 to 40");
        arrayList.add("41 to 50");
        arrayList.add("51 to 60");
        arrayList.add("61 to 70");
        arrayList.add("71 to 80");
        arrayList.add("81 to 90");
        arrayList.add("91 to 100");
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_Age.setAdapter(arrayAdapter);
        setAgeSelectionListener();
    }

    public void setAgeSelectionListener() {
        sp_Age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAge = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void prepareAppCenter() {
        preloadServerAds();
    }

    private void preloadServerAds() {
        loadServerAds(null);
    }

    /**
     * Scans the running services for one whose class name equals cls.getName(), and starts cls
     * only when none matches. This avoids a second startService while the service is listed as
     * running. If ACTIVITY_SERVICE yields null, nothing is started.
     */
    public void startServiceIfNotRunning(Class<?> cls) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean running = false;
        if (activityManager != null) {
            Iterator<ActivityManager.RunningServiceInfo> it = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (cls.getName().equals(it.next().service.getClassName())) {
                    running = true;
                    break;
                }
            }
            if (!running) {
                startService(new Intent(this, cls));
            }
        }
    }

    /**
     * If the package is not found, the error is printed and packageInfo stays null, which is still
     * passed to checkVersion. The callback logs the store version name, the date and the
     * new-version flag. Only when a newer version is found does it show UpdateDialog, whose button
     * calls AppLinks.rateApp and then finishes this activity.
     */
    private void checkForUpdate() {
        VersionChecker versionChecker = new VersionChecker(this);
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionChecker.checkVersion(packageInfo, (versionInfo, versionName, versionDate, newVersionFound) -> {
            AnalyticsLogger.logEvent("playStoreVersion", versionName);
            AnalyticsLogger.logEvent("playStoreDate", versionDate);
            AnalyticsLogger.logEvent("isPublish", "" + newVersionFound);
            if (newVersionFound) {
                UpdateDialog.showDialog(this, versionName, view -> {
                    AppLinks.rateApp(this);
                    finish();
                });
            }
        });
    }

    /**
     * Strips every whitespace character, then checks in order for an empty name, for non-letters
     * and for more than 20 characters. The first failure sets its error on the field and returns
     * false. Empty is tested first because the pattern's "+" also rejects an empty string, which
     * would give the wrong message. Example: " Ann Lee " becomes "AnnLee" and passes, while "Ann3"
     * fails with "Containing Only Characters".
     */
    private boolean validateName() {
        boolean isValid = false;
        name = edt_Name.getText().toString();
        name = name.replaceAll("\\s", "");
        Pattern p = Pattern.compile("^[a-zA-Z ]+$");
        Matcher m = p.matcher(name);
        boolean isMatch = m.matches();

        if (name.length() < 1) {
            edt_Name.setError("Please Enter Your Name");
        } else if (!isMatch) {
            edt_Name.setError("Containing Only Characters");
        } else if (name.length() > 20) {
            edt_Name.setError("Containing Only 20 Characters");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Permission is checked first: without READ_EXTERNAL_STORAGE, the request dialog opens and the
     * name is not validated. The result handler takes no action, so after granting, the user must
     * tap again. On success the screen slides to SecondScreenActivity with the name under
     * "personname" and finishes, so it leaves the back stack.
     */
    @OnClick(R.id.btn_Name)
    public void onClick() {
        if (hasStoragePermission()) {
            if (validateName()) {
                Intent intent = new Intent(this, SecondScreenActivity.class);
                intent.putExtra("personname", name);
                startActivity(intent);
                overridePendingTransition(R.anim.right_side_in, R.anim.right_side_out);
                finish();
            }
        } else {
            requestStoragePermission();
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request is sent whatever the rationale check returns.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }
        // Directly ask for the permission.
        ActivityCompat.requestPermissions(FirstScreenActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readPermissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == readPermissionRequestCode) {
        }
    }


    @Override
    protected void onResume() {
        // Consent defaults to false, so until ADS_CONSENT_SET_KEY is stored as true the banner
        // container is set to GONE, which also frees its layout space.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.showBannerAd(lladd, this);
        } else {
            lladd.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Back does not call super, so this activity is not finished; ExitActivity opens on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
    }

    /**
     * Same consent check as onResume, but applied when the consent result arrives rather than at
     * the next resume.
     */
    @Override
    public void onConsentChecked() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.showBannerAd(lladd, this);
        } else {
            lladd.setVisibility(View.GONE);
        }
    }

}
