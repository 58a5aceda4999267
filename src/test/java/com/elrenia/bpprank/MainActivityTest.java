/*
 * Drives MainActivity under Robolectric by moving the main looper's clock forward a whole number
 * of seconds, then checking the dia text, heart alpha, finger image, vibration length, dialog and
 * next started activity. A full run is Start followed by a held finger. That gives ten stages,
 * each showing a number from base to base + 9, and the last five also show the heart and vibrate
 * for 150 ms. Then "wait" appears with a 550 ms vibration and a dialog, which closes two seconds
 * later as resultActivity opens. Each test gets a fresh activity from startApp.
 */
package com.elrenia.bpprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can pause, stop and destroy the activity partway through a measurement.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start, resume and visible, so its listeners
        // and views are ready before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sends one event at (0, 0), with down and event times of 0, straight to the view, so its
     * touch listener sees a bare down or up.
     */
    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static void seconds(int seconds) {
        // Runs every task and timer due within the span, in time order, so one call can cover
        // several stage ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Takes the last space-separated word as an integer, so "a b 42" gives 42; a last word such as
     * "wait" throws NumberFormatException and fails the test.
     */
    static int number(TextView text) {
        String[] words = text.getText().toString().split(" ");
        return Integer.parseInt(words[words.length - 1]);
    }

    static void assertStage(int base, TextView text) {
        int value = number(text);
        // Accepts base to base + 9 only, so base 35 passes 35 to 44.
        assertTrue(base + " stage shows " + value, value >= base && value < base + 10);
    }

    static int imageOf(ImageView view) {
        // The resource ID the drawable was created from, comparable to R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    Activity open(Class<? extends Activity> screen) {
        // Consumes the pending start, so a later getNextStartedActivity gives null unless
        // something else starts; with no start at all, getComponent fails on null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the started screen from the same intent, as the system would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startShowsMainScreen() {
        for (int id : new int[] {R.id.FINGER, R.id.start, R.id.info, R.id.instruct, R.id.adView}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(0f, activity.dia.getAlpha(), 0f);
        assertEquals(0f, activity.heart.getAlpha(), 0f);
        // The stub's loadAd marks the ad loaded at once.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void startArmsScreen() {
        activity.start.performClick();
        assertEquals(1f, activity.dia.getAlpha(), 0f);
        assertEquals("0", activity.dia.getText().toString());
        assertEquals(0f, activity.heart.getAlpha(), 0f);
        // Still loaded, so Start did not show the interstitial, since the stub's show() clears the
        // flag.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void holdingFingerMeasuresAndOpensResultOnce() {
        activity.start.performClick();
        touch(activity.finger, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.wh2, imageOf(activity.finger));
        // Stages climb from 35 to 175 and then fall to 65; the first five come from timer and the
        // last five from timer2.
        int[] bases = {35, 75, 115, 155, 175, 155, 135, 115, 85, 65};
        for (int i = 0; i < bases.length; i++) {
            // Robolectric's clock gives timer2 a first tick at its full time, with no stage.
            seconds(i == 5 ? 2 : 1);
            assertStage(bases[i], activity.dia);
            assertEquals(i < 5 ? 0f : 1f, activity.heart.getAlpha(), 0f);
            // getMilliseconds is the length of the latest vibration, so each timer2 stage must
            // vibrate again for 150 ms.
            assertEquals(i >= 5, activity.opacity_ch.hasStarted());
            if (i >= 5) {
                assertEquals(150, shadowOf(activity.vibro).getMilliseconds());
            }
        }
        // This second ends the run, 12 seconds after the touch: the text turns to "wait" and the
        // heart hides.
        seconds(1);
        assertEquals("wait", activity.dia.getText().toString());
        assertEquals(0f, activity.heart.getAlpha(), 0f);
        assertEquals(550, shadowOf(activity.vibro).getMilliseconds());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No start yet; the result opens only once the dialog has had two seconds.
        assertNull(shadowOf(activity).getNextStartedActivity());
        seconds(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        open(resultActivity.class);
        // A second null shows the result was started exactly once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0f, activity.dia.getAlpha(), 0f);
    }

    @Test
    public void liftingFingerEarlyStopsMeasurement() {
        // Before Start the finger does nothing.
        touch(activity.finger, MotionEvent.ACTION_DOWN);
        // 15 seconds is longer than the 14 a full run needs, so nothing was measured before Start.
        seconds(15);
        assertEquals("", activity.dia.getText().toString());
        activity.start.performClick();
        // Lifting during the climbing stages (timer), then during the falling ones (timer2).
        for (int held : new int[] {3, 8}) {
            touch(activity.finger, MotionEvent.ACTION_DOWN);
            seconds(held);
            touch(activity.finger, MotionEvent.ACTION_UP);
            assertEquals(R.drawable.wh1, imageOf(activity.finger));
            assertEquals("0", activity.dia.getText().toString());
            assertEquals(0f, activity.heart.getAlpha(), 0f);
            // 15 more seconds would cover any leftover ticks, so the text staying "0" proves both
            // timers stopped.
            seconds(15);
            assertEquals("0", activity.dia.getText().toString());
            // Null means no dialog was ever created, not merely that one closed.
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Closing the screen mid-measurement stops it too.
        touch(activity.finger, MotionEvent.ACTION_DOWN);
        seconds(8);
        // Destroying at 8 seconds, in the timer2 stages, must cancel the pending dialog and result
        // start.
        controller.pause().stop().destroy();
        seconds(15);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void infoAndInstructionOpenTheirText() {
        activity.info.performClick();
        assertText(R.string.info_text, open(InfoActivity.class));
        activity.instr.performClick();
        assertText(R.string.instruction_text, open(InstructionActivity.class));
    }

    static void assertText(int text, Activity screen) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // Expects the layout's root, the first child of the content frame, to be a TextView
        // showing that string; any other root type fails the cast.
        assertEquals(screen.getString(text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void resultShowsRestingReading() {
        resultActivity result = Robolectric.setupActivity(resultActivity.class);
        int sys = number(result.sys), dia = number(result.dia), pulse = number(result.pulse);
        // Upper bounds are exclusive, matching resultActivity's truncated random draws.
        assertTrue(sys >= 110 && sys < 135);
        assertTrue(dia >= 65 && dia < 85);
        assertTrue(pulse >= 60 && pulse < 90);
    }

    @Test
    public void pressAndLiftSwapButtonImages() {
        ImageView[] buttons = {activity.start, activity.info, activity.instr};
        // Down shows these drawables and up shows the versions ending in 1, for each of the three
        // buttons.
        int[] pressed = {R.drawable.start, R.drawable.info, R.drawable.instruction};
        int[] lifted = {R.drawable.start1, R.drawable.info1, R.drawable.instruction1};
        for (int i = 0; i < buttons.length; i++) {
            touch(buttons[i], MotionEvent.ACTION_DOWN);
            assertEquals(pressed[i], imageOf(buttons[i]));
            touch(buttons[i], MotionEvent.ACTION_UP);
            assertEquals(lifted[i], imageOf(buttons[i]));
        }
    }
}
