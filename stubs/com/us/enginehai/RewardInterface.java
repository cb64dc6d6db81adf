// Stand-in for the ad service's reward callback.
package com.us.enginehai;

public interface RewardInterface {
    void onRewardSuccess();
}
