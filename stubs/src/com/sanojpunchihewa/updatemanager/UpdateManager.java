package com.sanojpunchihewa.updatemanager;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the in-app updater; the store it asks answers that no update is available. */
public class UpdateManager {
    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager();
    }

    /**
     * The mode is ignored.
     */
    public UpdateManager mode(int mode) {
        return this;
    }

    public void start() {
        Log.i("UpdateManager", "No update available");
    }
}
