/*
 * A non-cancelable fingerprint prompt whose subclasses supply onRetry and onCancelClicked. show
 * resets the per-showing state and starts one of two recognizers. On Samsung devices below Android
 * 9 it uses the Spass API, which reports through identifyListener. Otherwise it uses SdkNative,
 * which receives a FingerPrintCallbackAdapter wrapping this dialog. The static onAuthSuccess and
 * notifyFailure take the dialog as an argument, so results can be reported from outside the
 * instance. The shared Handler times the icon changes and the retry, and onDetachedFromWindow
 * drops pending runnables and cancels Spass identification.
 */
package mk.lvpb.token.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lpb.softotp.R;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

import util.dialog.FingerPrintCallbackAdapter;

import vn.mk.token.sdk.SdkNative;

public abstract class FingerPrintDialog extends Dialog {
    /**
     * Filled by FingerPrintDialog_ViewBinding through ButterKnife.bind in the constructor, so it
     * is null before that call.
     */
    public ImageView imgFinger;
    public TextView btnCancel;

    /**
     * Set once the current showing has ended by success or lock; lockDialog checks it, so a lock
     * after a success, or a second lock, does nothing.
     */
    public boolean closed;
    /**
     * Created only in show on the Spass path when the fingerprint feature is enabled, so it can be
     * null; startIdentifying checks for that.
     */
    public SpassFingerprint spassFingerprint;
    /**
     * Counts Spass failures only; failures reported through notifyFailure do not change it.
     */
    public int failCount;
    public Handler handler = new Handler();
    /**
     * Posted by showFailure to turn the icon from red back to green after anim_duration.
     */
    public Runnable greenRunnable = () -> imgFinger.setImageResource(R.drawable.ic_fingerp_green);
    /**
     * Posted by onAuthSuccess, so the subclass's onRetry runs anim_duration after the dialog is
     * dismissed.
     */
    public Runnable resetRunnable = this::onRetry;

    @Override
    public void show() {
        // A previous showing may have ended with the red icon from lockDialog, so the icon is set
        // back to green first.
        imgFinger.setImageResource(R.drawable.ic_fingerp_green);
        // Each showing counts its own attempts and can lock again.
        closed = false;
        failCount = 0;
        super.show();

        if (SsdkVendorCheck.isSamsungDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Samsung device below Android 9: use the Samsung Pass SDK
            try {
                Spass spass = new Spass();
                // If the SDK is unsupported or the device fingerprint feature is off, no
                // recognizer starts, and the dialog stays open until cancel is clicked.
                spass.initialize(getContext().getApplicationContext());
                if (spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)) {
                    spassFingerprint = new SpassFingerprint(getContext().getApplicationContext());
                    startIdentifying();
                }
            } catch (SsdkUnsupportedException | UnsupportedOperationException | IllegalStateException e) {
            }
        } else {
            // otherwise authenticate through the native SDK
            SdkNative.getInstance().startAuthBioFingerprint(new FingerPrintCallbackAdapter(this));
        }
    }

    public FingerPrintDialog(Context context) {
        super(context);
        setCancelable(false);
        // The layout must be set before ButterKnife.bind, because the binding requires the icon
        // and cancel views and throws if either is missing.
        setContentView(R.layout.dialog_finger_print);

        // A transparent window background lets only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set full width
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ButterKnife.bind(this);
        btnCancel.setOnClickListener(v -> onCancelClicked());
    }

    public abstract void onRetry();
    public abstract void onCancelClicked();

    public final void showFailure() {
        imgFinger.setImageResource(R.drawable.ic_fingerp_red);
        // Earlier pending greenRunnable posts are not removed, so after several quick failures
        // each post still turns the icon green once its own delay has passed.
        handler.postDelayed(greenRunnable, getContext().getResources().getInteger(R.integer.anim_duration));
    }

    public final void lockDialog() {
        // Only the first call after show turns the icon red and dismisses; later calls find closed
        // true and return.
        if (!closed) {
            closed = true;
            imgFinger.setImageResource(R.drawable.ic_fingerp_red);
            dismiss();
        }
    }

    public final void startIdentifying() {
        try {
            if (spassFingerprint != null) {
                // Spass results arrive in identifyListener.onFinished, which can call this method
                // again to keep listening.
                spassFingerprint.startIdentify(identifyListener);
            }
        } catch (SpassInvalidStateException ise) {
        } catch (IllegalStateException e) {
            // On this exception the identification in progress is cancelled, and any error from
            // the cancel is dropped; identification is not restarted here.
            try {
                spassFingerprint.cancelIdentify();
            } catch (Exception e1) {}
        }
    }

    /**
     * Only onFinished acts; the ready, started and completed events are ignored.
     */
    public SpassFingerprint.IdentifyListener identifyListener = new SpassFingerprint.IdentifyListener() {
        @Override
        public void onFinished(int eventStatus) {

            // A success counts as a match. Any other status counts as one failed attempt.
            if (eventStatus == SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
                onAuthSuccess(FingerPrintDialog.this);
                // tempIn(true) is called on this Spass success path after onAuthSuccess;
                // onAuthSuccess itself does not call it.
                SdkNative.getInstance().tempIn(true);
            } else {
                // Example: failures one to four each flash the icon red and restart
                // identification; the fifth sets closed, turns the icon red, dismisses and does
                // not restart.
                failCount++;

                // lock after five failed attempts
                if (failCount >= 5) {
                    lockDialog();
                } else {
                    showFailure();
                    // Identification is restarted after every failed attempt that does not lock.
                    startIdentifying();
                }
            }
        }
        @Override public void onReady() {}
        @Override public void onStarted() {}
        @Override public void onCompleted() {}
    };

    public static void onAuthSuccess(FingerPrintDialog dialog) {
        // Marking the dialog closed first makes any later lockDialog call a no-op.
        dialog.closed = true;

        dialog.imgFinger.setImageResource(R.drawable.ic_fingerp_green);
        dialog.dismiss();
        // The retry is posted after dismiss(), so the subclass's onRetry runs anim_duration after
        // the prompt closes.
        dialog.handler.postDelayed(dialog.resetRunnable, dialog.getContext().getResources().getInteger(R.integer.anim_duration));
    }

    public static void notifyFailure(FingerPrintDialog dialog) {
        // This only flashes the icon; it neither counts toward failCount nor locks, unlike the
        // Spass path.
        dialog.showFailure();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending icon and retry callbacks queued at the moment of detaching are dropped here.
        handler.removeCallbacks(greenRunnable);
        handler.removeCallbacks(resetRunnable);

        // This is the same device check as in show, so cancelling is tried only where Spass may
        // have been started; a null spassFingerprint lands in the empty catch.
        if (SsdkVendorCheck.isSamsungDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                spassFingerprint.cancelIdentify();
            } catch (Exception e) {}
        }
    }
}
