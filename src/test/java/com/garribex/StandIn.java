package com.garribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendServer;

/** The tests' way to the backend stand-in: one server per JVM, reset to its seed for each test. */
public class StandIn {
    private static BackendServer server;

    public static BackendServer server() {
        try {
            if (server == null) server = BackendServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        Constants.WEBSITE2 = server.url();
        Constants.WEIXINSITE = server.url();
        return server;
    }

    /**
     * Called after each test: gives the replies still on their way time to be posted, so the test's end clears
     * them from the main looper and none runs, on a screen already gone, in the next test's set-up.
     */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds; fails the test after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for the condition");
    }

    /** Logs in as LoginActivity does: the same request, the reply kept as MyApplication.userBean and saved. */
    public static void login(String mobile, String password) {
        if (server == null) server();
        try {
            HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/loginApp/appLogin").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("userName=" + mobile + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            UserBean bean = new Gson().fromJson(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next(), UserBean.class);
            assertEquals(bean.getMsg(), "success", bean.getResult());
            MyApplication.userBean = bean;
            bean.save(RuntimeEnvironment.getApplication());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
