/*
 * Exercises LoginActivity's modes, which share one screen and one submit button: login, register,
 * forgotten password, and the phone-binding chain it starts. The server handle from
 * StandIn.server() lets tests read the last SMS code it issued for a phone. setUp also replaces
 * MyApplication.userBean with an empty UserBean, so the user id is null until a login succeeds.
 * The bind chain is opened for result, and Robolectric does not pass results back by itself. Those
 * tests therefore open each screen themselves and hand each result back to the screen that asked
 * for it.
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Log in, register, the forgotten password, the phone binding and the agreement, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept so tests can read the codes it sent through lastCode.
     */
    private standin.BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = StandIn.server();
        MyApplication.userBean = new UserBean();
        // A fresh login screen for every test, opened after the user has been reset.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.settle();
    }

    /**
     * Package-visible helpers, shared by tests in this package.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Validation messages and server refusals both appear in tvError.
     */
    private String error() {
        return ((TextView) login.findViewById(R.id.tvError)).getText().toString();
    }

    @Test
    public void logsInShowsThePasswordAndKeepsTheUser() {
        EditText pwd = login.findViewById(R.id.etPwd);
        click(login, R.id.ivCheckPsw);
        // Only the variation bits are compared, since the input type also holds its class bits.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(login, R.id.ivCheckPsw);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);

        type(login, R.id.etAccount, "13800000001");
        type(login, R.id.etPwd, "wrong1");
        click(login, R.id.btnLogin);
        StandIn.waitFor(() -> error().length() > 0);
        // A wrong password leaves the user id null.
        assertTrue(MyApplication.userBean.getUser().getUserId() == null);

        type(login, R.id.etPwd, "123456");
        click(login, R.id.btnLogin);
        StandIn.waitFor(login::isFinishing);
        String userId = MyApplication.userBean.getUser().getUserId();
        assertNotNull(userId);
        // the next start reads the saved user back
        assertEquals(userId, UserBean.read(login).getUser().getUserId());
    }

    @Test
    public void emptyFieldsAreRefusedOneByOne() {
        // The account field is checked before the password, so only one message shows at a time.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.desc_notnull_account), error());
        type(login, R.id.etAccount, "13800000001");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.desc_notnull_pwd), error());

        // txtReg switches to the register form; btnLogin then submits that form.
        click(login, R.id.txtReg);
        String[][] steps = {{"", "手机号不能为空"}, {"138", "手机号码输入有误"}};
        for (String[] s : steps) {
            type(login, R.id.etMobile, s[0]);
            click(login, R.id.btnLogin);
            assertEquals(s[1], error());
        }
        type(login, R.id.etMobile, "13900000009");
        // Five characters is below the six-character minimum.
        type(login, R.id.etRegPwd, "12345");
        click(login, R.id.btnLogin);
        assertEquals("请输入6-16位的新密码", error());
        type(login, R.id.etRegPwd, "123456");
        click(login, R.id.btnLogin);
        assertEquals("验证码不能为空", error());
        type(login, R.id.etCode, "1111");
        click(login, R.id.btnLogin);
        assertEquals("邮箱不能为空", error());
        type(login, R.id.etEmail, "not-a-mail");
        click(login, R.id.btnLogin);
        assertEquals("邮箱格式错误", error());
    }

    @Test
    public void registersWithTheSmsCode() {
        click(login, R.id.txtReg);
        // The bottom links are hidden while the register form is shown.
        assertEquals(View.GONE, login.findViewById(R.id.llBottom).getVisibility());
        type(login, R.id.etMobile, "13900000009");
        click(login, R.id.btnRegSendCode);
        // The code is taken from the server, so the test does not depend on its value.
        StandIn.waitFor(() -> server.lastCode("13900000009") != null);
        type(login, R.id.etCode, server.lastCode("13900000009"));
        type(login, R.id.etRegPwd, "abcdef");
        type(login, R.id.etEmail, "new@example.com");
        click(login, R.id.btnLogin);
        StandIn.waitFor(login::isFinishing);
        assertNotNull(MyApplication.userBean.getUser().getUserId());
    }

    @Test
    public void codeButtonCountsDownThenOffersAResend() {
        click(login, R.id.txtForget);
        Button code = login.findViewById(R.id.btnForgetSendCode);
        type(login, R.id.etForgetMobile, "13800000001");
        click(login, R.id.btnForgetSendCode);
        // The button is disabled as the countdown starts.
        StandIn.waitFor(() -> !code.isEnabled());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Ten seconds into the countdown the label shows 49 or 50, depending on how the ticks fall
        // against the clock.
        assertTrue(code.getText().toString(), code.getText().toString().matches("(49|50)秒后重发"));
        // A further minute passes the end of the countdown, so the button is enabled again and
        // offers a resend.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(code.isEnabled());
        assertEquals(login.getString(R.string.register_resend), code.getText().toString());
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenSetsANewOne() {
        click(login, R.id.txtForget);
        type(login, R.id.etForgetMobile, "13800000001");
        click(login, R.id.btnForgetSendCode);
        StandIn.waitFor(() -> server.lastCode("13800000001") != null);
        // Chooses a code that is certainly not the one sent: "999999" if the real code is
        // "000000", otherwise "000000".
        type(login, R.id.etForgetCode, "000000".equals(server.lastCode("13800000001")) ? "999999" : "000000");
        click(login, R.id.btnLogin);
        StandIn.waitFor(() -> error().length() > 0);
        // A wrong code keeps the forgotten-password step open.
        assertEquals(View.VISIBLE, login.findViewById(R.id.llForget).getVisibility());

        type(login, R.id.etForgetCode, server.lastCode("13800000001"));
        click(login, R.id.btnLogin);
        // The correct code reveals the new-password form.
        StandIn.waitFor(() -> login.findViewById(R.id.llUpdate).getVisibility() == View.VISIBLE);
        type(login, R.id.etUpdatePwd, "654321");
        type(login, R.id.etUpdateAgainPwd, "654320");
        click(login, R.id.btnLogin);
        // The two new-password fields must match before anything is sent.
        assertEquals("两次输入的密码不匹配，请重试。", error());
        type(login, R.id.etUpdateAgainPwd, "654321");
        click(login, R.id.btnLogin);
        StandIn.waitFor(login::isFinishing);
        assertEquals("设置成功，请使用新密码登录。", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows that the server stored it.
        StandIn.login("13800000001", "654321");
        assertNotNull(MyApplication.userBean.getUser().getUserId());
    }

    @Test
    public void backFromRegisterShowsTheBottomAgain() {
        click(login, R.id.txtReg);
        // Back from the register form returns to the login form rather than closing the screen.
        login.onBackPressed();
        assertEquals(View.VISIBLE, login.findViewById(R.id.llBottom).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLogin).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementOpensInTheWebScreen() {
        click(login, R.id.tvAgree);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户协议", next.getStringExtra("title"));
    }

    @Test
    public void unverifiedPhoneIsBoundThenLoggedIn() {
        // This account logs in but its phone is unverified, so the login opens the bind screen for
        // result.
        type(login, R.id.etAccount, "13800000002");
        type(login, R.id.etPwd, "123456");
        click(login, R.id.btnLogin);
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent toBind = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BoundPhoneActivity.class.getName(), toBind.getComponent().getClassName());

        BoundPhoneActivity bind = Robolectric.buildActivity(BoundPhoneActivity.class, toBind).setup().get();
        type(bind, R.id.et_phone, "13900000002");
        click(bind, R.id.btn_code);
        StandIn.waitFor(() -> server.lastCode("13900000002") != null);
        type(bind, R.id.et_code, server.lastCode("13900000002"));
        click(bind, R.id.btn_bound);
        StandIn.waitFor(() -> shadowOf(bind).peekNextStartedActivityForResult() != null);
        Intent toOk = shadowOf(bind).getNextStartedActivityForResult().intent;

        BoundOkActivity ok = Robolectric.buildActivity(BoundOkActivity.class, toOk).setup().get();
        click(ok, R.id.btn_bound);
        assertTrue(ok.isFinishing());
        // Each result is handed back by hand. OK closes the bind screen, which then closes the
        // login screen, and the user is logged in at the end.
        shadowOf(bind).receiveResult(toOk, shadowOf(ok).getResultCode(), shadowOf(ok).getResultIntent());
        assertTrue(bind.isFinishing());
        shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        assertNotNull(MyApplication.userBean.getUser().getUserId());
    }

    @Test
    public void aRefusedBindCodeIsShownAndTheButtonStaysUsable() {
        // The first screen sends a code and disables its button for the countdown.
        BoundPhoneActivity first = Robolectric.buildActivity(BoundPhoneActivity.class).setup().get();
        type(first, R.id.et_phone, "13900000002");
        click(first, R.id.btn_code);
        StandIn.waitFor(() -> !first.findViewById(R.id.btn_code).isEnabled());
        // the bind screen opened again: the server sends no second code within the minute
        BoundPhoneActivity again = Robolectric.buildActivity(BoundPhoneActivity.class).setup().get();
        type(again, R.id.et_phone, "13900000002");
        click(again, R.id.btn_code);
        TextView error = again.findViewById(R.id.tv_error);
        StandIn.waitFor(() -> error.getText().length() > 0);
        assertEquals("验证码发送太频繁，请稍后再试", error.getText().toString());
        // After the refusal the button stays enabled, so the user can ask again later.
        assertTrue(again.findViewById(R.id.btn_code).isEnabled());
    }
}
