/*
 * Main screen after login: shows the user list and reacts to push transactions. A local broadcast
 * from the messaging service starts this activity again with the same intent. In onNewIntent that
 * opens TabsFragment on its advance tab, or refreshes an existing one, unless AppState.isBusy is
 * set. On resume it compares how many camera and storage permissions are granted with the count
 * stored in preferences; a drop restarts at login in a cleared task.
 */
package mk.lvpb.token.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lpb.softotp.R;

import java.util.ArrayList;
import java.util.List;

import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.mains.UsersListFragment;

import util.app.AppPreferences;
import util.app.AppState;
import util.base.HostActivity;

import vn.mk.token.sdk.SdkNative;

public class MainActivity extends HostActivity
{

    public static String messageId = "";
    public static String transId = "";
    public final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public BroadcastReceiver messageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // The broadcast intent is reused with this activity as its target, so its
            // KEY_HAS_TRANS extra comes with the start request.
            startActivity(intent.setClass(MainActivity.this, MainActivity.class));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int timeStep = getResources().getInteger(R.integer.otp_time_step);
        SdkNative.getInstance().setTimeStep(timeStep);

        // skipSetup comes from HostActivity; when it is set, neither the root fragment nor the
        // receiver is set up.
        if (!skipSetup)
        {
            AppState.mainActivityStarted = true;

            setRootFragment(new UsersListFragment());

            IntentFilter filter = new IntentFilter("FirebaseService.onMessageReceived");
            LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Example: stored count 2 with storage since revoked gives 1 granted, so 1 is saved, this
        // activity finishes and login starts in a cleared task.
        int oldPermissionCount = AppPreferences.instance.preferences.getInt("KEY_PERMISSION_KEY", 0);
        boolean permissionWithdrawn = oldPermissionCount > getGrantedPermissions().size();
        if (permissionWithdrawn)
        {
            int newPermissionCount = getGrantedPermissions().size();
            AppPreferences.instance.setPermissionCount(newPermissionCount);
            finish();
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);


        // The intent is ignored unless it carries KEY_HAS_TRANS and the app is not busy.
        if (hasTransaction(intent) && !AppState.isBusy)
        {
            // Only the first fragment in the manager decides the path.
            Fragment fragment = getSupportFragmentManager().getFragments().get(0);
            if (fragment instanceof TabsFragment)
            {
                TabsFragment tabFragment = (TabsFragment) fragment;
                if (!tabFragment.isRemoving())
                {
                    tabFragment.showDefaultTab(true);
                    tabFragment.tabsView.selectAdvance();
                    tabFragment.registerTabListener();

                }
            }
            else
            {

                // Other screens are popped first, then the tabs are pushed with animation and a
                // back-stack entry.
                if (!(fragment instanceof UsersListFragment))
                {
                    popBackStack();
                }

                showFragment(true, true, new TabsFragment(true));

            }

        }

    }

    public boolean hasTransaction(Intent intent)
    {
        if (intent == null)
        {
            return false;
        }

        return intent.getBooleanExtra("KEY_HAS_TRANS", false);
    }

    public void popBackStack()
    {
        // Pops back to the entry with id 0, including that entry.
        getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    @Override
    public void onBackPressed()
    {

        Fragment fragment = getSupportFragmentManager().getFragments().get(0);
        if (fragment instanceof UsersListFragment)
        {
            UsersListFragment userListFragment = (UsersListFragment) fragment;
            // In manage mode, Back leaves manage mode instead of the screen.
            if (userListFragment.isManageMode)
            {
                userListFragment.toggleManageMode();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();


        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    /**
     * Returns the granted entries of permissions in array order; only the size is compared with
     * the stored count.
     */
    public final List<String> getGrantedPermissions()
    {
        List<String> grantedPermissions = new ArrayList<>();

        for (String permission : permissions)
        {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result == PackageManager.PERMISSION_GRANTED)
            {
                grantedPermissions.add(permission);
            }
        }

        return grantedPermissions;
    }
}
