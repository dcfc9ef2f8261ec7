package com.TorneNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.LanroTo.DressMeUp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
