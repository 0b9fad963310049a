/*
 * Replaces the fragment's shared users list in place with the reloaded JSON and redraws it through
 * the existing adapter, which must hold that same list for the change to show. Before the first
 * load there is no adapter, so only the list changes.
 */
package util.users;

import io.reactivex.observers.DisposableSingleObserver;

import mk.lvpb.token.fragments.mains.UsersListFragment;

import util.models.UserInfo;

/**
 * Reload after a user was added: replaces the list's users and redraws it.
 */
public class UsersParseCallback extends DisposableSingleObserver<byte[]> {
    public final UsersListFragment fragment;

    public UsersParseCallback(UsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(byte[] json) {
        fragment.users.clear();
        fragment.users.addAll(UserInfo.parseList(json));
        if (fragment.userAdapter != null) {
            fragment.userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
