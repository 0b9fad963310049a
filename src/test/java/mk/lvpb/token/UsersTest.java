/*
 * Drives MainActivity through its users with real SDK activations: each test activates users
 * through Tokens, starts the screen and inspects it through the last fragment in the manager and
 * the list's view holders. One user opens the OTP tabs at once, several show the list first, and
 * the left icon switches the list into manage mode, where rows can be renamed or deleted. Changes
 * are checked on screen, in the SDK's users JSON and on the stub server. RxJava's io scheduler is
 * swapped before each test and reset after it, so loading the users finishes inside the call that
 * starts it.
 */
package mk.lvpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lpb.softotp.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import mk.lvpb.token.activitys.AddUserActivity;
import mk.lvpb.token.activitys.MainActivity;
import mk.lvpb.token.activitys.SettingActivity;
import mk.lvpb.token.adapters.UserHolder;
import mk.lvpb.token.fragments.mains.TabsFragment;
import mk.lvpb.token.fragments.mains.UsersListFragment;
import mk.lvpb.token.fragments.settings.SettingsFragment;

import tokenstub.TokenServer;

import util.models.UserInfo;

import vn.mk.token.sdk.SdkNative;

/**
 * The users of the token on MainActivity, manage mode, adding a user, settings and the
 * update check.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @Before
    public void setUp() {
        // Trampoline runs io work on the calling thread at once, so users read off the main thread
        // are already listed once the activity is set up.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the handler, including the TestScheduler that
        // pausingBeforeTheUsersArriveKeepsTheScreen installs, so no scheduler carries into the
        // next test.
        RxJavaPlugins.reset();
    }

    /** Activates each user id, then starts MainActivity as login does. */
    private static MainActivity start(String... userIds) {
        // Every user gets the same PIN; activate throws on a nonzero SDK answer, so a failed setup
        // stops before the screen starts.
        for (String userId : userIds) Tokens.activate(userId, "123456");
        return (MainActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Fragment shown(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // The last fragment is taken as the visible one, since the tabs open over the list.
        return fragments.get(fragments.size() - 1);
    }

    private static UserHolder row(MainActivity main, int position) {
        // Only rows that are laid out have a holder; the cast also requires the list fragment to
        // be the one shown.
        return (UserHolder) ((UsersListFragment) shown(main)).rv.findViewHolderForAdapterPosition(position);
    }

    /** Renames the user of the row through the edit dialog; answers what the dialog was prefilled with. */
    private static String rename(MainActivity main, int position, String name) {
        Screens.tap(row(main, position).imgEdt);
        // The edit icon's tap has just shown the edit dialog, so it is the latest one.
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText field = edit.findViewById(R.id.user_edtName);
        // The prefilled text is read before it is overwritten, so callers can check which name the
        // dialog edits for the user's type.
        String prefilled = field.getText().toString();
        field.setText(name);
        Screens.tap(edit.findViewById(R.id.user_btnPositive));
        return prefilled;
    }

    private static String usersJson() {
        // The SDK's own user list as text, used to prove that renames and deletions were stored,
        // not only displayed.
        return new String(SdkNative.getInstance().getUserListInJson(), StandardCharsets.UTF_8);
    }

    @Test
    public void oneUserOpensTheOtpTabsAndBackShowsTheList() {
        // A single user skips the list: the tabs open for it and the SDK has it selected.
        MainActivity main = start("ALICE");
        assertTrue(shown(main) instanceof TabsFragment);
        assertEquals("ALICE", new String(SdkNative.getInstance().getSelectedUserId()));

        // The back icon of the basic tab returns to the list, which then stays for managing.
        back(main);
        assertTrue(shown(main) instanceof UsersListFragment);
        // After back the list row shows the customer line for the user.
        assertTrue(Screens.texts(main).contains("Customer ALICE"));
        assertManageModeOpens(main);
    }

    /** The back icon of the tabs, then the time their slide-out takes. */
    private static void back(MainActivity main) {
        Screens.tap(main.leftImageView);
        // 1000 ms of idling covers the slide-out, so the list is on top before the next check.
        Screens.idle(1000);
    }

    private static void assertManageModeOpens(MainActivity main) {
        // The left icon on the list turns on manage mode, which the account manager title shows.
        Screens.tap(main.leftImageView);
        assertEquals(main.getString(R.string.account_manager), main.titleView.getText().toString());
    }

    @Test
    public void severalUsersAreListedAndARowOpensTheTabsForItsUser() {
        // The time step is stored as 60 before start; the later assertion expects the app's
        // otp_time_step resource value, so starting the screen sets the time step again.
        SdkNative.getInstance().setTimeStep(60);
        MainActivity main = start("ALICE", "BOB");
        assertEquals(main.getResources().getInteger(R.integer.otp_time_step), SdkNative.getInstance().getTimeStep());
        assertTrue(shown(main) instanceof UsersListFragment);
        assertTrue(Screens.texts(main).containsAll(List.of("ALICE", "Customer ALICE", "BOB", "Customer BOB")));
        // Outside manage mode rows show the next arrow.
        assertEquals(View.VISIBLE, row(main, 1).imgNext.getVisibility());

        // Tapping row 1 selects BOB in the SDK and opens his tabs.
        Screens.tap(row(main, 1).itemView);
        assertTrue(shown(main) instanceof TabsFragment);
        assertEquals("BOB", new String(SdkNative.getInstance().getSelectedUserId()));
        String serial = TokenServer.get().serialOf("BOB");
        // Some text on the tabs ends with the serial the stub server gave BOB.
        assertTrue(Screens.texts(main).stream().anyMatch(text -> text.endsWith(serial)));
        back(main);
        assertManageModeOpens(main);
    }

    @Test
    public void manageModeRenamesAndDeletesUsers() {
        MainActivity main = start("ALICE", "BOB");
        Screens.tap(main.leftImageView);
        assertEquals(main.getString(R.string.account_manager), main.titleView.getText().toString());
        assertEquals(View.VISIBLE, row(main, 0).imgEdt.getVisibility());

        // Row 0's dialog is prefilled with ALICE; the padded new name is then shown and stored
        // without its outer spaces.
        assertEquals("ALICE", rename(main, 0, " Alice Nguyen "));
        assertTrue(Screens.texts(main).contains("Alice Nguyen"));
        assertTrue(usersJson().contains("\"userName\":\"Alice Nguyen\""));

        // Delete asks first, and the confirmation names the user of the row.
        Screens.tap(row(main, 1).imgDel);
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) delete.findViewById(R.id.confirm_txtContent)).getText().toString().contains("BOB"));
        // Confirming removes BOB from the list, from the SDK's users and from the stub server.
        Screens.tap(delete.findViewById(R.id.confirm_btnPositive));
        assertFalse(Screens.texts(main).contains("BOB"));
        assertFalse(usersJson().contains("BOB"));
        assertFalse(TokenServer.get().hasUser("BOB"));

        // Back leaves manage mode before it leaves the screen.
        main.onBackPressed();
        // In manage mode, back only leaves manage mode: the activity keeps running, the title
        // returns to the users title and the edit icons hide.
        Screens.idle(0);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.user_title), main.titleView.getText().toString());
        assertEquals(View.GONE, row(main, 0).imgEdt.getVisibility());

        // The one user left: a row's tabs, then back, stay on the list.
        Screens.tap(row(main, 0).itemView);
        // Even with one user left after the deletion, back from the tabs returns to the list,
        // while a lone user at start opens the tabs directly.
        assertTrue(shown(main) instanceof TabsFragment);
        back(main);
        assertTrue(shown(main) instanceof UsersListFragment);
    }

    @Test
    public void addingAUserOfflineThenOnlineActivatesAnotherIdAndReloadsTheList() {
        MainActivity main = start("ALICE", "BOB");
        // Manage mode is turned on first, so the right icon asks for AddUserActivity; Robolectric
        // records the intent instead of starting it, and the test starts it itself.
        Screens.tap(main.leftImageView);
        Screens.tap(main.rightImageView);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(AddUserActivity.class.getName(), request.getComponent().getClassName());

        // Offline the check-connection screen comes first; Retry once online opens the form.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the add screen shows its check-connection layout, which has no
        // user id field.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity adder = Screens.start(request);
        assertNull(adder.findViewById(R.id.et_user_id));
        // Restoring the saved network info before Retry makes the screen show the form.
        shadowOf(network).setActiveNetworkInfo(online);
        Screens.tap(adder.findViewById(R.id.active_btnRetry));
        // The code is issued for CAROL while the field gets lowercase carol; activation still
        // succeeds and the server then holds CAROL.
        String code = TokenServer.get().issueActivationCode("CAROL");
        ((EditText) adder.findViewById(R.id.et_user_id)).setText("carol");
        ((EditText) adder.findViewById(R.id.et_active_code)).setText(code);
        Screens.tap(adder.findViewById(R.id.btn_active));
        // A successful activation finishes the add screen with RESULT_OK.
        assertTrue(adder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
        assertTrue(TokenServer.get().hasUser("CAROL"));

        // Handing RESULT_OK back to MainActivity makes it reload, so the new user joins the list.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        Screens.idle(0);
        assertTrue(Screens.texts(main).containsAll(List.of("ALICE", "BOB", "CAROL", "Customer CAROL")));
    }

    @Test
    public void comingBackFromSettingsRestoresTheTitleInTheNewLanguage() {
        MainActivity main = start("ALICE", "BOB");
        // Outside manage mode the right icon opens settings with REQ_FROM_USER_LIST set to true.
        Screens.tap(main.rightImageView);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra("REQ_FROM_USER_LIST", false));

        SettingActivity settings = (SettingActivity) Screens.start(request);
        // Toggles the language switch, then leaves through the left icon, which sets the result
        // code handed back to MainActivity.
        Screens.tap(((SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0)).swLang.swLang);
        Screens.tap(settings.leftImageView);
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), null);
        Screens.idle(0);
        // After the result the title is rebuilt in English, the language the toggle leads to here,
        // and the list is still there.
        assertEquals("Users", main.titleView.getText().toString());
        assertTrue(Screens.texts(main).contains("BOB"));
    }

    /** The system recreates the settings opened from the list, as after a rotation. */
    @Test
    public void settingsFromTheListSurviveTheSystemRecreatingThem() {
        // Built with the same flag as the list's request, then recreated as the system would do
        // it.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("REQ_FROM_USER_LIST", true)).setup();
        screen.recreate();
        Screens.idle(0);
        // After recreation the logout entry is still shown, the title is settings and the OTP sync
        // entry stays hidden, so the screen keeps the list's layout.
        assertTrue(screen.get().findViewById(R.id.setting_txtLogout).isShown());
        assertEquals(screen.get().getString(R.string.setting), screen.get().titleView.getText().toString());
        assertEquals(View.GONE, screen.get().findViewById(R.id.setting_txtSyncOtp).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndItsConfirmOpensTheUpdate() {
        // With one user, even though the tabs open over the list at once.
        start("ALICE");
        // With no newer version on the stub server, the first start shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Publishing 1.2 and starting MainActivity again makes it offer the update, with the
        // version in the message.
        TokenServer.get().setAppVersion("1.2", "https://otp.bank.example/app/update");
        MainActivity main = (MainActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.update_available, "1.2"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming finishes the activity and opens the update link with a VIEW intent.
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://otp.bank.example/app/update", update.getDataString());
    }

    @Test
    public void pausingBeforeTheUsersArriveKeepsTheScreen() {
        Tokens.activate("ALICE", "123456");
        Tokens.activate("BOB", "123456");
        // The users are read off the main thread; the screen can pause before they arrive.
        TestScheduler io = new TestScheduler();
        // The TestScheduler holds io work until triggerActions, so pause and resume both happen
        // before the users are read.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        // The users are released only after resume, and the list must still fill.
        io.triggerActions();
        Screens.idle(0);
        assertTrue(Screens.texts(controller.get()).contains("BOB"));
    }

    @Test
    public void theUsersJsonIsReadIntoUserInfo() {
        // The second entry has only a userId, so the names default to empty strings and the type
        // to 0.
        List<UserInfo> users = UserInfo.parseList(("[{\"userId\":\"A1\",\"userName\":\"anna\",\"customerName\":\"Anna Co\","
                + "\"customerTypeId\":2},{\"userId\":\"B2\"}]").getBytes(StandardCharsets.UTF_8));
        assertEquals(2, users.size());
        UserInfo anna = users.get(0), bare = users.get(1);
        assertEquals(List.of("A1", "anna", "Anna Co", 2), List.of(anna.userId, anna.primaryName, anna.secondaryName, anna.type));
        assertEquals(List.of("B2", "", "", 0), List.of(bare.userId, bare.primaryName, bare.secondaryName, bare.type));
        // Null input gives an empty list; a JSON object instead of an array throws
        // IllegalArgumentException.
        assertTrue(UserInfo.parseList(null).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> UserInfo.parseList("{}".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void renamingAUserOfAnotherTypeChangesTheCustomerName() {
        MainActivity main = start("ALICE", "BOB");
        // BOB is a customer of another type: the customer name is the one he edits.
        ((UsersListFragment) shown(main)).users.get(1).type = 2;
        Screens.tap(main.leftImageView);
        // The dialog is prefilled with the customer name; saving keeps userName BOB and changes
        // customerName.
        assertEquals("Customer BOB", rename(main, 1, "Bob Trading"));
        assertTrue(Screens.texts(main).containsAll(List.of("BOB", "Bob Trading")));
        assertTrue(usersJson().contains("\"userName\":\"BOB\",\"customerName\":\"Bob Trading\""));
    }
}
