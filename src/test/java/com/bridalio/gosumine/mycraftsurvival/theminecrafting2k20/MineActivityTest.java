package com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.v4.billing.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Test
    public void oneAdEvery120To160Seconds() {
        AppHost.bindBilling(new InAppBillingService());
        startGameFromThePaywall();
        long start = SystemClock.uptimeMillis();
        List<Long> shownAt = new ArrayList<>();
        // 330 s holds two ads even at the latest timing (160 + 160 = 320 s) but never three at the
        // earliest (3 × 120 = 360 s).
        while (SystemClock.uptimeMillis() - start < 330_000) {
            AppHost.idle(100);
            // A time is recorded at the first step where the count grows, so each time is accurate
            // to one 100 ms step.
            if (adsShown() > shownAt.size()) {
                shownAt.add(SystemClock.uptimeMillis() - start);
            }
        }
        assertEquals(2, shownAt.size());
        assertBetween120And160s(shownAt.get(0));
        assertBetween120And160s(shownAt.get(1) - shownAt.get(0));
    }

    @Test
    public void noAdWhileAnItemIsOwned() {
        AppHost.bindBilling(new InAppBillingService()).markOwned("inapp", "iap.mine.19.99");
        assertTrue(AppHost.afterSplash().get() instanceof MineActivity);
        AppHost.idle(600_000);
        assertEquals(0, adsShown());
    }

    @Test
    public void pauseStopsTheAdTimerAndResumeStartsItAgain() {
        AppHost.bindBilling(new InAppBillingService());
        ActivityController<? extends Activity> game = startGameFromThePaywall();
        game.pause();
        AppHost.idle(600_000);
        assertEquals(0, adsShown());

        game.resume();
        AppHost.idle(119_900);
        assertEquals(0, adsShown());
        // Nothing has shown 119.9 s after resume and one ad has shown by 159.9 s, which matches
        // the 120 to 160 s window.
        AppHost.idle(40_000);
        assertEquals(1, adsShown());
    }

    @Test
    public void aBillingErrorShowsBuyError() {
        AppHost.bindBilling(new InAppBillingService() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                throw new IllegalStateException("billing service gone");
            }
        });
        // The splash screen restores owned items first in the app; started alone, the game screen does.
        Robolectric.buildActivity(MineActivity.class).setup();
        // Lets the main-thread work that follows the failed restore run before the toast is read.
        AppHost.idle(0);
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<? extends Activity> startGameFromThePaywall() {
        Activity paywall = AppHost.afterSplash().get();
        // Child 2 is the paywall's close button, which finishes the paywall and starts the game.
        AppHost.screen(paywall).getChildAt(2).performClick();
        ActivityController<? extends Activity> game = AppHost.next(paywall);
        assertTrue(game.get() instanceof MineActivity);
        return game;
    }

    private static long adsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count();
    }

    private static void assertBetween120And160s(long millis) {
        // The extra 100 ms above 160 s covers one polling step, because an ad is only seen at the
        // step after it appears.
        assertTrue(millis + " ms", millis >= 120_000 && millis < 160_100);
    }
}
