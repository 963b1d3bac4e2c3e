/*
 * Drives MainActivity through Robolectric as a user would: it launches from the manifest's
 * launcher intent, types codes and presses Enter, taps the scan button and feeds back scanner
 * results. It then checks the toasts, sounds and tickets table that follow. The helpers launch,
 * typeAndEnter and rows are shared by the tests. rows opens its own DBAdapter so it sees exactly
 * what the activity stored. setUp registers the beep media so that ToastforappTest.assertToast can
 * check each toast's sound.
 */
package beltavel.apps.ticketposlite;

import static beltavel.apps.ticketposlite.ToastforappTest.assertToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Adapters.DBAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The scanner intent the activity is expected to start when it resolves; tests register a
     * ResolveInfo for it to make it resolvable.
     */
    static final Intent ZXING = new Intent("com.google.zxing.client.android.SCAN").setPackage("com.google.zxing.client.android");

    @Before
    public void setUp() {
        // Must run before launch so the media info exists and the players list is empty for this
        // test.
        ToastforappTest.addBeeps();
    }

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("beltavel.apps.ticketposlite");
        // Fails if the launcher entry names another activity, so every test runs on what a device
        // would open.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Types the code into the field and presses Enter, down and up, as a keyboard does. */
    static void typeAndEnter(MainActivity activity, String code) {
        EditText et = activity.findViewById(R.id.et_MainInput);
        et.requestFocus();
        et.setText(code);
        // Both down and up are sent, as a real keyboard does, and the check after them requires
        // the field to be emptied once the code is handled.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("", et.getText().toString());
    }

    /** Every stored row as "store|pos|ticket|fechae|fechai". */
    static List<String> rows(Activity activity) {
        DBAdapter db = new DBAdapter(activity).open();
        Cursor c = db.generalquery("select storeno, posno, ticketno, fechae, fechai from tickets");
        List<String> rows = new ArrayList<>();
        // The loop starts from getCount() rather than moveToFirst(), relying on the cursor from
        // generalquery already sitting on its first row; an empty table gives no iterations.
        for (boolean more = c.getCount() > 0; more; more = c.moveToNext()) {
            rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void startShowsScanButtonVersionAndField() {
        MainActivity activity = launch();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) activity.findViewById(R.id.tv_VersionName)).getText().toString());
        assertEquals("Scan", ((Button) activity.findViewById(R.id.btn_Scan)).getText().toString());
        assertNotNull((EditText) activity.findViewById(R.id.et_MainInput));
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void typedCodeIsStoredOnce() {
        MainActivity activity = launch();
        typeAndEnter(activity, "tid&ST01&POS2&T1001&2026-12-01");
        assertToast(activity.getString(R.string.okticketaccepted), R.drawable.greencm_225x225, R.raw.beep8);
        List<String> rows = rows(activity);
        assertEquals(1, rows.size());
        // The fifth field is the insert timestamp, which depends on the clock, so only its
        // yyyy-MM-dd HH:mm:ss shape is checked.
        assertTrue(rows.get(0), rows.get(0).matches("ST01\\|POS2\\|T1001\\|2026-12-01\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The same store, POS and ticket with another date counts as a duplicate, because the
        // match ignores the date, and the stored row stays unchanged.
        typeAndEnter(activity, "tid&ST01&POS2&T1001&2026-12-02");
        assertToast(activity.getString(R.string.ticketalreadyin), R.drawable.redx_225x225, R.raw.beep10);
        assertEquals(rows, rows(activity));
        // ShadowCloseGuard collects resources dropped without being closed; any error naming a
        // Cursor means the check-in path left one open.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse("cursor left open", open.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void codeNotOfThisSystemIsRefused() {
        MainActivity activity = launch();
        // A wrong prefix, a code one field short and an empty string are each refused with the
        // same toast, and none of them is stored.
        for (String code : new String[]{"xid&ST01&POS2&T1001&2026-12-01", "tid&ST01&POS2&T1001", ""}) {
            typeAndEnter(activity, code);
            assertToast(activity.getString(R.string.ticketnotofsystem), R.drawable.redx_225x225, R.raw.beep10);
        }
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void scanButtonStartsTheScannerThatThereIs() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        Button scan = activity.findViewById(R.id.btn_Scan);
        scan.performClick();
        // With no resolvable scanner, the button only shows scanerror and starts no activity.
        assertEquals(activity.getString(R.string.scanerror), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // Once the ZXING intent resolves, the button starts it for a result, with the same action
        // and package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(ZXING, new ResolveInfo());
        scan.performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(ZXING.getAction(), started.intent.getAction());
        assertEquals(ZXING.getPackage(), started.intent.getPackage());

        // Setting the device manufacturer switches the button to another scanner's action and
        // package, even though ZXING still resolves.
        ShadowBuild.setManufacturer("SUNMI");
        scan.performClick();
        started = shadow.getNextStartedActivityForResult();
        assertEquals("com.summi.scan", started.intent.getAction());
        assertEquals("com.sunmi.sunmiqrcodescanner", started.intent.getPackage());
    }

    @Test
    public void scanResultIsCheckedIn() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        Button scan = activity.findViewById(R.id.btn_Scan);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(ZXING, new ResolveInfo());
        scan.performClick();
        // The scan comes back as the SCAN_RESULT extra with RESULT_OK and goes through the same
        // check-in as typed input.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "tid&ST01&POS2&T2001&2026-12-01"));
        assertToast(activity.getString(R.string.okticketaccepted), R.drawable.greencm_225x225, R.raw.beep8);

        scan.performClick();
        // A cancelled scan with no data shows scanerror.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.scanerror), ShadowToast.getTextOfLatestToast());

        ShadowBuild.setManufacturer("SUNMI");
        scan.performClick();
        // The manufacturer's scanner returns an ArrayList of maps under "data", each with VALUE
        // and TYPE; here T3001 and T3002 are sent in one result.
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        for (String code : new String[]{"tid&ST01&POS2&T3001&2026-12-01", "tid&ST01&POS2&T3002&2026-12-01"}) {
            HashMap<String, String> hs = new HashMap<>();
            hs.put("VALUE", code);
            hs.put("TYPE", "QR_CODE");
            data.add(hs);
        }
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", data));
        // Only two rows exist, the first scan and T3002, so only the last entry of the list is
        // checked in; the input field is still empty afterwards.
        List<String> rows = rows(activity);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("ST01|POS2|T2001|2026-12-01|"));
        assertTrue(rows.get(1).startsWith("ST01|POS2|T3002|2026-12-01|"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_MainInput)).getText().toString());
    }
}
