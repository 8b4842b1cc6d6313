package com.apptracker.android.listener;

/** Stand-in for Leadbolt's ad SDK. */
public interface AppModuleListener {
    void onModuleLoaded(String adName);
    void onModuleFailed(String adName, String reason, boolean triedCache);
    void onModuleClosed(String adName, boolean isFinishing);
    void onModuleClicked(String adName);
    void onModuleCached(String adName);
}
