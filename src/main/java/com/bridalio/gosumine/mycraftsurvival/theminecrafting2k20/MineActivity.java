/*
 * Wraps the game activity with a timed ad loop and an in-app purchase check. onCreate builds the
 * handler, billing processor and ad controller. onResume starts a self-rescheduling task that
 * shows an ad and posts itself again, and stops once either of two products reads as purchased.
 * onPause clears every pending post on the handler so the loop halts off screen, and onDestroy
 * releases the ad controller and billing processor.
 */
package com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.android.vending.v4.billing.Config;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mojang.minecraftpe.MainActivity;
import com.us.enginehai.AdController;
import com.us.enginehai.RewardInterface;

import java.util.Random;

/**
 * Implements RewardInterface so the activity can register itself as the ad controller's reward
 * listener.
 */
public class MineActivity extends MainActivity implements RewardInterface {
    private AdController ad;
    private BillingProcessor bp;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            handler = new Handler();

            // Billing and ads are set up before onResume starts scheduleAd, because its purchase
            // check calls bp and the scheduled task calls ad.
            initBilling();
            initAds(this);

        } catch (Exception ex) {
        }
    }

    // Shows an ad every 2:00 to 2:40 minutes unless one of the IAP items was bought.
    private void scheduleAd() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ownership is checked again before each cycle, so a purchase ends the loop at
                    // the next tick instead of waiting for a restart.
                    if (!(checkPayIAP("iap.mine.19.99") || checkPayIAP("iap.mine.9.99"))) {
                        // nextInt(40000) yields 0 to 39999, so the delay runs from 120000 to
                        // 159999 ms; for example, 25000 gives 145000 ms.
                        int delay = 120000 + new Random().nextInt(40000);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ad.showAdsControl();
                                // Each run posts the next one on the same handler, so removing
                                // that handler's callbacks stops the whole chain.
                                scheduleAd();
                            }
                        }, delay);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void initAds(RewardInterface rewardInterface) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad = new AdController(MineActivity.this);
                    // onCreate passes the activity itself here, so reward events reach
                    // onRewardSuccess.
                    ad.setOnListenerRewardInterface(rewardInterface);
                }
            });
        } catch (Exception e) {
        }
    }

    //region Billing
    private void initBilling() {
        bp = new BillingProcessor(this,
                "YOUR_LICENSE_KEY",
                Config.MERCHANT_ID,
                billingHandler);

    }

    /**
     * Only errors get a reaction here; ownership is read when needed through isPurchased rather
     * than tracked from these callbacks.
     */
    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        }

        @Override
        public void onPurchaseHistoryRestored() {
        }

        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error) {
            showToastMsg("Buy Error");
        }

        @Override
        public void onBillingInitialized() {
        }
    };


    private void showToastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MineActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean checkPayIAP(String id) {
        // Answers from the billing processor for the given product id; scheduleAd calls this for
        // each of its two ids.
        return bp.isPurchased(id);
    }
    //endregion

    // region Activity Life Cycle
    @Override
    public void onResume() {
        super.onResume();
        // ad stays null if setup in onCreate stopped before initAds ran, so each lifecycle call
        // guards it.
        if (ad != null)
            ad.onResumeActivity();
        // scheduleAd posts to handler, so it must exist before the restart below.
        if (handler == null)
            handler = new Handler();

        scheduleAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ad != null)
            ad.onPauseActivity();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null)
            ad.onDestroyActivity();
        if (bp != null)
            bp.release();
    }
    //endregion

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable drawingFinished) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Rewards from the ad controller are accepted but grant nothing.
     */
    @Override
    public void onRewardSuccess() {

    }
}
