package util.adapters;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lpb.softotp.R;

import java.util.List;

import mk.lvpb.token.adapters.UserHolder;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.mains.UsersListFragment;

import util.dialog.DeleteDialog;
import util.dialog.EditUserDialog;
import util.models.UserInfo;

import vn.mk.server.sdk.SdkConnection;
import vn.mk.token.sdk.SdkNative;

/**
 * Rows of the users list. In normal mode a row opens the OTP tabs for its user; in manage mode
 * each row offers rename and delete instead.
 */
public class UserAdapter extends RecyclerView.Adapter<UserHolder> {
    public final UsersListFragment fragment;
    public final List<UserInfo> users;
    public boolean manageMode;
    /**
     * The edit or delete dialog opened last, so the screen can dismiss it when it pauses.
     */
    public Dialog dialog;

    public UserAdapter(UsersListFragment fragment, List<UserInfo> users) {
        this.fragment = fragment;
        this.users = users;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        UserInfo user = users.get(position);
        holder.txtName1.setText(user.primaryName);
        holder.txtName2.setText(user.secondaryName);

        holder.imgEdt.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        holder.imgDel.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        holder.imgNext.setVisibility(manageMode ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            if (manageMode) return;
            SdkNative.getInstance().setSelectedUserId(user.userId);
            // Recorded as the shortcut records its tabs, so the list stays when they close.
            fragment.tabsFragment = new TabsFragment(false);
            fragment.activity.showFragment(true, true, fragment.tabsFragment);
        });
        holder.imgEdt.setOnClickListener(v -> showEditDialog(user));
        holder.imgDel.setOnClickListener(v -> showDeleteDialog(user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Renames the name the user edits: the user name for type 1, else the customer name.
     */
    public void showEditDialog(UserInfo user) {
        EditUserDialog editDialog = new EditUserDialog(fragment.activity, user);
        editDialog.listener = name -> {
            SdkNative sdk = SdkNative.getInstance();
            if (user.type == 1) {
                if (sdk.changeUserNameWithUserId(user.userId, name)) user.primaryName = name;
            } else {
                if (sdk.changeCustomerNameWithUserId(user.userId, name)) user.secondaryName = name;
            }
            notifyDataSetChanged();
        };
        dialog = editDialog;
        editDialog.show();
    }

    /**
     * Asks first; on yes removes the user from the server, then from the token and the list.
     */
    public void showDeleteDialog(UserInfo user) {
        String name = user.type == 1 ? user.primaryName : user.secondaryName;
        String message = fragment.activity.getString(R.string.delete_user_message,
                "<b>" + TextUtils.htmlEncode(name) + "</b>");
        DeleteDialog deleteDialog = new DeleteDialog(fragment.activity, R.string.notice, message);
        deleteDialog.positiveListener = () -> {
            SdkConnection.getInstance().removeUserOnKeypassServer5_exe(user.userId, user.primaryName, Build.MODEL);
            SdkNative.getInstance().deleteUserByUserId(user.userId);
            users.remove(user);
            notifyDataSetChanged();
        };
        dialog = deleteDialog;
        deleteDialog.show();
    }
}
