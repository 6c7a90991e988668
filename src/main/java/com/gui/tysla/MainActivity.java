package com.gui.tysla;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.apps.ads.AdHelper;

public class MainActivity extends AppCompatActivity {

    public static Context mContext;
    public final static String SHARED_PREF_KEY = "SHARED_PREF_KEY";
    /**
     * Preference key that FragmentContent reads to decide whether to show the navigation hint.
     */
    public final static String HOW_TO_COUNT = "HOWTOCOUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        mContext = getApplicationContext();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adds the guide list as the first screen; FragmentContent later replaces it on the back
        // stack. A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.Container_FrameLayout, new FragmentAllitems())
                    .commit();
        }

        AdHelper.getInstance().requestRating(this);
    }
}
