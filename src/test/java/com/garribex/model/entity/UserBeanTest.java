/*
 * Parses a UserBean from a server-style JSON reply, saves it with save, reads it back with read,
 * and checks the user fields, the count and the coupon map. It then checks that after remove, read
 * returns null.
 */
package com.garribex.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user kept in the app's files across starts, and dropped on logout. */
@RunWith(RobolectricTestRunner.class)
public class UserBeanTest {
    @Test
    public void savedUserIsReadBackUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // usCouCount parses to a map from a String key to an Integer count, and balance to a
        // double.
        UserBean bean = new Gson().fromJson("{\"result\":\"success\",\"goAtCount\":\"3\",\"usCouCount\":{\"1\":2},"
                + "\"user\":{\"userId\":\"42\",\"mobilePhone\":\"13800000001\",\"balance\":12.5,\"coolCount\":60}}", UserBean.class);
        bean.save(context);

        UserBean read = UserBean.read(context);
        assertEquals("42", read.getUser().getUserId());
        assertEquals("13800000001", read.getUser().getMobilePhone());
        // A tolerance of 0 works because 12.5 is exact as a double.
        assertEquals(12.5, read.getUser().getBalance(), 0);
        assertEquals(60, read.getUser().getCoolCount());
        assertEquals("3", read.getGoAtCount());
        assertEquals(Integer.valueOf(2), read.getUsCouCount().get("1"));

        UserBean.remove(context);
        // After remove, read gives null rather than an empty user.
        assertNull(UserBean.read(context));
    }
}
