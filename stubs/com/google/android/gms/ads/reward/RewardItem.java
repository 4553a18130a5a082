/* Stand-in for AdMob (Google Mobile Ads), which no registry serves here: no ad ever loads. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
