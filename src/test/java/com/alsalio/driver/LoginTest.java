/*
 * Checks the driver app's login life cycle against an in-process backend: the first launch,
 * logging in, the saved login on a later launch, registration and logout. The helpers type into
 * screens and press buttons, then read the next started intent with started instead of opening it,
 * and only launch a screen when its text is needed. Results are checked both on screen and in
 * BackendState, such as tokens, passwords and SMS codes. openApp is the common entry point;
 * typeLogin, openRegister and openMore build on it.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alsalio.android.user.activity.setting.MoreActivity;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.activity.user.RegisterStep1Activity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.driver.fragment.launch.LaunchFragment;
import com.alsalio.driver.fragment.launch.LeaderFragment;
import com.alsalio.normandie.biz.AppContext;
import com.jiananda.driver.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Open the app, log in, open it again with the saved login, register, log out. */
public class LoginTest extends AppTestSupport {

    /** The next activity the app starts, waited for up to the given time, without opening it. */
    static Intent started(long millis) {
        // Takes the next queued intent and so consumes it; returns null if nothing starts within
        // millis.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted()) != null, millis);
        return found[0];
    }

    static void assertStarted(Class<?> type, Intent intent) {
        // A null intent fails with the name of the expected class rather than with a
        // NullPointerException.
        assertNotNull("no " + type.getSimpleName() + " was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page the launch screen shows, checked to be of the given class. */
    static View guide(KDLaunch launch, Class<?> type) {
        // Fails with the page's own toString when the container holds a page of another class.
        Fragment page = launch.getSupportFragmentManager().findFragmentById(R.id.launch_container);
        assertTrue(String.valueOf(page), type.isInstance(page));
        return page.getView();
    }

    /** The app from its launcher up to the login screen. */
    static LoginActivity openApp() {
        // The launch screen is started with no intent, as from the launcher.
        launch(KDLaunch.class, null);
        return follow(LoginActivity.class, 5000);
    }

    static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = openApp();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        // Only presses the button; the caller waits for whatever follows.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void freshInstallShowsLogin() {
        guide(launch(KDLaunch.class, null), LeaderFragment.class);
        Intent next = started(5000);
        assertStarted(LoginActivity.class, next);
        // With the default 0 for a missing extra, a 1 shows that the app set passlogin on purpose.
        assertEquals(1, next.getIntExtra("passlogin", 0));
        assertTrue(screenText(launch(LoginActivity.class, next)).contains("登录"));
    }

    @Test
    public void loginOpensMain() {
        LoginActivity login = typeLogin("13800000001", "123456");
        assertStarted(MainActivity.class, started(10000));
        assertTrue(login.isFinishing());
        assertEquals("王建国", AppContext.getInstance().getLoginManager().getCurrentDriver().getDriverName());
        // The session keeps exactly the token the backend issued to the account.
        assertEquals(BackendState.get().accountByPhone("13800000001").token, UserSession.getToken());
    }

    @Test
    public void wrongPasswordShowsServerError() {
        LoginActivity login = typeLogin("13800000001", "000000");
        assertTrue(waitFor(() -> text(login, R.id.login_error).length() > 0, 10000));
        assertEquals("密码错误", text(login, R.id.login_error));
        // No screen starts and the driver stays logged out when the password is wrong.
        assertNull(nextStarted());
        assertFalse(AppContext.getInstance().getLoginManager().isLoggedIn());
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity login = typeLogin("13800000001", "");
        // With the phone filled in and the password empty, the password message shows. With both
        // empty, the phone message shows, so the phone is checked first.
        assertEquals("请输入密码", text(login, R.id.login_error));
        type(login, R.id.login_phone, "");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入手机号", text(login, R.id.login_error));
        // The account has no token, so neither press logged it in.
        assertNull(BackendState.get().accountByPhone("13800000001").token);
    }

    @Test
    public void savedLoginOpensMainOnce() {
        typeLogin("13800000001", "123456");
        assertStarted(MainActivity.class, started(10000));
        // Kept to show below that the second launch fetched a new token.
        String firstToken = UserSession.getToken();
        // while the login is checked, the launch page plays its animation
        View cloud = guide(launch(KDLaunch.class, null), LaunchFragment.class).findViewById(R.id.cloud_left);
        // The cloud must be shown and its animation started while the saved login is checked.
        assertTrue(cloud.isShown() && cloud.getAnimation().hasStarted());
        assertStarted(MainActivity.class, started(10000));
        // the token was fetched again, and the 3 s fallback does not navigate a second time
        assertFalse(firstToken.equals(BackendState.get().accountByPhone("13800000001").token));
        // 3500 ms leaves 500 ms past the fallback for a second start to show up.
        assertNull(started(3500));
    }

    @Test
    public void savedLoginWithoutCarShowsLogin() {
        // Clearing the car number still lets a login open the main screen, but the next launch
        // goes to the login screen.
        BackendState.get().accountByPhone("13800000003").carNumber = "";
        typeLogin("13800000003", "111111");
        assertStarted(MainActivity.class, started(10000));
        launch(KDLaunch.class, null);
        assertStarted(LoginActivity.class, started(10000));
    }

    @Test
    public void registerOpensDriverInfo() {
        RegisterStep1Activity register = openRegister("13700000007");
        // The code is the one the backend recorded for this phone when it was sent.
        type(register, R.id.register_code, BackendState.get().authCodes.get("13700000007"));
        type(register, R.id.register_password, "abc123");
        register.findViewById(R.id.register_button).performClick();
        Intent next = started(10000);
        assertStarted(DriverInfoActivity.class, next);
        // isRegister defaults to false here, so true shows that registration set it.
        assertTrue(next.getBooleanExtra("isRegister", false));
        assertEquals("abc123", BackendState.get().accountByPhone("13700000007").password);
    }

    @Test
    public void registerWithWrongCodeShowsServerError() {
        RegisterStep1Activity register = openRegister("13700000008");
        type(register, R.id.register_code, "0");
        type(register, R.id.register_password, "abc123");
        register.findViewById(R.id.register_button).performClick();
        assertTrue(waitFor(() -> text(register, R.id.register_error).length() > 0, 10000));
        assertEquals("验证码错误", text(register, R.id.register_error));
        // A wrong code creates no backend account for the phone.
        assertNull(BackendState.get().accountByPhone("13700000008"));
    }

    /** From the login screen's register entry to a sent SMS code for the phone. */
    static RegisterStep1Activity openRegister(String phone) {
        LoginActivity login = openApp();
        login.findViewById(R.id.login_register).performClick();
        RegisterStep1Activity register = follow(RegisterStep1Activity.class, 5000);
        type(register, R.id.register_phone, phone);
        register.findViewById(R.id.register_send_code).performClick();
        // Returns only once the backend holds a code for the phone, so callers can read it.
        assertTrue(waitFor(() -> BackendState.get().authCodes.containsKey(phone), 10000));
        return register;
    }

    /** From a fresh login through the main screen's drawer to 更多. */
    static MoreActivity openMore() {
        typeLogin("13800000001", "123456");
        Intent main = started(10000);
        assertStarted(MainActivity.class, main);
        // The service is started before the main screen is opened from the captured intent.
        startMainService();
        MainActivity screen = launch(MainActivity.class, main);
        screen.findViewById(R.id.to_user_center).performClick();
        screen.findViewById(R.id.more_tv).performClick();
        return follow(MoreActivity.class, 5000);
    }

    /** What the backend replacement answers a call that carries the token. */
    static String askWithToken(String token) throws Exception {
        // A GET to advice_list with the token in a "token" header, whose body is returned as UTF-8
        // text; getInputStream throws IOException on an HTTP error status.
        HttpURLConnection call = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/user/user/advice_list").openConnection();
        call.setRequestProperty("token", token);
        try (InputStream in = call.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void logoutShowsLogin() throws Exception {
        MoreActivity more = openMore();
        String token = UserSession.getToken();
        // The token is accepted before logout and rejected with the same token afterwards, so
        // logout invalidates it in the backend and not only in the app.
        assertFalse(askWithToken(token).contains("您尚未登录"));
        assertTrue(screenText(more).contains("退出登录"));
        more.findViewById(R.id.more_logout).performClick();
        assertTrue(screenText(follow(LoginActivity.class, 10000)).contains("登录"));
        assertTrue(more.isFinishing());
        assertFalse(AppContext.getInstance().getLoginManager().isLoggedIn());
        // The session keeps an empty token rather than the old one.
        assertEquals("", UserSession.getToken());
        assertTrue(askWithToken(token).contains("您尚未登录"));
        launch(KDLaunch.class, null);
        // After logout, a new launch goes to the login screen.
        assertStarted(LoginActivity.class, started(5000));
    }
}
