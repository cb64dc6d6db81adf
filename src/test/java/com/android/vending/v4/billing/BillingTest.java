package com.android.vending.v4.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /** The stand-in, with the buy requests that reach it written down. */
    static class RecordingBilling extends InAppBillingService {
        /**
         * Each entry is the type, a colon and the sku, in call order, for example
         * inapp:iap.mine.19.99.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            asked.add(type + ":" + sku);
            return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }
    }

    private RecordingBilling billing;

    @Before
    public void setUp() {
        // Bound before any activity is launched, so the binding made when the app starts finds
        // this recorder.
        billing = AppHost.bindBilling(new RecordingBilling());
    }

    @Test
    public void offerButtonsBuyTheirItemsAndTheRefusalShowsBuyError() {
        Activity paywall = AppHost.afterSplash().get();
        // Id 31 is the paywall's continue button, and clicking it opens the offer dialog.
        paywall.findViewById(31).performClick();
        View offer = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);

        ((View) AppHost.findText(offer, "TRY FOR FREE").getParent()).performClick();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
        // Clearing the toast means the next assertion cannot pass on the first refusal's toast.
        ShadowToast.reset();
        ((View) AppHost.findText(offer, "1 MONTH $14.99").getParent()).performClick();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
        // The free-trial row asks first, for iap.mine.19.99, and the monthly row asks second, for
        // iap.mine.9.99, both as inapp.
        assertEquals(List.of("inapp:iap.mine.19.99", "inapp:iap.mine.9.99"), billing.asked);
    }

    @Test
    public void aPurchaseResultReachesTheBillingProcessor() {
        Activity paywall = AppHost.afterSplash().get();
        // 32459 is the request code under which the billing library starts Play's purchase screen.
        shadowOf(paywall).callOnActivityResult(32459, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        // A canceled result carrying a non-OK response code gives the same Buy Error toast.
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseActivityAnswersOwnedItemsSubscriptionsAndClassNames() {
        // Items are marked before launch, so the splash's restore of owned items already sees
        // them.
        billing.markOwned("inapp", Config.PRODUCT_ID_IAP);
        billing.markOwned("subs", "sub.month");
        BaseActivity splash = (BaseActivity) AppHost.launch().get();

        // The marked inapp id answers true and the unmarked second id answers false.
        assertTrue(splash.checkPayIAP(Config.PRODUCT_ID_IAP));
        assertFalse(splash.checkPayIAP(Config.PRODUCT_ID_IAP_2));
        assertTrue(splash.checkPaySUB("sub.month"));
        // The lookup is per type: an id owned as inapp is not found among subscriptions.
        assertFalse(splash.checkPaySUB(Config.PRODUCT_ID_IAP));

        // The request is recorded as subs:sub.month and refused like the inapp buys.
        splash.paymentSUB("sub.month");
        assertEquals(List.of("subs:sub.month"), billing.asked);
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());

        // getClass resolves a fully qualified name to its class and returns null for an unknown
        // name instead of throwing.
        assertSame(MainAward.class, splash.getClass(MainAward.class.getName()));
        assertNull(splash.getClass("com.android.vending.v4.billing.NoSuchScreen"));
    }
}
