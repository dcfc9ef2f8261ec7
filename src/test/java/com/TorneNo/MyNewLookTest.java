package com.TorneNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanroTo.DressMeUp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppWindowState;

@RunWith(RobolectricTestRunner.class)
public class MyNewLookTest {

    @Test
    public void launchesToTheMainScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyNewLook activity = Robolectric.buildActivity(MyNewLook.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppWindowState.MAIN_WINDOW, activity.windowManager.getState());
        assertNotNull(((ImageView) activity.findViewById(R.id.mainScreenImageView)).getDrawable());
        assertEquals("Select photo", ((TextView) activity.findViewById(R.id.selectPhoto)).getText().toString());
        assertEquals("Take photo", ((TextView) activity.findViewById(R.id.takePhoto)).getText().toString());
        assertEquals("Dress up friend", ((TextView) activity.findViewById(R.id.talteLix)).getText().toString());
    }
}
