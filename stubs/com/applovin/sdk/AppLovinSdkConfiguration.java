// Stand-in for the AppLovin SDK: the configuration an initialization answers with.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
