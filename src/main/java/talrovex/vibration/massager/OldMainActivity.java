/*
 * Plays looping vibration patterns, each tied to an overlay view that marks which mode is on, and
 * shows a banner ad. The instant area vibrates only while it is pressed. Each public onClick
 * method instead toggles its mode: toggleOverlay shows the chosen overlay and returns true, or
 * hides it when already current and returns false. vibrate then starts or cancels the pattern to
 * match. currentOverlayId is the single active mode, shared by showOverlay, hideOverlay and
 * toggleOverlay. onDestroy stops the vibration and destroys the ad.
 */
package talrovex.vibration.massager;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

public class OldMainActivity extends AppCompatActivity {

    Vibrator vibrator;
    /**
     * -1 means no overlay is shown; hideOverlay checks for it before touching any view.
     */
    int currentOverlayId = -1;
    /**
     * showOverlay walks this list, so an id passed to it that is not listed hides every overlay
     * and leaves currentOverlayId unchanged.
     */
    int overlayIds[] = new int[]{
            R.id.instantOverlay,
            R.id.continueslyOverlay,
            R.id.slowOverlay,
            R.id.mediumOverlay,
            R.id.fastOverlay,
            R.id.cervicalOverlay,
            R.id.shitasuOverlay,
            R.id.swedishOverlay,
            R.id.thaiOverlay,
            R.id.deepOverlay
    };
    private AdView adView;
    private FirebaseAnalytics analytics;

