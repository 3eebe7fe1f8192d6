package com.dalsanix.form.your.name.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalsanix.form.your.name.R;

/**
 * The app's dialogs: a title, a text and two buttons, each of which closes the dialog.
 */
public class UpdateDialog {

    /**
     * Names the newer version; its Update button runs onUpdate.
     */
    public static void showDialog(Activity activity, String versionName, View.OnClickListener onUpdate) {
        showMessageDialog(activity, activity.getString(R.string.update_title),
                activity.getString(R.string.update_text, versionName),
                activity.getString(R.string.update), onUpdate, activity.getString(R.string.later), null);
    }

    /**
     * A null listener only closes the dialog; without negativeText there is one button.
     */
    public static Dialog showMessageDialog(Activity activity, String title, String text,
                                           String positiveText, View.OnClickListener positive,
                                           String negativeText, View.OnClickListener negative) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDialogText)).setText(text);
        bindButton(dialog, R.id.btnDialogPositive, positiveText, positive);
        bindButton(dialog, R.id.btnDialogNegative, negativeText, negative);
        dialog.show();
        return dialog;
    }

    private static void bindButton(Dialog dialog, int id, String text, View.OnClickListener listener) {
        Button button = dialog.findViewById(id);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }
}
