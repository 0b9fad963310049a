/*
 * Presenter for the activation form, bound either to a given view or to the host activity's
 * layout. Each constructor binds the four form views through ButterKnife and then calls
 * setupViews, which needs those fields already set. Two text watchers keep the activate button
 * enabled only while the user id is non-empty and the activation code has exactly six characters.
 * A click sends the code, a device token and the uppercased user id to the SDK on an I/O thread,
 * and ActiveObserver receives the result on the main thread; subclasses supply onActivated.
 */
package mk.lvpb.token.utils;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lpb.softotp.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import mk.lvpb.token.views.NoticeDialog;

import util.app.AppState;
import util.base.HostActivity;
import util.helpers.ActiveObserver;
import util.helpers.DeviceInfo;

import vn.mk.server.sdk.SdkConnection;

public abstract class ActivePresenter {
    public HostActivity host;
    public CompositeDisposable disposables = new CompositeDisposable();
    public EditText etUserId;
    public EditText etActiveCode;
    public Button btnActive;
    public TextView tvIntro;

    public abstract void onActivated();

    public ActivePresenter(HostActivity host, View view) {
        ButterKnife.bind(this, view);
        setupViews(host);
    }

    public ActivePresenter(HostActivity host) {
        ButterKnife.bind(this, host);
        setupViews(host);
    }

    public final void setupViews(final HostActivity host) {
        this.host = host;
        this.tvIntro.setText(HtmlCompat.fromHtml(host.getString(R.string.active_intro), 0));
        this.etUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Lowercase input is rewritten in place; setText runs this watcher again, and that
                // second pass finds the text already uppercase and goes no deeper. Example: typing
                // "ab1" becomes "AB1", with the cursor moved back to the end.
                if (!text.equals(text.toUpperCase())) {
                    String upperCase = text.toUpperCase();
                    ActivePresenter.this.etUserId.setText(upperCase);
                    EditText editText = ActivePresenter.this.etUserId;
                    editText.setSelection(editText.length());
                }
                // Same rule as the code watcher, checked from this side so editing either field
                // updates the button.
                if (s.toString().length() <= 0 || ActivePresenter.this.etActiveCode.getText().toString().length() != 6) {
                    ActivePresenter.this.btnActive.setEnabled(false);
                    ActivePresenter.this.btnActive.setBackground(ContextCompat.getDrawable(host, R.drawable.btn_bg_disable));
                    return;
                }
                ActivePresenter.this.btnActive.setEnabled(true);
                ActivePresenter.this.btnActive.setBackground(ContextCompat.getDrawable(host, R.drawable.bg_btn));
            }
        });
        this.etActiveCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6 && !TextUtils.isEmpty(ActivePresenter.this.etUserId.getText().toString())) {
                    ActivePresenter.this.btnActive.setEnabled(true);
                    ActivePresenter.this.btnActive.setBackground(ContextCompat.getDrawable(host, R.drawable.bg_btn));
                    return;
                }
                ActivePresenter.this.btnActive.setEnabled(false);
                ActivePresenter.this.btnActive.setBackground(ContextCompat.getDrawable(host, R.drawable.btn_bg_disable));
            }
        });
        this.btnActive.setOnClickListener(view -> {
            if (host == null) {
                return;
            }
            if (AppState.isNetworkAvailable(host)) {
                final ProgressDialog progressDialog = this.host.createProgressDialog();
                progressDialog.show();
                // The entered digits are sent behind a fixed four-character prefix, so "123456"
                // becomes "5200123456".
                String activeCode = "5200" + this.etActiveCode.getText().toString();
                String deviceToken = FirebaseInstanceId.getInstance().getToken();
                // The device token falls back from the Firebase token to the device id, then to a
                // fixed literal, so the SDK never receives an empty token.
                if (TextUtils.isEmpty(deviceToken)) {
                    deviceToken = DeviceInfo.instance.getId();
                    if (TextUtils.isEmpty(deviceToken)) {
                        deviceToken = "tokenFall";
                    }
                }
                // Order matters: activate passes these five entries by position to doActive6_exe,
                // with the third fixed at "1" and the user id uppercased.
                final String[] activeCodes = {activeCode, deviceToken, "1",
                        "https://otp.bank.example/keypass.wsmobile/",
                        this.etUserId.getText().toString().toUpperCase()};
                // The SDK call runs on an I/O thread; ActiveObserver receives both the result and
                // the shown progress dialog on the main thread.
                Single<Integer> single = Single.fromCallable(() -> activate(activeCodes))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                ActiveObserver observer = new ActiveObserver(this, progressDialog);
                single.subscribe(observer);
                disposables.add(observer);
                return;
            }
            host.showToast(R.string.check_internet_connection);
        });
        // The button starts disabled until the watchers see valid input.
        this.btnActive.setEnabled(false);
    }

    public Integer activate(String[] activeCodes) {
        return SdkConnection.getInstance().doActive6_exe(activeCodes[0], activeCodes[1], activeCodes[2], activeCodes[3], activeCodes[4]);
    }

    /**
     * Does nothing when no host is set. When the dialog's listener fires it clears the code field,
     * which through the code watcher disables the button again.
     */
    public void showNotice(String message) {
        if (host != null) {
            NoticeDialog dialog = new NoticeDialog(host, message);
            dialog.listener = () -> this.etActiveCode.setText("");
            dialog.show();
        }
    }
}
