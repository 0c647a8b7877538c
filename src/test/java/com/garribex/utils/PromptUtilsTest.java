/*
 * Shows each prompt dialog on a bare activity and checks it through Robolectric's ShadowDialog.
 * The login prompt's confirm button closes the dialog and starts LoginActivity. The logout
 * prompt's confirm button runs the listener the caller set, and its cancel button closes the
 * dialog.
 */
package com.garribex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.garribex.R;
import com.garribex.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login and logout prompts open when called, and their buttons act. */
@RunWith(RobolectricTestRunner.class)
public class PromptUtilsTest {

    @Test
    public void loginPromptOpensTheLoginScreen() {
        // setup takes the activity through create, start and resume, so a dialog can be shown on
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ContextLoginPromptUtils(host).show();
        // getLatestDialog returns the last dialog shown, the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutPromptRunsTheGivenActionAndCancelCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContextlogoutPromptUtils prompt = new ContextlogoutPromptUtils(host);
        // A one-element array, because the lambda cannot assign to a plain local boolean but can
        // change an array slot.
        final boolean[] done = {false};
        prompt.logoutPrompt();
        // The listener is set after logoutPrompt and before show.
        prompt.setSureOnClickListener(v -> done[0] = true);
        prompt.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirm runs the caller's listener; whether it also closes the dialog is not checked.
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(done[0]);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
