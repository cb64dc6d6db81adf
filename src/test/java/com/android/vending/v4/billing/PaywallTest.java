package com.android.vending.v4.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20.MineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private Activity paywall;

    @Before
    public void setUp() {
        AppHost.bindBilling(new InAppBillingService());
        paywall = AppHost.afterSplash().get();
    }

    @Test
    public void paywallShowsBannerButtonsCloseAndTermsAndIgnoresBack() throws Exception {
        ViewGroup root = AppHost.screen(paywall);
        assertTrue(AppHost.shows(paywall.findViewById(31), "award_continue.png"));
        assertTrue(AppHost.shows(paywall.findViewById(32), "award_preview.png"));
        // Child 1 of the content root is the banner and child 2 is the close button, and the other
        // tests rely on that order.
        assertTrue(AppHost.shows(root.getChildAt(1), "banner.png"));
        assertTrue(AppHost.shows(root.getChildAt(2), "award_close.png"));
        // The text must match exactly, including the comma with no following space and the
        // embedded line break.
        assertNotNull(AppHost.findText(root, "3 days free, then $19.99/year,you may \nunsubscribe at anytime."));

        AppHost.pressBack(paywall);
        // Back is swallowed, so the paywall is still not finishing afterwards.
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void closeFinishesThePaywallAndOpensTheGame() {
        ViewGroup root = AppHost.screen(paywall);
        root.getChildAt(2).performClick();
        assertTrue(paywall.isFinishing());
        assertTrue(AppHost.next(paywall).get() instanceof MineActivity);
    }

    @Test
    public void continueOpensTheOfferThatOnlyItsCloseButtonDismisses() throws Exception {
        paywall.findViewById(31).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ContinueDialog);
        View content = offer.findViewById(android.R.id.content);
        assertNotNull(AppHost.findText(content, "BabyPrediction,EthnicOrigin \nDaily Face,Remove ADS"));
        View free = (View) AppHost.findText(content, "TRY FOR FREE").getParent();
        // Both labels share one parent, so the free-trial row is a single clickable container.
        assertSame(free, AppHost.findText(content, "3 days free").getParent());
        assertTrue(AppHost.shows(free, "popupwindow_buy_ad_free_day_bg.png"));
        assertTrue(AppHost.shows((View) AppHost.findText(content, "1 MONTH $14.99").getParent(), "popupwindow_buy_ad_month.png"));
        // Inside the dialog's own root, child 0 carries the popup background and child 1 is the
        // close button clicked below.
        ViewGroup dialogRoot = (ViewGroup) ((ViewGroup) content).getChildAt(0);
        assertTrue(AppHost.shows(dialogRoot.getChildAt(0), "popupwindow_buy_ad_bg.png"));

        // Neither an outside touch nor Back may dismiss the offer, and idle(0) runs any queued
        // dismissal before the check.
        offer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
        offer.onBackPressed();
        AppHost.idle(0);
        assertTrue(offer.isShowing());

        dialogRoot.getChildAt(1).performClick();
        AppHost.idle(0);
        assertFalse(offer.isShowing());
        // Closing the offer leaves the paywall open.
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void freePreviewShowsAnAdWhoseRewardClosesThePaywallAndOpensTheGame() {
        paywall.findViewById(32).performClick();
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(paywall.isFinishing());

        // The ad's Close button dismisses it, and that dismissal delivers the reward which closes
        // the paywall.
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertTrue(paywall.isFinishing());
        assertTrue(AppHost.next(paywall).get() instanceof MineActivity);
    }
}
