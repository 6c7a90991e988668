/* A small replacement for the smartrateapp rating library, which no registry serves. */
package com.indiandev.smartrateapp.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Asks for a rating: rate opens the store page and ends the prompts, later counts again, never ends them. */
public class RateDialogFrag extends DialogFragment {

    protected String getMessage() {
        return "If you enjoy this app, please take a moment to rate it.";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Rate this app")
                .setMessage(getMessage())
                .setPositiveButton("Rate", (dialog, which) -> {
                    String id = requireContext().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                    RateSPManager.prefs(requireContext()).edit().putBoolean(RateSPManager.DONE, true).apply();
                })
                .setNeutralButton("Later", (dialog, which) ->
                        RateSPManager.prefs(requireContext()).edit().putInt(RateSPManager.LAUNCHES, 0).apply())
                .setNegativeButton("Never", (dialog, which) ->
                        RateSPManager.prefs(requireContext()).edit().putBoolean(RateSPManager.DONE, true).apply())
                .create();
    }
}
