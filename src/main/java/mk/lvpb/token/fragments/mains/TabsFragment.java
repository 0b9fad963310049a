/*
 * Hosts the OTP tab strip and swaps the content below it. Basic mode shows OtpBasicFragment.
 * Advance mode shows EmptyContentFragment when a transaction is pending and
 * TransactionEmptyFragment otherwise. The mode given to the constructor travels in the arguments
 * and is applied to tabsView in onViewCreated; tab changes from tabsView are then routed to
 * showDefaultTab. Content goes into the content container through the child fragment manager, so
 * it belongs to this fragment rather than to the activity.
 */
package mk.lvpb.token.fragments.mains;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.lpb.softotp.R;

import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.fragments.mains.tabs.OtpBasicFragment;
import mk.lvpb.token.fragments.mains.tabs.TransactionEmptyFragment;
import mk.lvpb.token.views.TabsView;

import util.app.AppState;
import util.base.BaseFragment;
import util.content.BaseContentFragment;
import util.content.EmptyContentFragment;

@SuppressLint("ValidFragment")
public class TabsFragment extends BaseFragment{

    public static String currentTag = "";

    public TabsView tabsView;

    public TabsFragment() { }

    /**
     * Arguments survive recreation, which goes through the no-argument constructor, so the mode is
     * kept there rather than in a field.
     */
    public TabsFragment(boolean advanceMode) {
        Bundle args = new Bundle();
        args.putBoolean("Key_Mode", advanceMode);
        // the mode is read back in onViewCreated
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_user);
        rightButton.setImageResource(R.drawable.ic_setting);



        // The button is disabled for 1000 ms after a tap, so a second tap in that window cannot
        // start SettingActivity twice.
        rightButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SettingActivity.class);
            startActivityForResult(intent, 65535);
            rightButton.setEnabled(false);
            new Handler().postDelayed(() -> rightButton.setEnabled(true), 1000L);
        });


        Bundle args = getArguments();
        if (args != null) {
            boolean isAdvanceMode = args.getBoolean("Key_Mode");
            if (isAdvanceMode) {
                tabsView.setTab(true);
            }
        }

        registerTabListener();

        // The initial content is shown for whichever tab is selected once the mode is applied; a
        // fragment that is being removed skips this step.
        if (!isRemoving()) {
            showDefaultTab(tabsView.isAdvanceSelected());
        }
    }

    /**
     * The tab labels follow a language chosen in the settings meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        tabsView.updateLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_title;
    }

    public void registerTabListener() {
        tabsView.setTabListener(this::showDefaultTab);
    }

    public void showDefaultTab(boolean isAdvance) {
        // While AppState.isLocked is true, no content is swapped and the current content stays.
        if (AppState.isLocked) return;
        BaseContentFragment fragment;
        if (isAdvance) {
            if (AppState.hasPendingTransaction(activity)) {
                fragment = new EmptyContentFragment();
            } else {
                fragment = new TransactionEmptyFragment();
            }

        } else {
            fragment = new OtpBasicFragment();
        }

        showContentFragment(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 65535:
                // Only result code 65534 from the settings request refreshes; any other result is
                // ignored.
                switch (resultCode) {
                    case 65534:
                        refresh();
                        break;
                }
                break;
        }
    }

    public void showContentFragment(BaseContentFragment fragment) {
        try {

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            transaction.replace(R.id.otp_layoutContent, fragment);

            // commit throws IllegalStateException once the host's state is saved; the catch then
            // leaves the current content in place.
            transaction.commit();
        } catch (Exception e) {
        }
    }

}
