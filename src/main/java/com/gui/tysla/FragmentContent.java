/*
 * Pages through the steps of one guide, chosen by the CONTENTSHOW index, showing each step's
 * image, title and description above a strip of step numbers. onCreateView resolves the steps
 * first, since everything after it reads them, then shows step 0. Next and Back move currentNumber
 * with wrap-around and rebuild the number strip. A counter in SharedPreferences, raised on every
 * view creation, decides whether the navigation hint fades out or is hidden at once, and a bottom
 * banner is loaded last.
 */
package com.gui.tysla;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.ads.AdHelper;
import com.apps.ads.BannerSettings;

import java.util.List;

public class FragmentContent extends Fragment {

    private RecyclerView recyclerViewNumbers;
    List<Step> steps;
    AdapterRecyclerViewNumbers adapterNumbers;
    Button buttonNextContent, buttonBackContent;
    /**
     * Index into steps of the step on screen; the number strip adapter receives it on each
     * rebuild.
     */
    int currentNumber = 0;
    TextView textViewContent, titleViewContent;
    ImageView imageViewHowToNavigate, cornerImage;
    Animation animationFadeIn, animationFadeOut;
    private Resources resources;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content, container, false);
        recyclerViewNumbers = rootView.findViewById(R.id.recyclerViewNumbersContent);
        buttonNextContent = rootView.findViewById(R.id.buttonNextContent);
        buttonBackContent = rootView.findViewById(R.id.buttonBackContent);
        textViewContent = rootView.findViewById(R.id.textViewContent);
        titleViewContent = rootView.findViewById(R.id.titleViewContent);
        imageViewHowToNavigate = rootView.findViewById(R.id.imageViewHowToNavigate);
        cornerImage = rootView.findViewById(R.id.cornerImage);
        animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fading_in_animation_effect);
        animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fading_out_animation_effect);
        resources = getResources();
        setContentToShow();

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MainActivity.SHARED_PREF_KEY, Context.MODE_PRIVATE);

        // The count is read before it is raised, so the hint animates on the first two views
        // (stored 0 and 1) and is removed with GONE from the third view on.
        if(sharedPreferences.getInt(MainActivity.HOW_TO_COUNT, 0) > 1) {
            imageViewHowToNavigate.setVisibility(View.GONE);
        }
        else {
            fadingObjects();
        }
        Log.d("VIEW COUNT", String.valueOf(sharedPreferences.getInt(MainActivity.HOW_TO_COUNT, 0)));
        // Counts every creation of this view, including returns from the back stack.
        sharedPreferences.edit().putInt(MainActivity.HOW_TO_COUNT, sharedPreferences.getInt(MainActivity.HOW_TO_COUNT, 0) + 1).apply();

        // A guide with no steps leaves the strip, the image and the texts unset.
        if(steps.size() > 0) {
            adapterNumbers = new AdapterRecyclerViewNumbers(getContext(), steps.size(), currentNumber);
            // The span count equals the step count, so all the numbers fit in one row of the
            // vertical grid, laid out in reverse.
            recyclerViewNumbers.setLayoutManager(new GridLayoutManager(getContext(), steps.size(), RecyclerView.VERTICAL, true));
            recyclerViewNumbers.setAdapter(adapterNumbers);
            cornerImage.setImageBitmap(steps.get(0).getImage());
            titleViewContent.setText(steps.get(0).getTitle());
            textViewContent.setText(steps.get(0).getDesc());
        }

        buttonNextContent.setOnClickListener(v -> {
            // Wraps forward: with 5 steps, index 4 goes back to 0.
            if (currentNumber < steps.size() - 1) {
                currentNumber = currentNumber + 1;
            } else {
                currentNumber = 0;
            }
            resetRecyclerView();
            if(steps.size() > 0) {
                cornerImage.setImageBitmap(steps.get(currentNumber).getImage());
                titleViewContent.setText(steps.get(currentNumber).getTitle());
                textViewContent.setText(steps.get(currentNumber).getDesc());
            }
        });

        buttonBackContent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Wraps backward: with 5 steps, index 0 goes to 4.
                if (currentNumber > 0) {
                    currentNumber = currentNumber - 1;
                } else {
                    currentNumber = steps.size() - 1;
                }
                resetRecyclerView();
                if(steps.size() > 0) {
                    cornerImage.setImageBitmap(steps.get(currentNumber).getImage());
                    titleViewContent.setText(steps.get(currentNumber).getTitle());
                    textViewContent.setText(steps.get(currentNumber).getDesc());
                }
            }
        });

        AdHelper.getInstance().loadBanner(getActivity(), new BannerSettings(Gravity.BOTTOM));
        return rootView;
    }

    private void fadingObjects() {
        imageViewHowToNavigate.startAnimation(animationFadeOut);
        // The listener is attached right after the animation starts and acts only at its end,
        // where INVISIBLE keeps the hint's layout space, unlike the GONE branch.
        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageViewHowToNavigate.setVisibility(View.INVISIBLE);
            }
        });
        // Both views share one fade-in animation instance.
        recyclerViewNumbers.startAnimation(animationFadeIn);
        textViewContent.startAnimation(animationFadeIn);
    }

    private void setContentToShow() {
        // Requires arguments holding CONTENTSHOW, and the index must be valid for whatever
        // Constant.guides holds at this moment.
        steps = Constant.guides.get(getArguments().getInt("CONTENTSHOW")).getSteps();
    }

    private void resetRecyclerView() {

        // A new adapter is created on every move rather than the old one being updated, and it is
        // given the step count and the new index.
        adapterNumbers = new AdapterRecyclerViewNumbers(getContext(), steps.size(), currentNumber);
        recyclerViewNumbers.setAdapter(adapterNumbers);
    }
}
