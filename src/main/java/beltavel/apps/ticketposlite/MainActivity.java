/*
 * Takes a ticket code either from an external scanner app or typed into a text field and ended
 * with Enter, and records each ticket once in the local database. Both paths meet in
 * processCodeQR. The scan button starts a scanner chosen by device manufacturer, and
 * onActivityResult reads the reply in that scanner's format, puts the code in the text field and
 * passes it on. processCodeQR checks the code's shape, opens the DBAdapter, tests for a duplicate,
 * inserts with the current time and closes the database, reporting each outcome through
 * Toastforapp with an image and a sound.
 */
package beltavel.apps.ticketposlite;

import Adapters.DBAdapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    Button btn_Scan;
    TextView tv_VersionName;
    EditText et_MainInput;

    /**
     * Request code used by both scanner launches and compared in onActivityResult to recognise the
     * reply.
     */
    private int SCAN_ACTIVITY = 0; //Request code of the scan activity
    /**
     * Built with the activity as context; the database file is only opened when processCodeQR
     * calls db.open().
     */
    private DBAdapter db = new DBAdapter(this);
    private String contents, format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_Scan = findViewById(R.id.btn_Scan);
        tv_VersionName = findViewById(R.id.tv_VersionName);
        et_MainInput = findViewById(R.id.et_MainInput);
        tv_VersionName.setText(BuildConfig.VERSION_NAME);

        //After the scan button is pushed
        btn_Scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a matching manufacturer the built-in scanner intent is started directly,
                // without the isCallable check used in the other branch.
                if(Build.MANUFACTURER.equals("SUNMI")) {
                    Intent sunmi_scan_intent = new Intent("com.summi.scan");
                    sunmi_scan_intent.setPackage("com.sunmi.sunmiqrcodescanner");
                    startActivityForResult(sunmi_scan_intent, SCAN_ACTIVITY);

                }else {
                    Intent google_scan_intent = new Intent("com.google.zxing.client.android.SCAN");
                    google_scan_intent.setPackage("com.google.zxing.client.android");
                    // Starts the scanner only if some installed activity handles the intent,
                    // because startActivityForResult throws ActivityNotFoundException otherwise;
                    // if none does, an error toast is shown instead.
                    if (isCallable(google_scan_intent)) {
                        startActivityForResult(google_scan_intent, SCAN_ACTIVITY);

                    }
                    else {
                        Toast.makeText(MainActivity.this, R.string.scanerror, Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

        //Enter pressed in the edit text field
        et_MainInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one Enter press submits once rather than on both
                // down and up; returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    processCodeQR(et_MainInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SCAN_ACTIVITY) {
            // A non-null reply is processed whatever the resultCode, and the cancel toast appears
            // only when no intent came back.
            if (intent != null) {
                if(Build.MANUFACTURER.equals("SUNMI")){
                    // This scanner returns a serialized list of maps, one per code read; the loop
                    // keeps VALUE and TYPE of the last entry, so with two codes only the second is
                    // processed.
                    ArrayList<HashMap<String,String>> list = (ArrayList<HashMap<String,String>>)intent.getExtras().getSerializable("data");
                    for(HashMap<String,String> hs:list){
                        contents = hs.get("VALUE");
                        format = hs.get("TYPE");
                    }
                }else{
                    // The other scanner puts the code and its format into two string extras.
                    contents = intent.getStringExtra("SCAN_RESULT");
                    format = intent.getStringExtra("SCAN_RESULT_FORMAT");

                }

                //Process the scanned input
                et_MainInput.setText(contents); //We capture the contents into the edit text
                // Passing the scan through the text field gives it the same path as typed input;
                // processCodeQR clears the field again.
                processCodeQR(et_MainInput.getText().toString()); //The text box capture the data input
            }
            else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(MainActivity.this, R.string.scanerror, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void processCodeQR(String qrcode) {
        // Cleared first, so the field is empty for the next entry whatever the outcome below.
        et_MainInput.setText(""); //First we take the  text box data to split it

        // Needs exactly five '&'-separated parts beginning with tid, e.g. "tid&S1&P2&T300&X" gives
        // store S1, POS P2, ticket T300 and X for the fourth column; split drops trailing empty
        // parts, so "tid&S1&P2&T300&" yields four parts and is rejected.
        String[] qrid=qrcode.split("&");  //Split values with the marker
        if (qrid.length == 5 && qrid[0].equals("tid")) {
            //It is a POS ticket. Now we verify if it is in
            db.open(); //Open database
            // Only store, POS and ticket are compared, so the same trio scanned again is rejected
            // even if the fifth part differs.
            if (db.ticketExist(qrid[1], qrid[2], qrid[3])) {
                Toastforapp.toastNow(getResources().getText(R.string.ticketalreadyin).toString(), getApplicationContext(), Toast.LENGTH_SHORT, R.drawable.redx_225x225, R.raw.beep10); // Already is in
            } else {
                //READ the current date and time
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The fifth column gets the local time in this fixed pattern, e.g. a scan at
                // 9:05:02 pm ends in "21:05:02".
                String date = sdf.format(new Date());
                db.insertTikets(qrid[1], qrid[2], qrid[3], qrid[4], date);
                //Add to the database and print message of success
                Toastforapp.toastNow(getResources().getText(R.string.okticketaccepted).toString(), getApplicationContext(), Toast.LENGTH_SHORT, R.drawable.greencm_225x225, R.raw.beep8);
            }
            // Reached after both branches of the duplicate check, so each valid code opens and
            // closes the database once.
            db.close(); //Close database
        } else {
            // Any input without the five-part tid shape is rejected without opening the database.
            Toastforapp.toastNow(getResources().getText(R.string.ticketnotofsystem).toString(), getApplicationContext(), Toast.LENGTH_SHORT, R.drawable.redx_225x225, R.raw.beep10);
        }


    }

        //Verify if there is an application that call a scan
        public boolean isCallable(Intent intent){
            // MATCH_DEFAULT_ONLY limits the result to activities that can answer an implicit
            // start, which is how startActivityForResult resolves this intent.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size()>0;

        }
}
