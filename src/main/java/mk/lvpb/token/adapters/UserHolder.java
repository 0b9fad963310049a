/*
 * RecyclerView holder for one user row that exposes the avatar, two name texts, and the edit,
 * delete and next icons as public fields for code that fills the row. ButterKnife.bind fills them
 * in the constructor.
 */
package mk.lvpb.token.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class UserHolder extends RecyclerView.ViewHolder {

    public ImageView imgAvatar;

    public TextView txtName1;

    public TextView txtName2;

    public ImageView imgEdt;

    public ImageView imgDel;

    public ImageView imgNext;

    public UserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
