// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the SDK is not served here).
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
