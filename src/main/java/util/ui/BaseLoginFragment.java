/*
 * Base for login-screen fragments. It inflates the PIN login layout, binds views with ButterKnife
 * and keeps the hosting LoginActivity. Its navigateToMain method ends the login activity and opens
 * MainActivity, passing along whether a transaction is pending.
 */
package util.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.MainActivity;

public abstract class BaseLoginFragment extends Fragment {
    public final String tag = getClass().getSimpleName();
    public LoginActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_pin_login, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not a LoginActivity.
        this.activity = (LoginActivity) context;
    }

    public void navigateToMain(boolean hasTransaction) {
        this.activity.finish();
        Intent intent = new Intent(this.activity, MainActivity.class);
        // MainActivity reads this flag under the key "KEY_HAS_TRANS".
        intent.putExtra("KEY_HAS_TRANS", hasTransaction);
        startActivity(intent);
    }
}
