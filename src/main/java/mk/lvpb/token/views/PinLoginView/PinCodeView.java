/*
 * Collects a fixed-length PIN from a NumPadView and shows it through a horizontal
 * PinHolderAdapter, which holds the entered digits as a string. setNumPad routes keypad presses
 * into numpadListener. Digits are appended until PIN_LENGTH is reached, at which point
 * successListener receives the PIN, and any further digits pass to listener instead. A delete
 * trims the last digit and tells listener, and also calls onPinEmpty when the PIN becomes empty.
 * pressDigit feeds digits that do not come from the keypad into the same path.
 */
package mk.lvpb.token.views.PinLoginView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;

import util.numpad.NumPadAdapter;
import util.pin.PinHolderAdapter;

public class PinCodeView extends FrameLayout {
    public interface PinInputListener {
        void onDigit(int value);

        void onDelete();
        void onPinEmpty();
    }

    public interface PinCompleteListener {
        void onPinComplete(String pin);
    }

    public PinCompleteListener successListener;
    public PinInputListener listener;
    public RecyclerView rvHolder;
    public PinHolderAdapter pinState;
    public NumPadAdapter.NumPadListener numpadListener = new NumPadAdapter.NumPadListener() {
        @Override
        public void onDigit(int keyCode) {
            if (pinState.getPinLength() < PinHolderAdapter.PIN_LENGTH) {
                // keyCode is appended as decimal text, so a value of 7 adds the character 7.
                pinState.pin += keyCode;
                pinState.notifyDataSetChanged();
                // Checked after appending, so completion fires once, on the digit that fills the
                // PIN, and not on later presses.
                if (PinHolderAdapter.PIN_LENGTH == pinState.pin.length()) {
                    if (null != successListener)
                        successListener.onPinComplete(pinState.pin);
                }
            } else {
                // the pin is already full, hand the digit on
                if (null != listener)
                    listener.onDigit(keyCode);
            }
        }

        @Override
        public void onDelete() {
            // Deleting from an empty pin does nothing and notifies no one. length == 1 means the
            // pin has just become empty.
            int length = pinState.pin.length();
            if (length > 0) {
                pinState.pin = pinState.pin.substring(0, length - 1);
                pinState.notifyDataSetChanged();
                if (null != listener) {
                    listener.onDelete();
                    if(length == 1) listener.onPinEmpty();
                }
            }
        }
    };

    public PinCodeView(Context context) {
        super(context);
        initView(context);
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void pressDigit(int digit) {
        // Takes the same route as a keypad press, including the hand-off to listener when the PIN
        // is full.
        numpadListener.onDigit(digit);
    }

    /**
     * Clears the PIN without notifying either listener.
     */
    public void clearPin() {
        pinState.pin = "";
        pinState.notifyDataSetChanged();
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pin_holder, this);
        ButterKnife.bind(this, view);
        rvHolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pinState = new PinHolderAdapter(false);
        rvHolder.setAdapter(pinState);
    }

    public void setNumPad(NumPadView numPad) {
        // Replaces any listener the keypad had and turns its input on.
        numPad.setNumpadLister(numpadListener);
    }

    /**
     * This listener receives the digits typed after the PIN is full and every delete that removes
     * a digit.
     */
    public void setOnPreviousPin(PinInputListener listener) {
        this.listener = listener;
    }

    public void setOnSuccess(PinCompleteListener successListener) {
        this.successListener = successListener;
    }
}
