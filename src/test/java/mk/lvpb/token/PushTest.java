/*
 * Exercises FirebaseService, pushed transactions and app-wide lifecycle rules under Robolectric
 * against the stub TokenServer. Tokens arrive through onNewToken and pushes through
 * onMessageReceived, on a service built fresh for each call. Their effects are read from
 * AppPreferences, TokenServer and the next activity the screen started. setUp runs io work inline.
 * tearDown resets RxJava and clears the static MainActivity.transId and messageId, which a push
 * can set. Further tests cover a permission revoked during a pause, the close after nine idle
 * minutes and the system-error dialog.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lpb.softotp.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mk.lvpb.token.activitys.LoginActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.QrScanActivity;
import mk.lvpb.token.fragments.mains.TabsFragment;

import tokenstub.TokenServer;

import util.app.AppPreferences;
import util.content.EmptyContentFragment;
import util.dialog.ErrorDialogBuilder;

/**
 * Push token refresh, transaction pushes, withdrawn permissions and the idle close. The
 * push ids as launch extras (splash, login, main) are in LoginTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        MainActivity.transId = "";
        MainActivity.messageId = "";
    }

    private static FirebaseService service() {
        // Each call creates a new FirebaseService and runs it through its lifecycle before the
        // test calls its callbacks.
        return Robolectric.setupService(FirebaseService.class);
    }

    private static RemoteMessage message(String transId, String messageId) {
        Map<String, String> data = new HashMap<>();
        data.put("transId", transId);
        data.put("messageId", messageId);
        // Builds a data-only message. A null messageId is put into the map as is, which the
        // transaction test uses to show the push is ignored.
        return new RemoteMessage(data);
    }

    @Test
    public void newTokenIsStoredAndSentWhenItReplacesAnActivePushToken() {
        FirebaseInstanceId.setToken("tokenFall");
        Tokens.activate("user01", "123456");
        // The instance id reports "tokenFall", the same value onNewToken delivers. After that a
        // different token is both stored and sent to the server for user01.
        service().onNewToken("tokenFall");
        assertEquals("tokenFall", AppPreferences.instance.getFirebaseToken());
        service().onNewToken("tokenNew");
        assertEquals("tokenNew", AppPreferences.instance.getFirebaseToken());
        assertEquals("tokenNew", TokenServer.get().pushTokenOf("user01"));
    }

    @Test
    public void newTokenIsOnlyStoredWhilePushIsInactive() {
        Tokens.activate("user01", "123456");
        // Only the preference is set, under the key name as it stands. The server is never told,
        // so the new token is stored locally but not pushed.
        AppPreferences.instance.put("KEY_FIREBASE_TOKE", "tokenFall");
        service().onNewToken("tokenNew");
        assertEquals("tokenNew", AppPreferences.instance.getFirebaseToken());
        assertEquals("tokenFall", TokenServer.get().pushTokenOf("user01"));
    }

    @Test
    public void transactionPushRestartsMainAtTheAdvancedTab() {
        Tokens.activate("user01", "123456");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle(0);
        MainActivity main = screen.get();
        TabsFragment tabs = (TabsFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertFalse(tabs.tabsView.isAdvanceSelected());

        // Without a messageId the push neither restarts main nor sets transId.
        service().onMessageReceived(message("TR42", null));
        Screens.idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", MainActivity.transId);

        service().onMessageReceived(message("TR42", "M7"));
        Screens.idle(0);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Delivering the restart intent to the same controller reuses the existing TabsFragment,
        // so the tab state held in tabs reflects the push.
        screen.newIntent(restart);
        Screens.idle(0);
        assertTrue(tabs.tabsView.isAdvanceSelected());
        assertTrue(tabs.getChildFragmentManager().getFragments().get(0) instanceof EmptyContentFragment);
    }

    @Test
    public void withdrawnPermissionSendsMainBackToLogin() {
        Tokens.activate("user01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle(0);
        MainActivity main = screen.get();
        TabsFragment tabs = (TabsFragment) main.getSupportFragmentManager().getFragments().get(0);
        Screens.tap(tabs.tabsView.txtAdvance);
        Screens.tap(main.findViewById(R.id.trans_btnQr));
        Activity scanner = Screens.next(main);
        scanner.finish();
        // The storage permission is withdrawn while main is paused. Resuming then sends main to
        // login in a new, cleared task.
        screen.pause();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.resume();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());

        // The scanner, opened again without the permission, also restarts at login in a new task.
        scanner = Screens.start(new Intent(RuntimeEnvironment.getApplication(), QrScanActivity.class));
        login = shadowOf(scanner).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void idleAppClosesNineMinutesAfterTheLastStop() {
        Tokens.activate("user01", "123456");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screen.pause().stop();
        // The app is stopped for five minutes, restarted, and left started for five more minutes.
        // At ten minutes after the first stop it is still open, so the restart kept the first
        // timer from closing it.
        Screens.idle(5 * 60_000);
        screen.restart();
        Screens.idle(5 * 60_000);
        assertFalse(screen.get().isFinishing());
        screen.stop();
        // After the second stop, 539000 ms leave the activity open, and one more second, exactly
        // 540000 ms or nine minutes, finishes it.
        Screens.idle(9 * 60_000 - 1_000);
        assertFalse(screen.get().isFinishing());
        Screens.idle(1_000);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void systemErrorConfirmClosesEveryActivity() {
        Tokens.activate("user01", "123456");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(0);
        // The dialog is built on main, yet confirming it also finishes LoginActivity. The close
        // reaches every open activity, not only the dialog's owner.
        AlertDialog dialog = new ErrorDialogBuilder(main).show();
        assertEquals(main.getText(R.string.system_error), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
    }
}
