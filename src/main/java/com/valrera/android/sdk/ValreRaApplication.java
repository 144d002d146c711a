package com.valrera.android.sdk;

import android.app.Application;

import com.valrera.android.sdk.mediation.MediationManger;

/**
 * The app's Application: kept in mApplication for the SDK's helpers; starts the ad mediation.
 */
public class ValreRaApplication extends Application {
    public static ValreRaApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // mApplication is set before mediation starts, so helpers used during that start find it.
        // It is null before this line.
        mApplication = this;
        MediationManger.initMediation(this);
    }
}
