/*
 * Checks the splash screen and the screen it leads to. The first test follows the splash's
 * timeline: a full-height image, Back ignored, still open at 1000 ms, finishing by 1500 ms, and
 * then MainAward started. The second test marks an inapp item owned, and the game starts instead
 * of the paywall.
 */
package com.android.vending.v4.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20.MineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private InAppBillingService billing;

    @Before
    public void setUp() {
        billing = AppHost.bindBilling(new InAppBillingService());
    }

    @Test
    public void splashShowsItsImageFullScreenIgnoresBackAndOpensThePaywallAfterOneAndAHalfSeconds() throws Exception {
        Activity splash = AppHost.launch().get();
        assertTrue(splash instanceof SplashActivity);
        ViewGroup screen = AppHost.screen(splash);
        assertTrue(AppHost.shows(screen.getChildAt(0), "splash12.png"));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.getChildAt(0).getLayoutParams().height);

        AppHost.pressBack(splash);
        // The 1000 ms and 500 ms steps bracket the 1.5 s delay, so the splash must be open before
        // it and finishing after it.
        AppHost.idle(1000);
        assertFalse(splash.isFinishing());

        AppHost.idle(500);
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.next(splash).get() instanceof MainAward);
    }

    @Test
    public void anOwnedItemOpensTheGameInsteadOfThePaywall() {
        billing.markOwned("inapp", Config.PRODUCT_ID_IAP_2);
        assertTrue(AppHost.afterSplash().get() instanceof MineActivity);
    }
}
