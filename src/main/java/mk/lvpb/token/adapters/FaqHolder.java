/*
 * RecyclerView holder for a FAQ item view that adds no fields or behavior.
 */
package mk.lvpb.token.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FaqHolder extends RecyclerView.ViewHolder {

    protected FaqHolder(View itemView) {
        super(itemView);
    }

}
