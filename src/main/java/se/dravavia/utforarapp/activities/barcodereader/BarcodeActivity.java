/*
 * Shows a full-screen camera view that decodes only QR codes and hands the first decoded text back
 * to the caller before closing. The scanner view is built once in onCreate, but the camera runs
 * only between onResume and onPause. The result handler is registered again on each resume, before
 * the camera starts.
 */
package se.dravavia.utforarapp.activities.barcodereader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import timber.log.Timber;

/**
 * Full-screen QR scanner for the login settings. The first code read is returned as the "barcode"
 * extra with result code {@link CommonStatusCodes#SUCCESS}, the result LoginSettingsFragment reads.
 */
public class BarcodeActivity extends Activity implements ZXingScannerView.ResultHandler {

    /**
     * Key under which the scanned text is put into the result Intent; the caller reads the code
     * back with this same key.
     */
    public static final String EXTRA_BARCODE = "barcode";

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        // Restricting the formats to QR_CODE means other barcode types in view are not decoded and
        // never reach handleResult.
        mScannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera so that the first decoded frame already reaches
        // this activity.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera each time the activity leaves the foreground; onResume
        // starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Timber.d("QR code read");
        Intent data = new Intent();
        data.putExtra(EXTRA_BARCODE, result.getText());
        setResult(CommonStatusCodes.SUCCESS, data);
        // Finishing right after setResult means only the first decoded code is delivered, even if
        // the camera would go on reading.
        finish();
    }
}
