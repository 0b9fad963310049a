package mk.lvpb.token.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lpb.softotp.R;

import mk.lvpb.token.fragments.registers.PinLoginFragment;

import util.app.AppState;
import util.appcompat.ActionBar;
import util.appcompat.AppCompatActivity;
import util.fragment.FragmentManager;
import util.fragment.FragmentTransaction;
import util.ui.BaseLoginFragment;

/**
 * Login screen showing the PIN fragment, which is told whether launch extras carried a pending
 * transaction.
 */
public class LoginActivity extends AppCompatActivity {

    public TextView titleView;
    public ImageView leftImageView;

    /**
     * Animations and the back stack name must be set before the fragment is committed.
     */
    public void showFragment(boolean needAddToBackStack
            , boolean isTransition, BaseLoginFragment fragment) {

        FragmentTransaction transaction = g().a();

        if (isTransition)
        {
            transaction.mEnterAnim = R.anim.right_in;
            transaction.mExitAnim = R.anim.out_left;
            transaction.mPopEnterAnim = R.anim.left_in;
            transaction.mPopExitAnim = R.anim.out_right;
        }

        if (needAddToBackStack)
        {
            String name = fragment.tag;
            // Throws IllegalStateException when this transaction forbids back stack use.
            if (!transaction.mAllowAddToBackStack)
            {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.mAddToBackStack = true;
            transaction.mName = name;
        }
        transaction.a(android.R.id.content, fragment);
        transaction.b();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppState.initActivity(this);

        ActionBar actionBar = l();
        // 16: show the custom view
        actionBar.b(16);
        actionBar.a(R.layout.action_bar);
        actionBar.a(0.0F);
        View vAcView = actionBar.b();
        Toolbar parent = (Toolbar) vAcView.getParent();
        parent.a(0, 0);

        titleView = (TextView) vAcView.findViewById(R.id.acBar_txtTitle);
        leftImageView = (ImageView) vAcView.findViewById(R.id.acbar_imgLeft);
        ImageView rightImageView = (ImageView) vAcView.findViewById(R.id.acbar_imgRight);

        titleView.setText(R.string.title_login);
        leftImageView.setVisibility(View.GONE);

        boolean hasTrans = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String messageId = bundle.getString("messageId");
            String transId = bundle.getString("transId");

            // Both ids are required; they are copied into MainActivity's statics for later
            // handling.
            if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(transId))
            {
                String msg = "haveTransaction: trId=" + transId + " mId="
                        + messageId;

                MainActivity.messageId = messageId;
                MainActivity.transId = transId;

                hasTrans = true;
            }

        }

        BaseLoginFragment fragment = new PinLoginFragment(hasTrans);
        replaceAllFragments(fragment);
    }

    /**
     * Clears the back stack, then shows the fragment with no animation and no back stack entry.
     */
    public void replaceAllFragments(BaseLoginFragment fragment) {

        FragmentManager fragmentManager = g();

        for (int index = 0; index < fragmentManager.b(); index++) {
            fragmentManager.d();
        }

        showFragment(false, false, fragment);
    }

}
