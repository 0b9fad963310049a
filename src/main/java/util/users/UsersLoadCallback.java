package util.users;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lpb.softotp.R;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import mk.lvpb.token.fragments.mains.UsersListFragment;

import util.adapters.UserAdapter;
import util.models.UpdateInfo;
import util.models.UserInfo;

/**
 * First load of the users list: fills the list, runs the one-user shortcut, then checks for a
 * newer app version.
 */
public class UsersLoadCallback extends DisposableSingleObserver<byte[]> {
    /**
     * The version checkAppVersion reports to the server.
     */
    public static final String APP_VERSION = "1.1";

    public final UsersListFragment fragment;

    public UsersLoadCallback(UsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(byte[] json) {
        fragment.users.clear();
        fragment.users.addAll(UserInfo.parseList(json));
        fragment.userAdapter = new UserAdapter(fragment, fragment.users);
        fragment.rv.setLayoutManager(new LinearLayoutManager(fragment.activity));
        fragment.rv.setAdapter(fragment.userAdapter);
        // openMainFlow selects users.get(0), so it needs at least one user.
        if (!fragment.users.isEmpty()) {
            UsersListFragment.runMainFlow(fragment);
        }
        checkUpdate();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Asks the server off the main thread, once per list: its first pause disposes its set. The
     * check is not added to that set, since the one-user shortcut pauses the list at once and the
     * offer then shows over the tabs.
     */
    public final void checkUpdate() {
        if (fragment.compositeDisposable.isDisposed()) return;
        Maybe.fromCallable(() -> UpdateInfo.parse(UsersListFragment.checkAppVersion()))
                .filter(updateInfo -> updateInfo.isNewerThan(APP_VERSION))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::offerUpdate, Throwable::printStackTrace);
    }

    public final void offerUpdate(UpdateInfo updateInfo) {
        if (fragment.activity.isDestroyed()) return;
        new AlertDialog.Builder(fragment.activity)
                .setTitle(R.string.notice)
                .setMessage(fragment.activity.getString(R.string.update_available, updateInfo.version))
                .setPositiveButton(R.string.confirm, (DialogInterface dialog, int which) -> fragment.onUpdateClicked(updateInfo, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
