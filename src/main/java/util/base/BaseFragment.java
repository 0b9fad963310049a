package util.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import mk.lvpb.token.activitys.MainActivity;

/**
 * Screen fragment shown in a HostActivity: inflates its layout, binds it and sets the header title.
 */
public class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();
    public HostActivity activity;
    public TextView titleView;
    public ImageView leftButton;
    public ImageView rightButton;
    public View headerView;

    public int getLayoutId() {
        return 0;
    }

    /**
     * 0 leaves the header title as it is.
     */
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HostActivity) context;
    }

    /**
     * The header is read here, not at attach: a fragment that the system restores is attached
     * before its activity has set up the header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = activity.titleView;
        leftButton = activity.leftImageView;
        rightButton = activity.rightImageView;
        headerView = activity.headerView;
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        if (getTitleResId() != 0) {
            titleView.setText(getTitleResId());
        }
        return view;
    }

    /**
     * Rebuilds the view, so its strings are read again.
     */
    public void refresh() {
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction().detach(this).commit();
        manager.beginTransaction().attach(this).commit();
    }

    public void showError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        activity.showToast(resId);
    }

    public void openFragment(Fragment fragment) {
        activity.showFragment(true, true, fragment);
    }

    public void popBackStack() {
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Ends the register or login flow on the main screen.
     */
    public void finishStep(boolean hasTransaction) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("KEY_HAS_TRANS", hasTransaction);
        startActivity(intent);
        activity.finish();
    }
}
