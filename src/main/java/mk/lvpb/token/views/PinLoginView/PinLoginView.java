/*
 * Collects a login PIN from a NumPadView, shows the entered digits through a horizontal
 * PinHolderAdapter and drives a hint label and the hosting fragment's login button. The listener
 * must be a PinLoginFragment. When the PIN fills, that fragment's button gets its enabled
 * background and a click that calls onPinSuccess with the PIN. Any delete reverts the button to
 * its disabled background with no click handler. The hint hides on any digit and reappears when
 * the PIN empties.
 */
package mk.lvpb.token.views.PinLoginView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.registers.PinLoginFragment;
import mk.lvpb.token.views.Numpad.NumPadView;

import util.numpad.NumPadAdapter;
import util.pin.PinHolderAdapter;

public class PinLoginView extends FrameLayout {
    public interface PinLoginListener {
        void onPinSuccess(String pin, View view);
    }

    public PinLoginListener listener;
    public RecyclerView rvHolder;
    public TextView tvPinHint;
    public PinHolderAdapter pinState;
    private NumPadAdapter.NumPadListener numpadListener = new NumPadAdapter.NumPadListener() {
        @Override
        public void onDigit(int keyCode) {
            // The hint is hidden on every press, including presses ignored because the PIN is
            // already full.
            tvPinHint.setVisibility(GONE);
            if (pinState.getPinLength() < PinHolderAdapter.PIN_LENGTH) {
                pinState.pin += keyCode;
                pinState.notifyDataSetChanged();
                if (PinHolderAdapter.PIN_LENGTH == pinState.pin.length()) {
                    if (null != listener) {
                        // a complete pin enables the login button of the hosting fragment
                        String pin = pinState.pin;
                        // The cast ties this view to PinLoginFragment, so any other
                        // PinLoginListener fails here with ClassCastException.
                        PinLoginFragment fragment = (PinLoginFragment) listener;
                        fragment.btn_login.setBackgroundResource(R.drawable.bg_btn);
                        // pin is held in a local, so the click submits the PIN as it was when it
                        // was completed.
                        fragment.btn_login.setOnClickListener(v -> fragment.onPinSuccess(pin, v));
                    }
                }
            }
        }

        @Override
        public void onDelete() {
            int length = pinState.pin.length();
            // Runs before the length check, so the button is disabled on every delete, even one
            // from an empty PIN.
            if (null != listener) {
                PinLoginFragment fragment = (PinLoginFragment) listener;
                fragment.btn_login.setBackgroundResource(R.drawable.bg_btn_disable);
                fragment.btn_login.setOnClickListener(null);
            }
            if (length > 0) {
                pinState.pin = pinState.pin.substring(0, length - 1);
                pinState.notifyDataSetChanged();
            }
            // length is the size before removal, so 1 means the PIN has just become empty.
            if (length == 1) {
                tvPinHint.setVisibility(VISIBLE);
            }
        }

    };

    public PinLoginView(Context context) {
        super(context);
        initView(context);
    }

    public PinLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shows the hint and empties the PIN but leaves the login button as it is.
     */
    public void clearPin() {
        pinState.pin = "";
        tvPinHint.setVisibility(VISIBLE);
        pinState.notifyDataSetChanged();
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pin_login_holder, this);
        ButterKnife.bind(this, view);
        rvHolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pinState = new PinHolderAdapter(false);
        rvHolder.setAdapter(pinState);
    }

    public void setNumPad(NumPadView numPad) {
        numPad.setNumpadLister(numpadListener);
    }

    /**
     * Despite the parameter type, onDigit and onDelete cast this listener to PinLoginFragment.
     */
    public void setOnSuccess(PinLoginListener listener) {
        this.listener = listener;
    }
}
