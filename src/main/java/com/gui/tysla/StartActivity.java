/*
 * Splash screen that prepares the guide data and ads before the main screen opens. onCreate first
 * fills Constant.guides with built-in defaults, so the list is populated even when the request
 * fails. It then initializes AdHelper and requests the server's guides, which replace the defaults
 * only when a non-empty array parses fully, and then start BitmapTask. Meanwhile a ten-second
 * timer drives the progress bar, and after the same delay the start button fades in while the bar
 * and label fade out. Tapping the button opens MainActivity and shows the interstitial.
 */
package com.gui.tysla;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.apps.ads.AdHelper;
import com.apps.ads.BannerSettings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

    private ViewGroup nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        setDefaultContent();
        AdHelper helper = AdHelper.getInstance();
        // Interstitial and native ad loading are handed to init as a callback, so they run when
        // AdHelper calls it rather than here.
        helper.init(this, () -> {
            helper.loadInterstitial(this);
            helper.loadNative(this, new BannerSettings(Gravity.TOP));
        }, false, "YOUR_AD_APP_ID");
        // Runs after setDefaultContent, so a served list overwrites the defaults rather than the
        // reverse.
        fetchGuide();

        final Button button = findViewById(R.id.start);
        final ProgressBar mProgressBar = findViewById(R.id.progressBar);
        final TextView loadingText = findViewById(R.id.loadingText);
        final int MAX_SEC = 10;
        // A one-element array lets the anonymous timer change the count from inside its callbacks,
        // where captured locals must be effectively final.
        final int[] tick = {0};
        mProgressBar.setProgress(tick[0]);
        CountDownTimer mCountDownTimer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" +  tick[0] +  millisUntilFinished);
                tick[0]++;
                // Each tick adds 10 percent: after the third tick the progress is 3*100/10 = 30.
                mProgressBar.setProgress(tick[0]*100/MAX_SEC);
            }

            @Override
            public void onFinish() {
                tick[0]++;
                // Finishing sets the bar to 100 however many ticks fired.
                mProgressBar.setProgress(100);
            }
        };
        mCountDownTimer.start();

        // The 10000 ms delay matches the timer length, so the button appears as the bar completes.
        ViewCompat.animate(button)
                .setStartDelay(10000)
                .alpha(1)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();

        ViewCompat.animate(mProgressBar)
                .setStartDelay(10000)
                .alpha(0)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();

        ViewCompat.animate(loadingText)
                .setStartDelay(10000)
                .alpha(0)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();

        button.setOnClickListener(v -> {
            StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
            // Called after startActivity, so MainActivity has already been requested when the
            // interstitial is displayed.
            helper.displayInterstitial(this);
        });
    }

    private void fetchGuide() {
        final AsyncHttpClient httpClient = new AsyncHttpClient();
        // Sends the package name as X-Requested-With and again as the package query value appended
        // to GUIDE_URL.
        httpClient.addHeader("X-Requested-With", getApplicationContext().getPackageName());
        httpClient.get(Constant.GUIDE_URL + getPackageName(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int status, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String response = new String(responseBody);
                try {
                    final JSONArray guides = new JSONArray(response);

                    // An empty array keeps the defaults, and so does a JSONException part-way.
                    if(guides.length() > 0) {
                        final List<Guide> served = new ArrayList<Guide>();
                        for(int i = 0; i < guides.length(); i++) {
                            final JSONObject cur = guides.getJSONObject(i);
                            // A JSON null link becomes a Java null, which makes the card open the
                            // guide's steps instead of an external view.
                            final Guide guide = new Guide(cur.getString("title"), cur.getString("button"), cur.getString("image"), cur.isNull("link") ? null : cur.getString("link"));
                            JSONArray steps = cur.getJSONArray("steps");
                            for(int j = 0; j < steps.length(); j++) {
                                // Every guide must carry steps, and every step must carry a title,
                                // desc and image, or getJSONArray and getString throw.
                                guide.addStep(new Step(steps.getJSONObject(j).getString("title"), steps.getJSONObject(j).getString("desc"), steps.getJSONObject(j).getString("image")));
                            }
                            served.add(guide);
                        }
                        Constant.guides = served;

                        // Image downloads start only once the served list is in place, since
                        // BitmapTask reads Constant.guides.
                        new BitmapTask().execute();
                    }
                } catch(JSONException e) {
                    Log.e("CUSTOM", e.getMessage());
                }
            }

            // A failed request leaves the default guides in place.
            @Override
            public void onFailure(int status, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Builds five steps with null images and three guides that all share the same step list
     * instance, so a change to one guide's steps shows in all three.
     */
    private void setDefaultContent() {
        List<Step> list = new ArrayList<>();
        list.add(new Step(
                "Types of Games",
                "There are many different types of video games, and typically, they're categorized by their characteristics or underlying objectives—not by the type of gameplay they contain.\n\nGame categories or genres, then, can also have subgenres, and many games fit into multiple genres!\n\nSure, it can be confusing, but by breaking down the game mechanics, we can start to understand how developers and publishers categorize their titles.",
                null));
        list.add(new Step("List of Games",
                "Action games\nAction-adventure games\nAdventure games\nRole-playing games\nSimulation games\nStrategy games\nSports games\nPuzzle games\nIdle games",
                null));
        list.add(new Step("Action Games",
                "Action games are just that—games where the player is in control of and at the center of the action, which is mainly comprised of physical challenges players must overcome. Most early video games like Donkey Kong and Galaga fall into the action category.\n\nBecause action games are usually easy to get into and start playing, they still, by most accounts, make up the most popular video games.\n\n",
                null));
        list.add(new Step("Adventure Games",
                "Adventure games are categorized by the style of gameplay, not the story or content. And while technology has given developers new options to explore storytelling in the genre, at a basic level, adventure games haven’t evolved much from their text-based origins",
                null));
        list.add(new Step("Role-Playing Games",
                "Probably the second-most popular game genre, role-playing games, or RPGs, mostly feature medieval or fantasy settings,  This is due mainly to the origin of the genre, which can be traced back to Dungeons & Dragons and other pen and paper role-playing games. Still, hardcore RPGers don’t discount sci-fi fantasy-themed RPGs like Mass Effect, Fallout, and Final Fantasy, which have helped put unique spins on the genre.",
                null));
        // A new list is assigned rather than the old one cleared, so a reference to the earlier
        // list held elsewhere keeps its old contents.
        Constant.guides = new ArrayList<>();
        final Guide first = new Guide("Game", "START");
        final Guide second = new Guide("Diamonds & Coins", "GET FREE");
        final Guide third = new Guide("Tips & Tricks", "READ");
        first.setSteps(list);
        second.setSteps(list);
        third.setSteps(list);
        Constant.guides.add(first);
        Constant.guides.add(second);
        Constant.guides.add(third);
    }

    private void loadAds() {

    }
}
