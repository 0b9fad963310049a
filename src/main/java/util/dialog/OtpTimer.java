/*
 * Runs a once-per-second clock for OTP display, using the SDK time step and time offset read once
 * at construction. Subclasses implement onTick for each second and may override
 * doOnEveryTimeStepCount for step boundaries. The Handler binds to the creating thread's looper,
 * and ticking starts only when tick is first run or tickRunnable is posted.
 */
package util.dialog;

import android.os.Handler;

import java.util.Calendar;

import vn.mk.token.sdk.SdkNative;

public abstract class OtpTimer {
    public final int timeStep;
    public long timeOffset;

    public Handler handler;
    public Runnable tickRunnable;

    public OtpTimer() {
        timeStep = SdkNative.getInstance().getTimeStep();
        timeOffset = computeTimeOffset();
        handler = new Handler();
        tickRunnable = this::tick;
    }

    // Runs once per second and reschedules itself; a new time step starts when remaining equals timeStep.
    public void tick() {
        long currentTime;
        Calendar calendar;
        int second;
        int remaining;

        currentTime = System.currentTimeMillis() + timeOffset;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        second = calendar.get(Calendar.SECOND);
        // Example with a step of 30: at second 45, remaining is 30 - 15 = 15; at second 0 or 30 it
        // equals 30.
        remaining = this.timeStep - second%this.timeStep;

        if (remaining == this.timeStep)
            doOnEveryTimeStepCount();

        onTick(currentTime);

        handler.postDelayed(tickRunnable, 1000);
    }

    protected abstract void onTick(long currentTime);

    public void doOnEveryTimeStepCount() {}

    public final long computeTimeOffset(){
        long timeOffset = SdkNative.getInstance().getTimeOffset();
        // Converts the SDK offset to milliseconds so it can be added to currentTimeMillis.
        timeOffset *= 1000;
        return timeOffset;
    }
}
