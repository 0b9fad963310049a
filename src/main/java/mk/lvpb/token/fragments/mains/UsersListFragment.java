/*
 * Shows the list of token users and decides when to move on to the OTP tabs. onViewCreated reads
 * the user list as JSON bytes from the native SDK on an IO thread and hands them to
 * UsersLoadCallback on the main thread. openMainFlow opens or reuses a TabsFragment, depending on
 * whether the host intent carries a transaction and how many users exist. The toolbar buttons
 * switch between a normal mode, where the right button opens settings, and a manage mode, where it
 * opens the add-user screen. Results from both screens return through onActivityResult, which
 * reloads the list or refreshes.
 */
package mk.lvpb.token.fragments.mains;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lpb.softotp.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import mk.lvpb.token.activitys.AddUserActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.views.TabsView;

import util.adapters.UserAdapter;
import util.app.AppState;
import util.base.BaseFragment;
import util.base.HostActivity;
import util.models.UpdateInfo;
import util.models.UserInfo;
import util.users.UsersLoadCallback;
import util.users.UsersParseCallback;

import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

public class UsersListFragment extends BaseFragment  {

    public RecyclerView rv;

    /**
     * Mirrored into the adapter by toggleManageMode, and it also decides which action the right
     * button gets.
     */
    public boolean isManageMode = false;
    /**
     * onPause clears this set and then disposes it.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public UserAdapter userAdapter;
    public ArrayList<UserInfo> users = new ArrayList<>();//list of user model
    /**
     * In this class it is set only by openMainFlow's one-user path; a non-null value stops that
     * path from opening the tabs again.
     */
    public TabsFragment tabsFragment;
    /**
     * Holds the load callback, which is itself the Disposable for the initial user list load.
     */
    public Disposable userListObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //apply changes for UI, component visibility
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_user);
        rightButton.setImageResource(R.drawable.ic_setting);



        // Same 1000 ms double-tap guard as in toggleManageMode; the request to SettingActivity is
        // marked with the REQ_FROM_USER_LIST extra.
        rightButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SettingActivity.class);
            intent.putExtra("REQ_FROM_USER_LIST", true);
            startActivityForResult(intent, 65535);
            rightButton.setEnabled(false);
            new Handler().postDelayed(() -> rightButton.setEnabled(true), 1000L);
        });

        leftButton.setOnClickListener(v -> {
            toggleManageMode();
        });

        // The SDK read runs on an IO thread, and the callback runs on the main thread, where it
        // can touch views.
        Single<byte[]> usersTask = Single.fromCallable(() -> {
            return SdkNative.getInstance().getUserListInJson();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        UsersLoadCallback usersLoadCallback = new UsersLoadCallback(this);
        usersTask.subscribe(usersLoadCallback);
        userListObserver = usersLoadCallback;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_users_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.user_title;
    }

    @Override
    public void onPause() {
        super.onPause();

        compositeDisposable.clear();

        // Closes a dialog the adapter still shows; the null checks cover a pause that happens
        // before any adapter or dialog exists.
        if (userAdapter != null && userAdapter.dialog != null) {
            userAdapter.dialog.dismiss();
        }

        compositeDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call flips the mode and replaces the right button's listener, since setOnClickListener
     * keeps only one. Example: from normal mode, one tap gives manage mode, where the right button
     * opens AddUserActivity with request 1002 and the left button shows a back icon; a second tap
     * restores the settings action and the icons.
     */
    public void toggleManageMode() {
        isManageMode = !isManageMode;
        userAdapter.manageMode = isManageMode;
        // tell the adapter's observers that the data changed
        userAdapter.notifyDataSetChanged();

        if (isManageMode) {
            titleView.setText(R.string.account_manager);
            rightButton.setImageResource(R.drawable.ic_add_user);
            rightButton.setOnClickListener(v -> {
                startActivityForResult(new Intent(activity, AddUserActivity.class), 1002);
                rightButton.setEnabled(false);
                new Handler().postDelayed(() -> rightButton.setEnabled(true), 1000L);
            });
            leftButton.setImageResource(R.drawable.ic_back);
        } else {
            titleView.setText(R.string.user_title);
            rightButton.setImageResource(R.drawable.ic_setting);
            leftButton.setImageResource(R.drawable.ic_user);
            rightButton.setOnClickListener(v -> {
                Intent intent = new Intent(activity, SettingActivity.class);
                intent.putExtra("REQ_FROM_USER_LIST", true);
                startActivityForResult(intent, 65535);
                rightButton.setEnabled(false);
                new Handler().postDelayed(() -> rightButton.setEnabled(true), 1000L);
            });
        }
    }

    /**
     * Renames the calling thread, which keeps that name afterward. It then asks the server SDK for
     * version info for platform android and version 1.1 and returns the raw reply bytes.
     */
    public static byte[] checkAppVersion () {
        Thread.currentThread().setName("Check version");

        return SdkConnection.getInstance()
                .getAppVersion_exe("https://token-gateway.example/keypass.wsmobile/",
                        "android",
                        "1.1");
    }

    /**
     * Finishes the host first, using finishAndRemoveTask where the API level allows, since that
     * call exists only from Lollipop on. It then opens the update URL in an ACTION_VIEW activity;
     * dialog and which are not read.
     */
    public void onUpdateClicked(UpdateInfo updateInfo, DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.url));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Only a successful add reloads the list, and
            // UsersParseCallback parses the result.
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    Single.fromCallable(() -> {
                        return SdkNative.getInstance().getUserListInJson();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UsersParseCallback(this));
                }
                break;

            case 65535:
                // Any result code from settings refreshes the screen and restores the list title.
                refresh();
                titleView.setText(R.string.user_title);
                break;
        }
    }

    /**
     * This accessor and getHostActivityRef return the same activity field.
     */
    public static HostActivity getHostFragmentActivity(UsersListFragment usersListFragment) {
        return usersListFragment.activity;
    }

    public static HostActivity getHostActivityRef(UsersListFragment usersListFragment) {
        return usersListFragment.activity;
    }

    /**
     * Static entry point that runs openMainFlow on the given fragment.
     */
    public static void runMainFlow(UsersListFragment usersListFragment) {
        usersListFragment.openMainFlow();
    }

    public final void openMainFlow() {
        AppState.skipMainFlow = false;

        Intent intent = activity.getIntent();
        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) activity;
        boolean hasTransaction = mainActivity.hasTransaction(intent);

        // With a transaction, the existing TabsFragment is reused when it is set and isRemoving() is false.
        // If advance is already selected it redraws that content, otherwise it switches the tab.
        // In any other case a new TabsFragment opens in advance mode.
        if (hasTransaction) {

            if (tabsFragment != null && !tabsFragment.isRemoving()) {
                TabsView tabsView = tabsFragment.tabsView;

                if (tabsView.isAdvanceSelected()) {
                    tabsFragment.showDefaultTab(true);
                } else {
                    tabsView.setTab(true);
                }

            } else {
                // This new fragment is not stored in tabsFragment, so the field keeps its previous
                // value.
                TabsFragment fragment = new TabsFragment(true);
                if (activity != null) {
                    activity.showFragment(true, true, fragment);
                }
            }

        } else {

            // Without a transaction, the tabs screen opens only when exactly one user exists; with
            // several users the list stays on screen.
            // They open once: back from them, the list stays so the user can be managed.
            if (users.size() == 1 && tabsFragment == null) {
                tabsFragment = new TabsFragment(false);
                if (activity != null) {
                    activity.showFragment(true, true, tabsFragment);
                }
            }
        }

        // The first user becomes the selected one on every path, so users must not be empty,
        // because get(0) throws IndexOutOfBoundsException on an empty list.
        SdkNative.getInstance().setSelectedUserId(users.get(0).userId);
    }
}
