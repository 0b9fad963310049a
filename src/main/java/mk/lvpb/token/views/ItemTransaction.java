/*
 * A ConstraintLayout with a name label and a value label, which the two setters fill; both labels
 * must be bound by ItemTransaction_ViewBinding before the setters are used.
 */
package mk.lvpb.token.views;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ItemTransaction extends ConstraintLayout {

    public TextView tvName;
    public TextView tvValue;

    public void setTvName(String tvName) {
        this.tvName.setText(tvName);
    }

    public void setValue(String value) {
        this.tvValue.setText(value);
    }

    protected ItemTransaction() {
        super(null);
    }
}
