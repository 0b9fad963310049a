/*
 * Shows two tabs, basic and advance, and tracks which one is selected in advanceSelected. Each
 * click first calls debounceClicks, which disables both tabs for 300 ms, and calls setTab only
 * when the tapped tab is not already selected. setTab records the choice, tells tabListener and
 * restyles both tabs with an icon and a text color. selectAdvance restyles for the advance tab
 * without telling the listener.
 */
package mk.lvpb.token.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

public class TabsView extends FrameLayout {
    public interface TabListener {
        void onTabChanged(boolean advanceSelected);
    }

    public TextView txtAdvance;
    public TextView txtBasic;

    public TabListener tabListener;
    public boolean advanceSelected = false;

    public TabsView(Context context) {
        super(context);
        initView(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void debounceClicks() {
        txtAdvance.setEnabled(false);
        txtBasic.setEnabled(false);
        // The Handler uses the calling thread's looper; after 300 ms both tabs accept clicks
        // again.
        new Handler().postDelayed(() -> {
            txtAdvance.setEnabled(true);
            txtBasic.setEnabled(true);
        }, 300);
    }

    public final void initView(Context context) {
        View view = inflate(context, R.layout.view_tabs, this);
        ButterKnife.bind(this, view);
        txtAdvance.setOnClickListener(v -> {
            debounceClicks();
            if (!advanceSelected)
                setTab(true);
        });
        txtBasic.setOnClickListener(v -> {
            debounceClicks();
            if (advanceSelected)
                setTab(false);
        });
    }

    public void setTab(boolean advance) {
        this.advanceSelected = advance;
        // The listener is told before the restyle, so it sees advanceSelected already updated
        // while the tabs still show the old styling.
        if (null != tabListener)
            tabListener.onTabChanged(advance);
        if (advance) {
            selectAdvance();
        } else {
            this.advanceSelected = false;
            styleTab(txtBasic, R.drawable.ic_tab_basic_selected, R.color.color_lvpb);
            styleTab(txtAdvance, R.drawable.ic_tab_advance_unselect, R.color.gray);
        }
    }

    /**
     * helper to style a single tab selection state.
     */
    public final void styleTab(TextView tv, int topDrawable, int textColor) {
        // Only the top drawable is set; passing 0 for the others removes any left, right or bottom
        // drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                topDrawable,
                0,
                0
        );
        tv.setTextColor(getResources().getColor(textColor));
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    public boolean isAdvanceSelected() {
        return advanceSelected;
    }

    public void updateLabels() {
        // Re-reads both labels from string resources, so they follow the current resource
        // configuration.
        txtBasic.setText(R.string.tab_basic);
        txtAdvance.setText(R.string.tab_advance);
    }

    public void selectAdvance() {
        advanceSelected = true;
        styleTab(txtAdvance, R.drawable.ic_tab_advance_selected, R.color.color_lvpb);
        styleTab(txtBasic, R.drawable.ic_tab_basic_unselect, R.color.gray);
    }
}
