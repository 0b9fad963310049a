/*
 * Presents a keypad as a three-column grid RecyclerView, backed by a NumPadAdapter created when
 * the view is built. Callers attach a NumPadAdapter.NumPadListener through setNumpadLister, which
 * also switches input on. After that, disableInput and enableInput toggle input by flipping only
 * the adapter's inputEnabled flag.
 */
package mk.lvpb.token.views.Numpad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lpb.softotp.R;

import util.numpad.NumPadAdapter;

public class NumPadView extends RecyclerView {
    public NumPadAdapter adapter;

    public void disableInput() {
        adapter.inputEnabled = false;
    }

    public void enableInput() {
        adapter.inputEnabled = true;
    }

    /**
     * Setting a listener re-enables input, so it undoes any earlier disableInput.
     */
    public void setNumpadLister(NumPadAdapter.NumPadListener listener) {
        adapter.listener = listener;
        this.enableInput();
    }

    public NumPadView(Context context) {
        super(context);
        initView(context);
    }

    public NumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        int halfPadding = (int) context.getResources().getDimension(R.dimen.app_padding_s);
        // Padding goes only on the left and top, with the right and bottom set to zero.
        this.setPadding(halfPadding, halfPadding, 0, 0);
        this.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new NumPadAdapter();
        // Runs from every constructor, so adapter is never null once the view exists.
        this.setAdapter(adapter);
    }
}
