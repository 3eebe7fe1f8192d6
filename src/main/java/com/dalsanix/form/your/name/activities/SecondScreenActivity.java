/*
 * Shows a meaning for each letter of the name passed in the "personname" extra. onCreate opens the
 * meanings database through MeaningLoader and collects entries for each letter in name order, then
 * closes it. It adds one row per letter with a randomly picked word, building allMeanings
 * alongside for sharing. The share menu item sends the name and those lines as plain text. The
 * back key and the back image both start FirstScreenActivity and show an interstitial ad. Banner
 * and interstitial ads load at start and again when the consent check reports back.
 */
package com.dalsanix.form.your.name.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.datalayers.model.MeaningEntry;
import com.dalsanix.form.your.name.datalayers.database.MeaningLoader;
import com.dalsanix.form.your.name.utils.AdHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SecondScreenActivity extends BaseAdActivity implements ConsentCallback
{
    @BindView(R.id.tv_MeaningofName)
    AppCompatTextView tv_MeaningofName;
    @BindView(R.id.ll_Top)
    LinearLayout ll_Top;
    @BindView(R.id.rl_Second_Screen)
    RelativeLayout rl_Second_Screen;
    @BindView(R.id.ll_NameMeaning)
    LinearLayout ll_NameMeaning;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cd_Top)
    CardView cdTop;
    @BindView(R.id.lladd)
    LinearLayout lladd;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Grows by one block per letter, such as "A :  Able", newline, space, newline; shareMeanings
     * reads it.
     */
    String allMeanings = "";
    String personName;
    String meaningText;
    String letterLabel;
    ArrayList<String> nameLetters = new ArrayList<>();
    /**
     * Filled in onCreate with the entries for each letter, appended in the order the name's
     * characters appear.
     */
    List<MeaningEntry> meanings;

    @Override
    protected Integer getLayoutResId()
    {
        return R.layout.activity_second_screen;
    }
    @Override
    protected ConsentCallback getConsentCallback()
    {
        // The activity acts as its own consent callback; its onConsentChecked reloads the banner
        // and interstitial.
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorToolbar));
        }
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_menu));
        setSupportActionBar(toolbar);
        AdHelper.showBannerAd(lladd, this);
        AdHelper.loadInterstitialAd(this);

        MeaningLoader meaningLoader = new MeaningLoader(this);

        try
        {
            // createDatabase must run before openDatabase. An IOException here is only logged, and
            // opening still proceeds.
            meaningLoader.createDatabase();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        meaningLoader.openDatabase();

        meanings = new ArrayList<>();

        // The "personname" extra is required; a null name makes toUpperCase and length below
        // throw.
        readPersonName();

        tv_MeaningofName.setText("Meaning Of\n" + personName.toUpperCase());
        for (int i = 0; i < personName.length(); i++)
        {
            nameLetters.add(String.valueOf(personName.charAt(i)));
            Log.d("Tag", String.valueOf(personName.charAt(i)));
            Log.d("tag2", String.valueOf(nameLetters));
            // The lookup uses the upper-cased character, so "ab" queries "A" then "B"; nameLetters
            // keeps the original case.
            meanings.addAll(meaningLoader.getMeaningsForLetter(String.valueOf(personName.charAt(i)).toUpperCase()));

        }
        // Closed once every letter is queried; everything below reads only the in-memory list.
        meaningLoader.close();
        Random random = new Random();
        // Builds one horizontal row per letter, in name order, and adds it to ll_NameMeaning.
        for (int i = 0; i <= nameLetters.size() - 1; i++)
        {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setGravity(Gravity.CENTER);
            llp.setMargins(0, 0, 0, 0);
            ll.setLayoutParams(llp);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv1 = new TextView(this);
            TextView tv2 = new TextView(this);

            // Letter i picks from slots 10i to 10i+9. For example, i = 2 gives 20..29. This relies
            // on each letter adding exactly 10 entries to meanings.
            int index = i * 10 + random.nextInt(10);

            tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
            tv1.setText(nameLetters.get(i).toUpperCase());
            letterLabel = nameLetters.get(i).toUpperCase();
            tv1.setTypeface(Typeface.DEFAULT_BOLD);
            tv1.setTextColor(getResources().getColor(R.color.gray));
            tv1.setGravity(Gravity.LEFT);
            // Upper-cases the word's first character and keeps the rest, so "able" shows as " :
            // Able". substring(0, 1) needs a word of at least one character.
            tv2.setText(" :  " + meanings.get(index).getWord().substring(0, 1).toUpperCase() + meanings.get(index).getWord().substring(1));
            // Keeps the same text as the row so that allMeanings matches what is on screen.
            meaningText =" :  " + meanings.get(index).getWord().substring(0, 1).toUpperCase() + meanings.get(index).getWord().substring(1);
            tv2.setTextColor(getResources().getColor(R.color.gray));
            tv2.setTypeface(Typeface.DEFAULT_BOLD);
            tv2.setGravity(Gravity.RIGHT);

            ll.addView(tv1);
            ll.addView(tv2);

            ll_NameMeaning.addView(ll);
            // For letter A and word "able" this appends "A :  Able", a newline, a space and
            // another newline.
            allMeanings = allMeanings + letterLabel + meaningText + "\n" +" " + "\n" ;

        }
    }

    private void readPersonName()
    {
        personName = getIntent().getStringExtra("personname");
    }

    private void shareMeanings()
    {
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the upper-cased name, then every letter line, then a fixed prompt and
        // the store page built from this app's package name.
        mIntent.putExtra(Intent.EXTRA_TEXT, personName.toUpperCase() + "\n" + allMeanings +
                "Check Full Form Of Your Name On GooglePlay"+
                "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        mIntent.setType("text/plain");
        startActivity(Intent.createChooser(mIntent, "Share"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_Share:
                shareMeanings();
                break;
        }

        // Returns true for every item, so unhandled items count as consumed and never reach the
        // superclass.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Back does not return to an earlier screen. It starts a new FirstScreenActivity and
        // finishes this one.
        openFirstScreen();
    }

    private void openFirstScreen()
    {
        Intent intent = new Intent(this, FirstScreenActivity.class);
        startActivity(intent);
        // The interstitial is requested after the new screen starts and before this one finishes.
        AdHelper.showInterstitialAd(this);
        finish();
    }

    @Override
    public void onConsentChecked()
    {
        // Repeats the ad setup from onCreate once the consent check completes.
        AdHelper.showBannerAd(lladd, this);
        AdHelper.loadInterstitialAd(this);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked()
    {
        openFirstScreen();
    }
}
