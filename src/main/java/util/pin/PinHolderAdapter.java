/*
 * Draws a fixed row of PIN_LENGTH cells from the public pin string: positions below pin.length()
 * are filled and the rest are empty. A filled cell becomes a digit or a solid dot, and an empty
 * cell a ring. Nothing here redraws the cells, so a caller that changes pin must notify the
 * adapter itself.
 */
package util.pin;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lpb.softotp.R;

/**
 * Six PIN cells: a filled dot for each entered digit and an outlined dot for each empty place.
 * With showDigits the entered digits are shown as text instead of dots.
 */
public class PinHolderAdapter extends RecyclerView.Adapter<PinHolderAdapter.CellHolder> {
    public static final int PIN_LENGTH = 6;

    public final boolean showDigits;
    public String pin = "";

    public PinHolderAdapter(boolean showDigits) {
        this.showDigits = showDigits;
    }

    public int getPinLength() {
        return pin.length();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pin_holder, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // With pin "12", cells 0 and 1 are filled and cells 2 to 5 are empty; a pin longer than
        // six still fills only the six cells.
        boolean filled = position < pin.length();
        int color = holder.itemView.getResources().getColor(R.color.color_lvpb);
        float density = holder.itemView.getResources().getDisplayMetrics().density;

        if (filled && showDigits) {
            // Removes any dot left on a recycled cell before the digit is written.
            holder.txtCell.setBackground(null);
            holder.txtCell.setText(String.valueOf(pin.charAt(position)));
            return;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        if (filled) {
            dot.setColor(color);
        } else {
            // The ring is 2 dp wide: at density 3 the stroke is 6 px.
            dot.setStroke(Math.round(2 * density), color);
        }
        holder.txtCell.setBackground(dot);
        // Clears a digit that a recycled cell may still carry from the digit mode.
        holder.txtCell.setText("");
    }

    @Override
    public int getItemCount() {
        return PIN_LENGTH;
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final TextView txtCell;

        public CellHolder(View itemView) {
            super(itemView);
            txtCell = itemView.findViewById(R.id.pin_txtCell);
        }
    }
}
