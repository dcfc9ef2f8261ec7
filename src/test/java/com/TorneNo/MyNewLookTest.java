/*
 * Robolectric checks of the activity on its own: what the first screen shows after launch, and how
 * the shop spinner reacts to repeated back presses. shopPrompt() drains the main looper, then
 * reports the newest alert's message only while that alert is showing. A null result therefore
 * means no exit prompt is up.
 */
package com.TorneNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanroTo.DressMeUp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.AppWindowState;

@RunWith(RobolectricTestRunner.class)
public class MyNewLookTest {

    @Test
    public void launchesToTheMainScreen() {
        MyNewLook activity = TestApp.launch();

        assertEquals(AppWindowState.MAIN_WINDOW, activity.windowManager.getState());
        assertNotNull(((ImageView) activity.findViewById(R.id.mainScreenImageView)).getDrawable());
        assertEquals("Select photo", ((TextView) activity.findViewById(R.id.selectPhoto)).getText().toString());
        assertEquals("Take photo", ((TextView) activity.findViewById(R.id.takePhoto)).getText().toString());
        assertEquals("Dress up friend", ((TextView) activity.findViewById(R.id.talteLix)).getText().toString());
    }

    String shopPrompt() {
        TestApp.idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        return prompt == null || !prompt.isShowing() ? null : org.robolectric.Shadows.shadowOf(prompt).getMessage().toString();
    }

    @Test
    public void backOnTheShopSpinnerAsksToExitAfterThreeTriesOrTenSeconds() {
        MyNewLook activity = TestApp.launch();
        ShadowAlertDialog.reset();
        activity.showSpinner();
        Dialog spinner = ShadowDialog.getLatestDialog();

        // The first back press starts the shop timer, which shows as a non-zero shopRequestTime.
        spinner.onBackPressed();
        assertTrue(AppUtils.shopRequestTime != 0);
        spinner.onBackPressed();
        spinner.onBackPressed();
        // Three presses are not enough. The fourth raises the exit prompt, and choosing no keeps
        // the spinner up.
        assertNull(shopPrompt());
        assertTrue(spinner.isShowing());
        spinner.onBackPressed();
        assertEquals("The shop is loading slow. \nDo you want to exit shop?", shopPrompt());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(spinner.isShowing());

        ShadowAlertDialog.reset();
        // Clearing the retry count and backdating the request by 11 seconds isolates the time
        // rule. One press past the ten-second limit then raises the prompt, and choosing yes
        // closes the spinner.
        AppUtils.shopRetries = 0;
        AppUtils.shopRequestTime = System.currentTimeMillis() - 11000;
        spinner.onBackPressed();
        assertNotNull(shopPrompt());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(spinner.isShowing());
    }
}
