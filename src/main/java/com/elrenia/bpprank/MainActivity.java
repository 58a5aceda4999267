/*
 * Runs a simulated blood-pressure and pulse reading in which every number comes from Math.random
 * within fixed ranges. Tapping Start makes the DIA text opaque, and that opacity is the gate that
 * lets a press on the finger image start timer. timer starts timer2 from its onFinish, and timer2
 * starts timer3 the same way, so the three stages run one after another. Lifting the finger
 * cancels the first two stages and resets the display, but once timer3 has started it goes on to
 * close the dialog and open resultActivity. The fields alpha, value and str_value are scratch
 * state shared by every stage, and an interstitial is loaded at creation and reloaded after each
 * one shown.
 */
package com.elrenia.bpprank;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView finger;
    TextView sys, dia, pulse;
    CountDownTimer timer, timer2, timer3;
    String Trr;
    ImageView heart, start, info, instr;
    /**
     * Scratch opacity, set to 0 or 1 just before each setAlpha call; its value between calls
     * carries no meaning of its own.
     */
    float alpha;
    /**
     * Latest random reading, shared by timer and timer2; the int cast in each tick truncates it,
     * so 42.9 is shown as "42".
     */
    double value;
    ProgressDialog pd;
    String str_value;
    Animation opacity_ch;
    Vibrator vibro;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /*
         *This block finds all textViews and images from the design
         *on the screen
         */

        sys = (TextView) findViewById(R.id.SYS);
        dia = (TextView) findViewById(R.id.DIA);
        pulse = (TextView) findViewById(R.id.PULSE);

        heart = (ImageView) findViewById(R.id.HEART);

        //makes everything invisible for a start.
        //only start and buttons are visible at the moment

        alpha = 0;
        heart.setAlpha(alpha);
        sys.setAlpha(alpha);
        // Only the opacity changes, so dia keeps its layout space and the finger listener can read
        // its alpha as the "Start was tapped" flag.
        dia.setAlpha(alpha);
        pulse.setAlpha(alpha);

        //creates a progress dialog shown while the result is "calculated"

        pd = new ProgressDialog(this);
        pd.setMessage("Calculating...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key cannot dismiss the dialog; it is closed by timer3's
        // onFinish or by onDestroy.
        pd.setCancelable(false);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //creating interstitial ad to appear after the measurement
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load ads into Interstitial Ads
        requestNewInterstitial();

        //creating animation
        opacity_ch = AnimationUtils.loadAnimation(this, R.anim.opasity);
        vibro = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        /*
        the touch listeners swap the button images
         */

        info = (ImageView) findViewById(R.id.info);
        info.setOnClickListener(this);
        info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    info.setImageResource(R.drawable.info1);
                } else {
                    info.setImageResource(R.drawable.info);
                }
                // Returning false leaves the event unconsumed, so the view still performs its
                // click and onClick runs; the image swap is only press feedback.
                return false;
            }
        });

        instr = (ImageView) findViewById(R.id.instruct);
        instr.setOnClickListener(this);
        instr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    instr.setImageResource(R.drawable.instruction1);
                } else {
                    instr.setImageResource(R.drawable.instruction);
                }
                return false;
            }
        });

        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    start.setImageResource(R.drawable.start1);
                } else {
                    start.setImageResource(R.drawable.start);
                }
                return false;
            }
        });

        //creates image of the finger to press it(make the timer work)

        finger = (ImageView) findViewById(R.id.FINGER);

        /*
        if user pressed application starts simulation
        else it stops everything
         */
        finger.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("Motion Event", "" + event.getAction());
                // The alpha check makes a press do nothing until Start is tapped, and again after
                // timer3 hides dia at the end of a measurement.
                if (event.getAction() == MotionEvent.ACTION_DOWN && dia.getAlpha() == 1) {
                    finger.setImageResource(R.drawable.wh2);
                    timer.start();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    finger.setImageResource(R.drawable.wh1);
                    // Both are cancelled because the finger may be lifted during either stage;
                    // timer3 is not cancelled, so a release while the dialog shows does not stop
                    // the trip to the results screen.
                    timer.cancel();
                    timer2.cancel();
                    // While the dialog is showing the reading is over and the display is left
                    // alone; otherwise the heart is hidden and the count reset to 0 for another
                    // try.
                    if (!pd.isShowing() && dia.getAlpha() == 1) {
                        alpha = 0;
                        heart.setAlpha(alpha);
                        dia.setText("0");
                    }
                }
                return false;
            }
        });

        // creates first timer which simulates getting information from the user
        timer = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The remaining time divided by 1000 gives a whole second that picks the range,
                // and the ranges rise: at 5 s left the value is 35 plus up to 10, so a Math.random
                // of 0.73 gives 42.3 and the text "42"; at 1 s left it lies between 175 and 184.
                if (millisUntilFinished / 1000 == 5) {
                    value = 35 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                } else if (millisUntilFinished / 1000 == 4) {
                    value = 75 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                } else if (millisUntilFinished / 1000 == 3) {
                    value = 115 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                } else if (millisUntilFinished / 1000 == 2) {
                    value = 155 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                } else if (millisUntilFinished / 1000 == 1) {
                    value = 175 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                }
            }


            public void onFinish() {
                // Reached only if the finger stayed down the full six seconds, since a release
                // cancels timer before it can finish.
                timer2.start();
            }
        };
        // second and main timer which simulates pulse
        timer2 = new CountDownTimer(6000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Each second the value drops by 20, from 155 to 65 plus up to 10, while the heart
                // is made opaque, flashed with opacity_ch and the phone vibrates for 150 ms,
                // giving five beats.
                if (millisUntilFinished / 1000 == 5) {
                    value = 155 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                    alpha = 1;
                    heart.setAlpha(alpha);
                    heart.startAnimation(opacity_ch);
                    vibro.vibrate(150);
                } else if (millisUntilFinished / 1000 == 4) {
                    // Clearing the previous flash first makes each beat's animation begin from its
                    // start.
                    heart.clearAnimation();
                    value = 135 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                    alpha = 1;
                    heart.setAlpha(alpha);
                    heart.startAnimation(opacity_ch);
                    vibro.vibrate(150);
                } else if (millisUntilFinished / 1000 == 3) {
                    heart.clearAnimation();
                    value = 115 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                    alpha = 1;
                    heart.setAlpha(alpha);
                    heart.startAnimation(opacity_ch);
                    vibro.vibrate(150);
                } else if (millisUntilFinished / 1000 == 2) {
                    heart.clearAnimation();
                    value = 85 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                    alpha = 1;
                    heart.setAlpha(alpha);
                    heart.startAnimation(opacity_ch);
                    vibro.vibrate(150);
                } else if (millisUntilFinished / 1000 == 1) {
                    heart.clearAnimation();
                    value = 65 + Math.random()*10;
                    str_value = Integer.toString((int) value);
                    dia.setText(str_value);
                    alpha = 1;
                    heart.setAlpha(alpha);
                    heart.startAnimation(opacity_ch);
                    vibro.vibrate(150);
                }
            }

            @Override
            public void onFinish() {
                // A longer 550 ms buzz marks the end; the heart is hidden and the dialog shown
                // before timer3 starts, which is the state the finger listener's isShowing check
                // relies on.
                vibro.vibrate(550);
                dia.setText("wait");
                alpha = 0;
                heart.setAlpha(alpha);
                pd.show();
                timer3.start();
            }
        };
        //timer3 closes the progress dialog, shows the ad
        //and opens the result screen
        timer3 = new CountDownTimer(2000, 1000) {

            // The ticks do nothing; only the two-second delay before onFinish matters.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                pd.cancel();
                // The ad is shown only if one has loaded, while startActivity runs either way, so
                // the results screen opens with or without an ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                Intent i = new Intent(MainActivity.this, resultActivity.class);
                startActivity(i);
                alpha = 0;
                // Making dia transparent again re-arms the Start gate, so a finger press does
                // nothing until Start is tapped once more.
                dia.setAlpha(alpha);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Closing or rotating the screen stops the measurement, so no timer outlives the window.
        timer.cancel();
        timer2.cancel();
        timer3.cancel();
        // Dismissing here also closes a dialog left up when the activity is destroyed during the
        // wait.
        pd.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Start only arms a measurement by making dia opaque, hiding the heart and resetting the
        // text; no timer starts until the finger is pressed.
        if (v.getId() == R.id.start) {
            alpha = 1;
            dia.setAlpha(alpha);
            alpha = 0;
            heart.setAlpha(alpha);
            dia.setText("0");
            // A fresh interstitial is requested right after this one shows, so the isLoaded check
            // in timer3 sees a new load rather than the ad already used.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                requestNewInterstitial();
            }
        }
        //Opens InfoActivity or InstructionActivity
        if (v.getId() == R.id.info) {
            Intent i = new Intent(MainActivity.this, InfoActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.instruct) {
            Intent i = new Intent(MainActivity.this, InstructionActivity.class);
            startActivity(i);
        }
    }

    /**
     * Loads the next interstitial into mInterstitialAd. It is called once in onCreate and again
     * after each ad that Start or timer3 shows.
     */
    private void requestNewInterstitial() {
        // Each request is handed to the one shared mInterstitialAd, so isLoaded in onClick and
        // timer3 reflects the latest load.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
