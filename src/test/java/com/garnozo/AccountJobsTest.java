/*
 * Drives sign-up, login by SMS code and by password, password reset, logout and an expired session
 * through the real login, register, reset and main screens under Robolectric, against the
 * replacement server that AppTest starts, and checks what ends up in the "garnozoInfo"
 * preferences. Small helpers build the login screen, make a registered user whose stored login is
 * wiped, and wait for a screen to finish and start MainActivity. The last group skips the screens
 * and calls the service with signed bodies to pin the server's answers: "10001" for a tampered
 * body, "40000" for a missing or unknown token, and the desc texts of refused registrations and
 * logins. Most tests take a fresh phone from newPhone so earlier registrations cannot collide.
 */
package com.garnozo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.garnozo.http.ApiManager;
import com.garnozo.ui.activity.Login.ForgetActivity;
import com.garnozo.ui.activity.Login.LoginActivity;
import com.garnozo.ui.activity.Login.WlcomeActivity;
import com.garnozo.ui.activity.Login.rigterActivity;
import com.garnozo.ui.activity.user.MyyuerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, driven through their screens, and the server rules they rest on. */
public class AccountJobsTest extends AppTest {

    /**
     * Same file AppTest.store writes the login into, so reading it shows what a screen saved or
     * cleared.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE);
    }

    /** Waits until the screen finished after starting MainActivity. */
    private static void opensMain(Activity a) {
        // The screen acts on the server's answer only when waitFor idles the main looper, so the
        // started-activity check is made after that.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static LoginActivity login() {
        // setup() runs create, start and resume, so views and listeners exist before anything is
        // typed or clicked.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** A registered user whose login is not stored. */
    private static String user() {
        // signUp registers with password 123456 and stores the login; clearing the preferences
        // afterwards leaves a user the server knows but the app treats as logged out, so each
        // login test must earn its own token.
        String phone = newPhone();
        signUp(phone, "888888");
        prefs().edit().clear().commit();
        return phone;
    }

    @Test
    public void register() {
        LoginActivity login = login();
        click(login, R.id.tv_rigsht);
        // The register link must have started rigterActivity; next() fails otherwise.
        rigterActivity reg = next(login, rigterActivity.class);
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.bt_getAuthCode);
        // The code request returns off the main thread, so the server is polled until it has
        // recorded a code for this phone.
        waitFor(() -> server.smsCode(phone) != null);
        type(reg, R.id.fg_code, server.smsCode(phone));
        type(reg, R.id.et_psw, "pw1");
        // 888888 is the invite code, the same one signUp uses.
        type(reg, R.id.et_code, "888888");
        click(reg, R.id.tv_commit);
        opensMain(reg);
        assertEquals(phone, prefs().getString("phone", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void logInBySmsCode() {
        String phone = user();
        LoginActivity login = login();
        type(login, R.id.et_phone, phone);
        click(login, R.id.bt_getAuthCode);
        // This toast marks a successful code request; only then is the code read from the server.
        waitFor(() -> "验证码已发送成功，请注意查收！".equals(lastToast()));
        // the countdown leaves the password mode's forgot-password button alone
        click(login, R.id.codelogin);
        // Advancing the looper clock two seconds lets the countdown tick at least once before the
        // button's label and clickability are checked in password mode.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("忘记密码", text(login, R.id.bt_getAuthCode));
        assertTrue(login.findViewById(R.id.bt_getAuthCode).isClickable());
        // Back in code mode, fg_code takes the SMS code the server sent.
        click(login, R.id.pswlogin);
        type(login, R.id.fg_code, server.smsCode(phone));
        click(login, R.id.tv_commit);
        opensMain(login);
        assertEquals(phone, prefs().getString("phone", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void logInByPassword() {
        String phone = user();
        LoginActivity login = login();
        click(login, R.id.codelogin);
        type(login, R.id.et_phone, phone);
        // In password mode the same fg_code field holds the password; 123456 is the one signUp
        // registered.
        type(login, R.id.fg_code, "123456");
        click(login, R.id.tv_commit);
        opensMain(login);
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void resetPassword() {
        String phone = user();
        LoginActivity login = login();
        click(login, R.id.codelogin);
        // In password mode bt_getAuthCode acts as the forgot-password button, so this click opens
        // ForgetActivity instead of requesting a code.
        click(login, R.id.bt_getAuthCode);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.bt_getAuthCode);
        waitFor(() -> "验证码已发送成功，请注意查收！".equals(lastToast()));
        type(forget, R.id.fg_code, server.smsCode(phone));
        type(forget, R.id.et_psw, "newpw");
        click(forget, R.id.tv_commit);
        waitFor(forget::isFinishing);
        assertEquals("找回密码成功", lastToast());

        // Asks the server directly that the old password 123456 no longer logs in; the login
        // screen built earlier is still in password mode, so the new password goes into fg_code.
        assertNotEquals("0", ApiManager.getService().login(signed("password", "123456", "phone", phone)).blockingFirst().response);
        type(login, R.id.et_phone, phone);
        type(login, R.id.fg_code, "newpw");
        click(login, R.id.tv_commit);
        opensMain(login);
    }

    @Test
    public void logOut() {
        // signUp has stored a token, so MainActivity opens as a logged-in user.
        signUp(newPhone(), "888888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_tologin);
        // The logout button only opens a confirm dialog; its commit button must clear every stored
        // preference and start LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With nothing stored, the splash screen, given two seconds of looper time, must route to
        // LoginActivity.
        WlcomeActivity splash = Robolectric.buildActivity(WlcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        next(splash, LoginActivity.class);
    }

    @Test
    public void expiredSessionOpensLogin() {
        String phone = newPhone();
        signUp(phone, "888888");
        // The server now refuses the token just stored; MyyuerActivity's first call must then send
        // the user to login and blank the token.
        server.expireTokens(phone);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MyyuerActivity.class).setup();
        // The login intent is started from the application context, so it is read from the
        // application's shadow, not an activity's.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void twoBackPressesAfterLogOutLeaveTheApp() {
        signUp(newPhone(), "888888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_tologin);
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts and keeps the screen; the second must finish it, with
        // the main screen finishing as well.
        login.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(login.isFinishing());
        login.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
    }

    // ---- server rules ----

    @Test
    public void signAndTokenChecks() {
        SortedMap<String, Object> tampered = signed("phone", newPhone());
        // An entry put after the sign was computed makes the body differ from what was signed, so
        // vcode must answer 10001.
        tampered.put("data", "{\"phone\":\"13800000001\"}");
        assertEquals("10001", ApiManager.getService().vcode(tampered).blockingFirst().response);

        signUp(newPhone(), "888888");
        assertEquals("0", ApiManager.getService().getuser(signed()).blockingFirst().response);
        prefs().edit().remove("token").commit();
        // Calls read the token from the preferences, so removing it, or storing an unknown one,
        // must both give 40000.
        assertEquals("40000", ApiManager.getService().getuser(signed()).blockingFirst().response);
        prefs().edit().putString("token", "no-such-token").commit();
        assertEquals("40000", ApiManager.getService().getuser(signed()).blockingFirst().response);
    }

    @Test
    public void registerRefusals() {
        String phone = newPhone();
        assertEquals("0", ApiManager.getService().vcode(signed("phone", phone)).blockingFirst().response);
        String code = server.smsCode(phone);
        // A six-digit code guaranteed to differ from the real one, whatever the server sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", register(phone, wrong, "888888"));
        assertEquals("邀请码不存在", register(phone, code, "no-code"));
        assertEquals("0", register(phone, code, "888888"));
        // A new code for a registered phone is still sent, yet registering again is refused, so
        // duplicates are caught by phone, not by code.
        assertEquals("0", ApiManager.getService().vcode(signed("phone", phone)).blockingFirst().response);
        assertEquals("该手机号已注册", register(phone, server.smsCode(phone), "888888"));
    }

    private static String register(String phone, String code, String invite) {
        com.garnozo.http.BaseResult<?> r = ApiManager.getService().register(signed("inviteCode", invite,
                "password", "pw", "phone", phone, "result", code, "source", "1")).blockingFirst();
        // Success maps to "0" and refusals to the server's desc, so each refusal is compared by
        // its message.
        return r.response.equals("0") ? "0" : r.desc;
    }

    @Test
    public void loginRefusals() {
        String phone = user();
        // A wrong password and an unknown phone must both be refused.
        assertNotEquals("0", ApiManager.getService().login(signed("password", "wrong", "phone", phone)).blockingFirst().response);
        assertNotEquals("0", ApiManager.getService().login(signed("password", "123456", "phone", newPhone())).blockingFirst().response);
        // fastCode asks for a login code first so that smsCode has one to compare a wrong code
        // against.
        assertEquals("0", ApiManager.getService().fastCode(signed("phone", phone)).blockingFirst().response);
        String code = server.smsCode(phone);
        assertNotEquals("0", ApiManager.getService().loginF(signed("phone", phone, "result", code.equals("000000") ? "111111" : "000000")).blockingFirst().response);
    }
}
