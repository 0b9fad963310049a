/*
 * Shows the PIN login screen under a custom action bar. On creation it reads messageId and transId
 * from the launch extras. When both are non-empty, it copies them into MainActivity's static
 * fields and tells PinLoginFragment a transaction is waiting. Fragments go into
 * android.R.id.content through showFragment; replaceAllFragments pops the back stack before
 * showing the new root.
 */
package mk.lvpb.token.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.registers.PinLoginFragment;

import util.app.AppState;
import util.ui.BaseLoginFragment;

public class LoginActivity extends AppCompatActivity {

    public TextView titleView;
    public ImageView leftImageView;

    /**
     * Replaces the content fragment, optionally with slide animations and a back-stack entry named
     * by the fragment's tag. Throws IllegalStateException when the transaction cannot join the
     * back stack.
     */
    public void showFragment(boolean needAddToBackStack
            , boolean isTransition, BaseLoginFragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (isTransition)
        {
            transaction.setCustomAnimations(R.anim.right_in, R.anim.out_left, R.anim.left_in, R.anim.out_right);
        }

        if (needAddToBackStack)
        {
            String name = fragment.tag;
            if (!transaction.isAddToBackStackAllowed())
            {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(name);
        }
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the header and its resource strings are set up, so they load in the
        // chosen language.
        AppState.applyLanguage(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.action_bar);
        actionBar.setElevation(0.0F);
        View headerView = actionBar.getCustomView();
        Toolbar parent = (Toolbar) headerView.getParent();
        // Clears the toolbar's content insets so the custom header spans the full width.
        parent.setContentInsetsAbsolute(0, 0);

        titleView = headerView.findViewById(R.id.acBar_txtTitle);
        leftImageView = headerView.findViewById(R.id.acbar_imgLeft);

        titleView.setText(R.string.title_login);
        // The login screen shows no left icon.
        leftImageView.setVisibility(View.GONE);

        boolean hasTrans = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String messageId = bundle.getString("messageId");
            String transId = bundle.getString("transId");

            if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(transId))
            {

                MainActivity.messageId = messageId;
                MainActivity.transId = transId;

                hasTrans = true;
            }

        }

        BaseLoginFragment fragment = new PinLoginFragment(hasTrans);
        replaceAllFragments(fragment);
    }

    public void replaceAllFragments(BaseLoginFragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        for (int index = 0; index < fragmentManager.getBackStackEntryCount(); index++) {
            fragmentManager.popBackStack();
        }

        // Shown without a back-stack entry or animation, so this fragment becomes the root.
        showFragment(false, false, fragment);
    }

}
