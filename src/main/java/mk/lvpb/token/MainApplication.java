/*
 * Initialises the OTP SDK and preferences at startup and closes the app after a long stay in the
 * background. Each created activity is recorded until it is destroyed. startedCount counts
 * activities that are started but not stopped. When it falls to zero, a 540000 ms (9*60*1000,
 * nine-minute) timer is posted to finish every recorded activity, and any activity starting again
 * cancels it.
 */
package mk.lvpb.token;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import util.app.AppPreferences;

import vn.mk.otp.OtpSdk;

public class MainApplication extends Application {

    public List<Activity> activities = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds the application, the main thread.
     */
    public Handler handler = new Handler();
    public int startedCount;

    public void closeAllActivities() {
        for (Activity activity : activities) {
            // On API 21 and up the task is also removed from recents; older versions only finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        }
    }

    public Runnable closeAllRunnable = this::closeAllActivities;

    @Override
    public void onCreate() {
        super.onCreate();

        OtpSdk.init(this);
        // Both are initialised before any activity is created, so activities can use
        // AppPreferences.instance.
        AppPreferences.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

                startedCount++;
                // Returning to any activity cancels a pending close.
                handler.removeCallbacks(closeAllRunnable);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

                startedCount--;
                if (startedCount == 0) {
                    handler.postDelayed(closeAllRunnable, 9 * 60 * 1000);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                activities.remove(activity);
            }
        });

    }
}
