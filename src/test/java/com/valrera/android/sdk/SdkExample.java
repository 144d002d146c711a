/*
 * Output goes to standard output and one file; nothing is asserted, so a run fails only if a step
 * throws. Native graphics mode makes root.draw paint real pixels into the bitmap. The splash
 * listener reports each callback by printing it, and printTexts walks the withdraw window's view
 * tree.
 */
package com.valrera.android.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.valrera.android.sdk.mediation.MediationManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host game's part: shows the splash ad in its container, preloads the ads, then opens
 * the withdraw screen, prints its texts and saves target/sdk-withdraw.png.
 * Run with mvn test -Dtest=SdkExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkExample {

    @Test
    public void hostGame() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(game);
        game.setContentView(container);
        MediationManger.showSplashAd(game, container, new ATSplashAdListener() {
            public void onAdLoaded(boolean isTimeout) { System.out.println("splash loaded, timeout " + isTimeout); }
            public void onAdLoadTimeout() { System.out.println("splash load timeout"); }
            public void onNoAdError(AdError adError) { System.out.println("splash no ad"); }
            public void onAdShow(ATAdInfo info) { System.out.println("splash shown"); }
            public void onAdClick(ATAdInfo info) { System.out.println("splash clicked"); }
            public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extra) { System.out.println("splash dismissed"); }
        });
        // Clicks the first view the splash call added; with an empty container the step is
        // skipped.
        if (container.getChildCount() > 0) container.getChildAt(0).performClick();
        MediationManger.adPreLoad(game);
        System.out.println("ads preloaded");

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // Runs posted work, so the texts and layout captured are those after setup has settled.
        shadowOf(Looper.getMainLooper()).idle();
        View root = withdraw.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws; PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/sdk-withdraw.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/sdk-withdraw.png");
    }

    /**
     * Prints the non-empty text of each visible TextView, depth-first; a view that is not VISIBLE
     * hides its whole subtree, so texts inside a gone panel are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
