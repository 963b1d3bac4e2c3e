package beltavel.apps.ticketposlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("beltavel.apps.ticketposlite");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsScanButtonVersionAndField() {
        MainActivity activity = launch();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) activity.findViewById(R.id.tv_VersionName)).getText().toString());
        assertEquals("Scan", ((Button) activity.findViewById(R.id.btn_Scan)).getText().toString());
        assertNotNull((EditText) activity.findViewById(R.id.et_MainInput));
        assertNotNull(activity.getSupportActionBar());
    }
}
