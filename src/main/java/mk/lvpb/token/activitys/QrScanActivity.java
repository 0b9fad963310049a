/*
 * Scans a QR code with the camera or from a picked gallery image and returns its text to the
 * caller as the KEY_QR extra with RESULT_OK. The camera runs between onResume and onPause, and
 * only while both camera and storage permissions are granted; otherwise the task restarts at
 * login. onCreate stores how many of these permissions are granted, the count
 * MainActivity.onResume compares against. Gallery images are chosen through ACTION_GET_CONTENT,
 * loaded in onActivityResult and decoded by decodeQrFromBitmap with a fresh reader.
 */
package mk.lvpb.token.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.lpb.softotp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import util.app.AppPreferences;
import util.base.HostActivity;

public class QrScanActivity extends HostActivity
{
    public final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Cleared by each upload tap and set again 1000 ms later, so a second tap within that second
     * opens no chooser.
     */
    public boolean uploadEnabled = true;
    /**
     * Called by the scanner view on the main thread after it has stopped its preview.
     */
    public ZXingScannerView.ResultHandler resultListener = result ->
    {

        String barcodeValue = result.getText();

        Intent data = new Intent();
        data.putExtra("KEY_QR", barcodeValue);
        setResult(RESULT_OK, data);
        finish();
    };
    /**
     * Assigned from R.id.scannerView by ButterKnife.bind in onCreate.
     */
    public ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M)
        {
            // On API 23 and up, a missing camera permission makes the activity finish.
            boolean isReject = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED;
            if (isReject)
            {
                finish();
            }
        }

        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        ButterKnife.bind(this);

        mScannerView.setResultHandler(resultListener);

        AppPreferences preferences =  AppPreferences.instance;
        List<String> grantedPermissions = new ArrayList<>();
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
            {
                grantedPermissions.add(permission);
            }
        }
        // Stored so MainActivity.onResume can detect a permission withdrawn later.
        preferences.setPermissionCount(grantedPermissions.size());

    }

    @Override
    public void onResume()
    {
        super.onResume();

        boolean isAllPermitted = true;
        for (String permission : permissions)
        {
            int permissionStatus = ContextCompat.checkSelfPermission(this, permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED)
            {
                isAllPermitted = false;
                break;
            }
        }

        // startCamera runs only when every permission is granted; otherwise the task restarts at login.
        if (isAllPermitted)
            mScannerView.startCamera();
        else
        {
            Intent loginIntent = new Intent(QrScanActivity.this
                    , LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
            finish();
        }


    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Releases the camera whenever the activity leaves the foreground; onResume starts it
        // again.
        mScannerView.stopCamera();
    }

    public void close()
    {
        finish();
    }

    public void onQrUpload(View view)
    {

        if (uploadEnabled)
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1001 is matched in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
        }

        uploadEnabled = false;
        new Handler().postDelayed(() -> uploadEnabled = true, 1000);

    }

    /**
     * Returns the decoded text, or null after showing a toast when no code is found. An image
     * larger than 500 px in both dimensions is first shrunk by 300 px in each, so 800x600 becomes
     * 500x300, while 500x900 stays unscaled.
     */
    public String decodeQrFromBitmap(Bitmap bitmap)
    {

        String qrResult = null;
        MultiFormatReader multiFormatReader = new MultiFormatReader();

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        if (bitmap.getHeight() > 500 && bitmap.getWidth() > 500)
        {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - 300
                    , bitmap.getHeight() - 300
                    , false);
        }
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // GlobalHistogramBinarizer picks its black point from a histogram of the image as a whole,
        // and TRY_HARDER below makes the reader search more thoroughly.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        try
        {
            multiFormatReader.setHints(hints);
            Result result = multiFormatReader.decodeWithState(binaryBitmap);
            qrResult = result.getText();
        }
        catch (NotFoundException e)
        {
            Toast.makeText(this, R.string.invalid_qr_code, Toast.LENGTH_LONG).show();
        }

        return qrResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies to request 1001 are handled; a cancelled pick leaves the scanner
        // as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                Uri uri = data.getData();
                Bitmap realImage = null;
                try
                {
                    // Loads the full image from the content URI; an IOException is logged and
                    // leaves realImage null, so nothing is decoded.
                    realImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                if (realImage != null)
                {
                    String qrResult = decodeQrFromBitmap(realImage);
                    // On an empty result the activity stays open, so the user can scan or pick
                    // again.
                    if (!TextUtils.isEmpty(qrResult))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_QR", qrResult);
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                }
            }
        }

    }
}
