// Stand-in for the ad service, which is not rebuilt here: showAdsControl() shows a plain dialog
// with the word "AD" over the activity; closing it counts as the ad watched and gives the reward.
// No network.
package com.us.enginehai;

import android.app.Activity;
import android.app.AlertDialog;

public class AdController {
    private final Activity activity;
    private RewardInterface listener;

    public AdController(Activity activity) {
        this.activity = activity;
    }

    public void setOnListenerRewardInterface(RewardInterface listener) {
        this.listener = listener;
    }

    public void showAdsControl() {
        new AlertDialog.Builder(activity)
                .setMessage("AD")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onRewardSuccess();
                    }
                })
                .show();
    }

    public void onResumeActivity() {
    }

    public void onPauseActivity() {
    }

    public void onDestroyActivity() {
        listener = null;
    }
}
