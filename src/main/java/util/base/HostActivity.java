/*
 * Hosts one screen's fragments under a shared custom action bar header. onCreate applies the
 * stored language, installs the header and exposes its title and image buttons as fields, which
 * BaseFragment reads when it creates its view. Fragments go into android.R.id.content in one of
 * three ways: replaced by showFragment, added on top by addFragment, or set as a new root by
 * replaceFragment after the back stack is cleared. All three transactions are built by
 * beginTransaction, which adds the slide animations and a back-stack entry when asked.
 */
package util.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lpb.softotp.R;

import mk.lvpb.token.views.NoticeDialog;

import util.app.AppState;

/**
 * Base screen: the action bar header (title, left and right image buttons) over one fragment
 * container.
 */
public class HostActivity extends AppCompatActivity {

    public final String tag = getClass().getSimpleName();
    public TextView titleView;
    public ImageView leftImageView;
    public ImageView rightImageView;
    public View headerView;
    /**
     * True when the activity is restored, so its fragments are already there.
     */
    public boolean skipSetup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before any view is inflated, so the header and the fragments
        // load their strings in the stored locale.
        AppState.applyLanguage(this);
        skipSetup = savedInstanceState != null;

        // The theme must provide an action bar: getSupportActionBar returns null otherwise, and
        // the next line would throw.
        ActionBar actionBar = getSupportActionBar();
        // These options replace all others with DISPLAY_SHOW_CUSTOM, so the default title and home
        // are hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.action_bar);
        actionBar.setElevation(0.0F);
        // The custom header sits inside a Toolbar, and removing that Toolbar's content insets lets
        // it span the full width.
        headerView = actionBar.getCustomView();
        ((Toolbar) headerView.getParent()).setContentInsetsAbsolute(0, 0);

        titleView = headerView.findViewById(R.id.acBar_txtTitle);
        leftImageView = headerView.findViewById(R.id.acbar_imgLeft);
        rightImageView = headerView.findViewById(R.id.acbar_imgRight);
        leftImageView.setImageResource(R.drawable.ic_back);
        // The left button acts as back by default; a screen may change its icon or listener.
        leftImageView.setOnClickListener(view -> onBackPressed());
        // The right button stays hidden until a screen shows it.
        rightImageView.setVisibility(View.GONE);
    }

    public void setRootFragment(Fragment fragment) {
        // A root gets no back-stack entry and no animation, so pressing back on it leaves the
        // activity.
        showFragment(false, false, fragment);
    }

    /**
     * replace removes every fragment already in the container before adding this one.
     */
    public void showFragment(boolean addToBackStack, boolean animate, Fragment fragment) {
        beginTransaction(addToBackStack, animate).replace(android.R.id.content, fragment).commit();
    }

    /**
     * add keeps the fragment underneath alive and visible under the new one.
     */
    public void addFragment(boolean addToBackStack, boolean animate, Fragment fragment) {
        beginTransaction(addToBackStack, animate).add(android.R.id.content, fragment).commit();
    }

    /**
     * Clears the back stack and shows the fragment as the new root.
     */
    public void replaceFragment(Fragment fragment) {
        // A null name with INCLUSIVE pops every entry. The pop is queued ahead of the commit in
        // setRootFragment, so it runs first.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setRootFragment(fragment);
    }

    public final FragmentTransaction beginTransaction(boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            // The first pair animates the forward move, and the second pair plays when this entry
            // is popped.
            transaction.setCustomAnimations(R.anim.right_in, R.anim.out_left, R.anim.left_in, R.anim.out_right);
        }
        if (addToBackStack) {
            // The entry has no name, so it can be popped only by count or together with all the
            // others.
            transaction.addToBackStack(null);
        }
        return transaction;
    }

    public void showMessage(int resId) {
        new NoticeDialog(this, getString(resId)).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // The dialog cannot be cancelled by the user, so the caller must dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
