/*
 * Drives a 12-cell number pad. KEYS maps each adapter position to a key, onBindViewHolder draws
 * that key and wires its click to onKey, and onKey passes digits or deletes to the listener. The
 * public inputEnabled flag and listener are read on every tap, so a caller can mute the pad or
 * swap the listener without rebinding.
 */
package util.numpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lpb.softotp.R;

/**
 * Keys of the number pad in a 3-column grid: 1 to 9, an empty cell, 0 and delete. Taps reach the
 * listener only while inputEnabled is set.
 */
public class NumPadAdapter extends RecyclerView.Adapter<NumPadAdapter.KeyHolder> {
    public interface NumPadListener {
        void onDigit(int keyCode);

        void onDelete();
    }

    /**
     * Negative codes mark the two cells that are not digits, so below key >= 0 always means a
     * digit.
     */
    public static final int KEY_EMPTY = -1;
    public static final int KEY_DELETE = -2;
    /**
     * The twelve cells in grid order.
     */
    public static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, KEY_EMPTY, 0, KEY_DELETE};

    public boolean inputEnabled = true;
    public NumPadListener listener;

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_numpad, parent, false);
        return new KeyHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, int position) {
        final int key = KEYS[position];
        // Only digits get text; the empty cell and the delete cell stay blank, and the delete cell
        // shows its icon instead.
        holder.txtKey.setText(key >= 0 ? String.valueOf(key) : "");
        holder.imgDelete.setVisibility(key == KEY_DELETE ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onKey(key));
        // This must come after setOnClickListener, which makes the view clickable again. onKey
        // would ignore KEY_EMPTY anyway, since it is neither delete nor a digit.
        holder.itemView.setClickable(key != KEY_EMPTY);
    }

    /**
     * Hands one tap to the listener; ignored while input is disabled.
     */
    public void onKey(int key) {
        if (!inputEnabled || listener == null) return;
        if (key == KEY_DELETE) {
            listener.onDelete();
        } else if (key >= 0) {
            listener.onDigit(key);
        }
    }

    @Override
    public int getItemCount() {
        return KEYS.length;
    }

    public static class KeyHolder extends RecyclerView.ViewHolder {
        public final TextView txtKey;
        public final ImageView imgDelete;

        public KeyHolder(View itemView) {
            super(itemView);
            txtKey = itemView.findViewById(R.id.numpad_txtKey);
            imgDelete = itemView.findViewById(R.id.numpad_imgDelete);
        }
    }
}
