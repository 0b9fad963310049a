/*
 * Offers fingerprint activation through the native SDK. clickConfirm passes a callback to
 * activateBioFingerprint. Each of the three outcomes (success, failure or already active) shows
 * its own message when an activity is attached, then calls finishStep(false) in the same way.
 */
package mk.lvpb.token.fragments.registers;

import com.lpb.softotp.R;

import util.base.BaseFragment;

import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.token.sdk.SdkNative;

public class FingerprintRegisterFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fingerfrint_active;
    }

    @Override
    public int getTitleResId() {
        return R.string.fp_title;
    }

    public void clickConfirm(){
        SdkNative.getInstance().activateBioFingerprint(new FingerPrintActivateCallback() {

            @Override
            public void onActivateFPSuccess() {

                if (activity!=null) activity.showMessage(R.string.fp_activated_success);
                finishStep(false);
            }

            @Override
            public void onActivateFPFailed(int errorCode, String errorMessage) {

                // errorCode and errorMessage are not shown; the user sees only the general failure
                // text.
                if (activity!=null) activity.showMessage(R.string.fp_activated_fail);
                finishStep(false);
            }

            @Override
            public void onAlreadyActivatedFP() {

                if (activity!=null) activity.showMessage(R.string.fp_activated_success_dup);
                finishStep(false);
            }
        });
    }

}