    /**
     * Millisecond values used in the patterns; whether each one is an on or an off time depends on
     * its index in the pattern.
     */
    long longDelay = 500;
    long shortDelay = 200;
    long shortPause = 200;
    long mediumDelay = 500;
    long longPause = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_old_main);
        analytics = FirebaseAnalytics.getInstance(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        findViewById(R.id.instantLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN keeps the later UP and CANCEL events coming to
                // this listener. The pattern {0, 1000, 0} repeated from index 0 means 0 ms wait,
                // 1000 ms on and 0 ms off, looped into an unbroken buzz.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOverlay(R.id.instantOverlay);
                    vibrator.vibrate(new long[]{0, 1000, 0}, 0);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    vibrator.cancel();
                    hideOverlay();
                    return true;
                }
                return false;
            }
        });
        setupAdView();
    }

    @Override
    protected void onDestroy() {
        // Patterns repeat until cancelled, so without this the vibration would keep running after
        // the screen is gone.
        vibrator.cancel();
        destroyAdView();
        super.onDestroy();
    }

    // 按模式循环振动（从下标0重复），或停止振动
    private void vibrate(boolean toActivate, long[] pattern) {
        if (toActivate) {
            vibrator.vibrate(pattern, 0);
        } else {
            vibrator.cancel();
        }
    }

    private void showOverlay(int overlayId) {
        for (int overId : overlayIds) {
            if (overlayId == overId) {
                currentOverlayId = overId;
                findViewById(overlayId).setVisibility(View.VISIBLE);
            } else {
                findViewById(overId).setVisibility(View.GONE);
            }
        }
    }

    private boolean toggleOverlay(int viewId) {
        boolean toActivate = false;
        // Example: with cervical active, tapping fast shows the fast overlay and returns true, so
        // its pattern starts; tapping fast again hides it and returns false, so vibration is
        // cancelled.
        if (currentOverlayId != viewId) {
            showOverlay(viewId);
            toActivate = true;
        } else {
            hideOverlay();
        }
        return toActivate;
    }

    private void setupAdView() {
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adViewContainer = findViewById(R.id.adView);
        // The ad view is attached to the container before it loads; destroyAdView releases it in
        // onDestroy.
        adViewContainer.addView(adView);
        adView.loadAd();
    }

    private void hideOverlay() {
        // The guard avoids calling findViewById with -1 when nothing is shown.
        if (currentOverlayId != -1) {
            findViewById(currentOverlayId).setVisibility(View.GONE);
            currentOverlayId = -1;
        }
    }

    private void destroyAdView() {
        // adView stays null if onCreate never reached setupAdView.
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onClickCervical(View v) {
        vibrate(toggleOverlay(R.id.cervicalOverlay), new long[]{
                50,
                0,
                300,
                0,
                20,
                0,
                1000,
                0,
                200,
                0,
                50,
                50,
                50,
                500
        });
    }

    public void onClickContinuesly(View v) {
        // 1000 ms on and 0 ms off, looped, gives continuous vibration until toggled off.
        vibrate(toggleOverlay(R.id.continueslyOverlay), new long[]{0, 1000, 0});
    }

    public void onClickDeep(View v) {
        // Pulses of 500, 450, 200 and 170 ms are separated by gaps of 110 or 40 ms. One cycle
        // lasts 3880 ms, and its 18 entries end on an on slot.
        vibrate(toggleOverlay(R.id.deepOverlay), new long[]{
                0,
                500,
                110,
                500,
                110,
                450,
                110,
                200,
                110,
                170,
                40,
                450,
                110,
                200,
                110,
                170,
                40,
                500});
    }

    public void onClickFast(View v) {
        // Wait 0, on 200, off 26, on 0, then repeat: 200 ms buzzes with 26 ms gaps; medium and
        // slow differ only in the buzz length (100 and 25 ms).
        vibrate(toggleOverlay(R.id.fastOverlay), new long[]{0, 200, 26, 0});
    }

    public void onClickMedium(View v) {
        vibrate(toggleOverlay(R.id.mediumOverlay), new long[]{0, 100, 26, 0});
    }

    public void onClickShitasu(View v) {
        // The 19 entries sum to 5900 ms per cycle. The last one, longPause, lands at index 18, an
        // off slot, so each cycle ends with 1000 ms of stillness.
        vibrate(toggleOverlay(R.id.shitasuOverlay), new long[]{
                0,
                shortDelay,
                shortPause,
                shortDelay,
                shortPause,
                shortDelay,
                mediumDelay,
                longDelay,
                shortPause,
                longDelay,
                shortPause,
                longDelay,
                mediumDelay,
                shortDelay,
                shortPause,
                shortDelay,
                shortPause,
                shortDelay,
                longPause
        });
    }

    public void onClickSlow(View v) {
        vibrate(toggleOverlay(R.id.slowOverlay), new long[]{0, 25, 26, 0});
    }

    public void onClickSwedish(View v) {
        // The 24 entries sum to 8800 ms per cycle. The final longPause sits at index 23, an on
        // slot, so the cycle ends with a 1000 ms buzz that runs straight into the next 200 ms
        // buzz.
        vibrate(toggleOverlay(R.id.swedishOverlay), new long[]{
                0,
                shortDelay,
                longPause,
                shortDelay,
                longPause,
                shortDelay,
                mediumDelay,
                mediumDelay,
                shortPause,
                mediumDelay,
                longDelay,
                shortPause,
                longDelay,
                shortDelay,
                shortDelay,
                mediumDelay,
                shortDelay,
                shortPause,
                shortDelay,
                shortPause,
                shortDelay,
                shortDelay,
                shortDelay,
                longPause
        });
    }

    public void onClickThai(View v) {
        // Same sequence as onClickSwedish, so both modes give the same 8800 ms cycle.
        vibrate(toggleOverlay(R.id.thaiOverlay), new long[]{
                0,
                shortDelay,
                longPause,
                shortDelay,
                longPause,
                shortDelay,
                mediumDelay,
                mediumDelay,
                shortPause,
                mediumDelay,
                longDelay,
                shortPause,
                longDelay,
                shortDelay,
                shortDelay,
                mediumDelay,
                shortDelay,
                shortPause,
                shortDelay,
                shortPause,
                shortDelay,
                shortDelay,
                shortDelay,
                longPause
        });
    }
}
