/*
 * Intro screen. After a 1 s delay, the content view slides over 3 s from a position that centres
 * the logo on screen up to its layout position. Text, background and continue button fade in over
 * the same span. The continue button starts WordsAlphabetActivity as the root of a fresh task and
 * finishes the splash. A delayed toast hints to scroll if the scroll view is still at the top.
 * MenuFragment.resetMenu is called before the layout is built.
 */
package org.dalletia.dictionary.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.Toast;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.activities.listActivities.WordsAlphabetActivity;
import org.dalletia.dictionary.fragments.MenuFragment;

public final class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Values are in milliseconds, shared by all four animations and summed into the prompt delay.
     */
    private final Integer _animationDelay = 1000;
    private final Integer _animationDuration = 3000;
    private View _logo;
    private ScrollView _scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MenuFragment.resetMenu();

        setContentView(R.layout.activity_splash);

        createViewElements();
        performAnimations();
        schedulePrompt();
    }

    private void createViewElements() {
        createButton();
        _logo = findViewById(R.id.logo);
        _scrollView = (ScrollView)findViewById(R.id.splash_scroll_view);
    }

    private void createButton() {
        View continueButton = findViewById(R.id.continueButton);
        continueButton.setOnClickListener(this);
    }

    private void performAnimations() {
        moveLogo();
        fadeInTextContent();
        fadeInBackgroundImage();
        fadeInButton();
    }

    private void moveLogo() {
        // The start offset is half the usable screen height minus half the logo height, e.g. (1920
        // − 72) / 2 = 924 and 200 / 2 = 100, giving 824 px down. The animation then moves the view
        // to offset 0; it is content_view that moves, not the logo alone.
        Animation animation = new TranslateAnimation(0, 0, halfScreenHeight() - halfLogoHeight(), 0);
        animate(findViewById(R.id.content_view), animation, _animationDuration, _animationDelay);
    }

    private Integer halfLogoHeight() {
        // Reads the declared layout height rather than a measured one, since views have not been
        // measured yet during onCreate.
        return _logo.getLayoutParams().height / 2;
    }

    private Integer statusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name; a result of 0 means it was not found, and the
        // height is then taken as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    private Integer halfScreenHeight() {
        return (screenHeight() - statusBarHeight()) / 2;
    }

    private Integer screenHeight() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        return screenSize.y;
    }

    private void fadeInBackgroundImage() {
        animate(findViewById(R.id.backgroundImage), new AlphaAnimation(0, 1), _animationDuration, _animationDelay);
    }

    private void fadeInTextContent() {
        animate(findViewById(R.id.textContent), new AlphaAnimation(0, 1), _animationDuration, _animationDelay);
    }

    private void fadeInButton() {
        animate(findViewById(R.id.continueButton), new AlphaAnimation(0, 1), _animationDuration, _animationDelay);
    }

    private void animate(View view, Animation animation, Integer duration, Integer delay) {
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        // Keeps each view at its final state, opaque and at rest, after the animation ends instead
        // of snapping back.
        animation.setFillAfter(true);
        // setAnimation, unlike startAnimation, lets the animation begin when the view is first
        // drawn, then waits the start offset.
        view.setAnimation(animation);
    }

    public void onClick(View view) {
        // NEW_TASK with CLEAR_TASK clears the existing task so the word list becomes its root;
        // finishAffinity also ends this activity.
        startActivity(new Intent(this, WordsAlphabetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finishAffinity();
    }

    private void schedulePrompt() {
        Handler handler = new Handler();
        Runnable promptRunner = new Runnable() {
            @Override
            public void run() {
                showPrompt();
            }
        };
        // The hint appears 3 s after the animations end: 1000 + 3000 + 3000 = 7000 ms, unless the
        // activity has finished by then.
        handler.postDelayed(promptRunner, _animationDelay + _animationDuration + 3000);
    }

    private void showPrompt() {
        // Shown only while the scroll view is still at the top and the activity is not finishing.
        if(_scrollView.getScrollY() <= 0 && !isFinishing())
            Toast.makeText(this, "Scroll down to continue", Toast.LENGTH_LONG).show();
    }
}
