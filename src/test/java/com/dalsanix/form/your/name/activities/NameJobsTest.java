/*
 * Tests the name screen (FirstScreenActivity) and the meaning screen (SecondScreenActivity): the
 * input rules, the storage-permission check before going on, the name handed on in the personname
 * extra without spaces, one database word for each letter, the share text, and back navigation
 * down to ExitActivity. Screens are built directly with the intent a real start would carry.
 * wordsOf reads the letters' words through MeaningLoader, so the words a screen shows can be
 * checked against that list.
 */
package com.dalsanix.form.your.name.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.datalayers.model.MeaningEntry;
import com.dalsanix.form.your.name.datalayers.database.MeaningLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Name entry, its meaning, sharing it, and the way back and out.
 */
public class NameJobsTest extends AppTestBase {

    private FirstScreenActivity nameScreen() {
        return Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
    }

    private SecondScreenActivity meaningScreen(String name) {
        // The extra key personname is the one the name screen sets, as the first test shows.
        Intent intent = new Intent(app, SecondScreenActivity.class).putExtra("personname", name);
        return Robolectric.buildActivity(SecondScreenActivity.class, intent).setup().get();
    }

    private List<String> wordsOf(String letter) {
        MeaningLoader loader = new MeaningLoader(app);
        try {
            // Any exception from createDatabase is thrown again as AssertionError, so callers need
            // no throws clause; openDatabase runs only after it.
            loader.createDatabase();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        loader.openDatabase();
        List<String> words = new ArrayList<>();
        // The letter is passed on unchanged; every caller here passes an upper-case letter.
        for (MeaningEntry entry : loader.getMeaningsForLetter(letter)) {
            words.add(entry.getWord());
        }
        return words;
    }

    @Test
    public void validNameWithPermissionOpensMeaningScreenWithoutSpaces() {
        FirstScreenActivity activity = nameScreen();
        activity.edt_Name.setText("Ann Lee");
        click(activity.btn_Name);
        // Without the permission, the first tap only asks for READ_EXTERNAL_STORAGE and opens no
        // screen.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(startedScreens(activity).contains(SecondScreenActivity.class.getName()));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the grant the same tap goes through: "Ann Lee" reaches the meaning screen as
        // "AnnLee", and the name screen finishes.
        click(activity.btn_Name);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AnnLee", next.getStringExtra("personname"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameRulesShowTheirMessagesAndKeepTwentyCharacters() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FirstScreenActivity activity = nameScreen();
        // An empty field and then a name with a digit each get their own error, and neither opens
        // a screen.
        click(activity.btn_Name);
        assertEquals("Please Enter Your Name", activity.edt_Name.getError().toString());
        activity.edt_Name.setText("Jo3");
        click(activity.btn_Name);
        assertEquals("Containing Only Characters", activity.edt_Name.getError().toString());
        assertTrue(startedScreens(activity).isEmpty());

        // Of the 26 letters typed, only the first 20 stay in the field.
        activity.edt_Name.setText("Abcdefghijklmnopqrstuvwxyz");
        assertEquals("Abcdefghijklmnopqrst", activity.edt_Name.getText().toString());
    }

    @Test
    public void ageSpinnerOffersTenRangesAndSexButtonsHideKeyboard() {
        FirstScreenActivity activity = nameScreen();
        // Ten age ranges; the last one, at index 9, reads "91 to 100".
        assertEquals(10, activity.sp_Age.getAdapter().getCount());
        assertEquals("91 to 100", activity.sp_Age.getAdapter().getItem(9));

        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the check that follows proves that tapping the Female
        // button hid it.
        keyboard.showSoftInput(activity.edt_Name, 0);
        click(activity.rd_Female);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void meaningScreenShowsOneWordOfEachLetterWhateverItsCase() {
        SecondScreenActivity activity = meaningScreen("AnnLee");
        // The heading puts the name in upper case after a line break.
        assertEquals("Meaning Of\nANNLEE", activity.tv_MeaningofName.getText().toString());
        // One row for each letter: AnnLee has 6 letters, so there are 6 rows.
        assertEquals(6, activity.ll_NameMeaning.getChildCount());
        for (int i = 0; i < 6; i++) {
            LinearLayout row = (LinearLayout) activity.ll_NameMeaning.getChildAt(i);
            String letter = ((TextView) row.getChildAt(0)).getText().toString();
            // The word's text starts with the " :  " separator, which is cut off by its length.
            String word = ((TextView) row.getChildAt(1)).getText().toString().substring(" :  ".length());
            assertEquals(String.valueOf("ANNLEE".charAt(i)), letter);
            // The list is compared in lower case, and the next line checks that the word starts
            // with the row's upper-case letter; so the lower-case n in AnnLee still gets an "N"
            // row with an N word.
            assertTrue(word, wordsOf(letter).contains(word.toLowerCase()));
            assertEquals(letter, word.substring(0, 1));
        }
    }

    @Test
    public void databaseHoldsTenDistinctWordsForEveryLetter() {
        // For each letter A to Z there must be 10 words, none twice (the set is also 10), each
        // starting with that letter in either case: 260 words in all.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            List<String> words = wordsOf(String.valueOf(letter));
            Set<String> distinct = new HashSet<>(words);
            assertEquals("letter " + letter, 10, distinct.size());
            assertEquals(10, words.size());
            for (String word : words) {
                assertEquals(word, letter, Character.toUpperCase(word.charAt(0)));
            }
        }
    }

    @Test
    public void shareSendsNameAndEachLetterWordAsPlainText() {
        SecondScreenActivity activity = meaningScreen("Bo");
        // The item is passed straight to onOptionsItemSelected, so no menu needs to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_Share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("BO", lines[0]);
        assertTrue(lines[1], lines[1].startsWith("B :  B"));
        assertTrue(lines[3], lines[3].startsWith("O :  O"));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), lines[lines.length - 1]);
    }

    @Test
    public void backFromMeaningOpensNameScreenAndBackFromNameAsksToExit() {
        SecondScreenActivity meaning = meaningScreen("Al");
        // The back arrow and the system back key both lead to FirstScreenActivity, checked on two
        // fresh meaning screens.
        click(meaning.ivBack);
        assertEquals(FirstScreenActivity.class.getName(), startedScreens(meaning).get(0));
        assertTrue(meaning.isFinishing());
        SecondScreenActivity again = meaningScreen("Al");
        again.onBackPressed();
        assertEquals(FirstScreenActivity.class.getName(), startedScreens(again).get(0));

        FirstScreenActivity name = nameScreen();
        // Back on the name screen does not close it; it opens ExitActivity, which asks first.
        name.onBackPressed();
        assertFalse(name.isFinishing());
        assertEquals(ExitActivity.class.getName(), startedScreens(name).get(0));
    }

    @Test
    public void exitNoReturnsAndYesLeavesTheApp() {
        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // No closes the exit screen; Yes closes it too and opens no other screen.
        click(stay.btnNo);
        assertTrue(stay.isFinishing());

        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        click(leave.btnYes);
        assertTrue(leave.isFinishing());
        // No intent was started, so Yes only closes the exit screen and opens nothing else.
        assertNull(shadowOf(leave).getNextStartedActivity());
    }
}
