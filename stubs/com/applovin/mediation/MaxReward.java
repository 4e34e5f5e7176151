// Stand-in for the AppLovin SDK (MAX): the reward of a rewarded ad.
package com.applovin.mediation;

public class MaxReward {
}
