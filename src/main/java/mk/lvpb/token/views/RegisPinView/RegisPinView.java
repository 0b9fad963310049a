package mk.lvpb.token.views.RegisPinView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lpb.softotp.R;

import mk.lvpb.token.views.Numpad.NumPadView;

import util.numpad.NumPadAdapter;
import util.pin.PinHolderAdapter;

/**
 * One of the two 6-digit fields of PIN set-up. A digit on a full field is handed on through
 * onNext, delete on an empty field through onBack, so the screen can move between the fields;
 * every deleted digit is reported through onInputCleared.
 */
public class RegisPinView extends FrameLayout {
    public interface PinNavigationListener {
        void onInputCleared();

        void onNext(int digit);

        void onBack();
    }

    public interface PinCompleteListener {
        void onPinComplete(String pin);
    }

    public PinCompleteListener successListener;
    public PinNavigationListener listener;
    public RecyclerView rvHolder;
    public PinHolderAdapter pinState;
    public NumPadAdapter.NumPadListener numpadListener = new NumPadAdapter.NumPadListener() {
        @Override
        public void onDigit(int keyCode) {
            if (pinState.getPinLength() < PinHolderAdapter.PIN_LENGTH) {
                pinState.pin += keyCode;
                pinState.notifyDataSetChanged();
                if (PinHolderAdapter.PIN_LENGTH == pinState.pin.length() && null != successListener)
                    successListener.onPinComplete(pinState.pin);
            } else if (null != listener) {
                // the field is full: the digit belongs to the next field
                listener.onNext(keyCode);
            }
        }

        @Override
        public void onDelete() {
            int length = pinState.pin.length();
            if (length > 0) {
                pinState.pin = pinState.pin.substring(0, length - 1);
                pinState.notifyDataSetChanged();
                // the field is no longer complete
                if (null != listener) listener.onInputCleared();
            } else if (null != listener) {
                // delete on an empty field goes back to the previous field
                listener.onBack();
            }
        }
    };

    public RegisPinView(Context context) {
        super(context);
        initView(context);
    }

    public RegisPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_regis_pin, this);
        rvHolder = view.findViewById(R.id.pin_rvHolder);
        rvHolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pinState = new PinHolderAdapter(false);
        rvHolder.setAdapter(pinState);
    }

    /**
     * Takes a digit as if it came from the pad, with the same cap and callbacks.
     */
    public void pushInput(int digit) {
        numpadListener.onDigit(digit);
    }

    public void setNumPad(NumPadView numPad) {
        numPad.setNumpadLister(numpadListener);
    }

    public void setOnPreviousPin(PinNavigationListener listener) {
        this.listener = listener;
    }

    public void setOnSuccess(PinCompleteListener successListener) {
        this.successListener = successListener;
    }
}
