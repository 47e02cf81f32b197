/*
 * Shows a list of printer devices parsed from a JSON string resource, pre-selects the row whose
 * position was stored earlier, and stores the user's pick when Save is tapped. onCreate sets up
 * the window and toolbar and finds the list and button views before calling loadPrinters, which
 * binds to those views. The stored selection is only a list index, so the saved value stays
 * meaningful only while the resource list keeps the same order. The Save handler turns the
 * adapter's selected position back into a device and writes its name, interface type and index.
 * Any failure during setup or saving is logged, reported and shown in a dialog that closes the
 * screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import integra.itransaction.ipay.adapter.PrinterDeviceAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.pojo.printer.PrinterDevice;
import integra.itransaction.ipay.pojo.printer.PrinterDeviceList;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePrinter extends AppCompatActivity {
    PrinterDeviceAdapter adapter;
    RecyclerView recyclerView;
    MaterialButton saveButton;
    /**
     * Set only inside the Save handler, from the position the adapter reports.
     */
    PrinterDevice selectedPrinter;
    SQLiteDataBaseHandler dbHandler;
    /**
     * Starts as an empty list so the adapter has a list even when Gson returns null for the whole
     * resource.
     */
    List<PrinterDevice> printerDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Check if AppConfig is ready to use SECURE_FLAG
            if (AppConfig.getInstance().isReady()) {
                // Only applied once the app config is ready; the flag keeps this screen out of
                // screenshots and non-secure displays.
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_choose_printer);
            NestedScrollView scrollView = findViewById(R.id.scrollViewLayout);
            // Drops touches delivered while another window covers the view, so an overlay cannot
            // tap through to the list.
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            // Apply universal toolbar setup
            AppUtils.setupToolbar(this, toolbar, true);
            recyclerView = findViewById(R.id.recycler_view);
            saveButton = findViewById(R.id.save_button);

            loadPrinters();

        } catch (Exception e) {
            // Any setup failure, including a JSON parse error or a bad stored index from
            // loadPrinters, ends here and the dialog's OK closes the activity.
            AppLogger.logDebug(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    private void loadPrinters() throws JSONException {
        // Load printer list
        String jsonString = getResources().getString(R.string.printerDeviceListJson);
        // Parsing with JSONObject first makes malformed resource text throw JSONException, which
        // propagates to onCreate's handler.
        JSONObject jsonObject = new JSONObject(jsonString);
        Gson gson = new Gson();
        PrinterDeviceList printerDeviceList = gson.fromJson(jsonObject.toString(), PrinterDeviceList.class);
        if(printerDeviceList != null){
            printerDevices = printerDeviceList.getPrinterDevice();
        }

        // Create adapter and pass the data and the listener
        adapter = new PrinterDeviceAdapter(printerDevices, new PrinterSelectListener(this));

        // Load saved printer status
        dbHandler = new SQLiteDataBaseHandler(this);
        dbHandler.openDatabase();
        String storedStatusPrinter = dbHandler.getPrinterStatus();
        // An empty or missing status leaves the adapter with no selection; a stored "2" selects
        // the third row, while non-numeric text throws NumberFormatException into onCreate's
        // handler.
        if(!TextUtils.isEmpty(storedStatusPrinter)){
            adapter.setSelectedPosition(Integer.valueOf(storedStatusPrinter));
        }
        // Every openDatabase in this class is followed by initHelper once the read or write is
        // done.
        dbHandler.initHelper();

        // Create a layout manager to position the items
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is set only after it is built and its selection restored, so the first
        // layout already shows the saved row.
        recyclerView.setAdapter(adapter);

        // Notify the adapter that the data has changed
        adapter.notifyDataSetChanged();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = adapter.getSelectedPosition();
                    // -1 means no row is selected; the click is ignored and the screen stays open.
                    if(position == -1){
                        return;
                    }
                    // The adapter was built from this same list, so its position indexes it
                    // directly; an out-of-range position throws and is caught below.
                    selectedPrinter = printerDevices.get(position);
                    if(selectedPrinter != null) {
                        String savedPrinterName = selectedPrinter.getDeviceName();
                        int savedPrinterType = selectedPrinter.getInterfaceType();
                        // A fresh handler is created for the write rather than reusing the one
                        // from loadPrinters.
                        dbHandler = new SQLiteDataBaseHandler(ChoosePrinter.this);
                        dbHandler.openDatabase();
                        dbHandler.savePrinterDevice(savedPrinterName, savedPrinterType, position);
                        dbHandler.initHelper();
                    }
                    // The screen closes after saving, and also when the chosen entry is null and
                    // nothing was written.
                    finish();
                } catch (Exception e) {
                    AppLogger.logDebug(e);
                    CrashReporter.reportException(e);
                    DialogHelper.createPositiveDialog(ChoosePrinter.this, getString(R.string.oops_went_wrong),
                            getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogHelper.dismissDialog();
                                    finish();
                                }
                            }, DialogHelper.defaultIconRes).show();
                }
            }
        });
    }

    /**
     * Reads the whole asset into a buffer sized from available() and decodes it as UTF-8; any
     * exception is reported and null is returned.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("printerDeviceList.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (Exception ex) {
            CrashReporter.reportException(ex);
            return null;
        }
        return json;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // android.R.id.home is the toolbar's Up arrow enabled in onCreate; the call still
            // falls through to the superclass.
            finish();  // Handle the Up arrow click
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        try {
            // finish runs before the superclass call; an exception from either is only logged and
            // reported, never rethrown.
            finish();
            super.onDestroy();
        } catch (Exception e) {
            AppLogger.logDebug(e);
            CrashReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Same pattern as onDestroy: finish first, then the default back handling, with
            // exceptions swallowed after reporting.
            finish();
            super.onBackPressed();
        } catch (Exception e) {
            AppLogger.logDebug(e);
            CrashReporter.reportException(e);
        }
    }
}
