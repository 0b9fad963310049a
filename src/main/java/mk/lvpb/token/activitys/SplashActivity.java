/*
 * Shows the app logo for one second, then opens login if the SDK reports the app as activated, or
 * registration otherwise. Any launch extras are passed on to the next screen.
 */
package mk.lvpb.token.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lpb.softotp.R;

import vn.mk.SdkExceptions.ContextNullException;
import vn.mk.token.sdk.SdkNative;

public class SplashActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.logo_app_smart_otp_lpb);

        setContentView(imageView);

        Handler handler = new Handler();
        handler.postDelayed(this::launchNextScreen, 1000);

    }

    public final void launchNextScreen()
    {
        boolean hasActivated = false;
        try
        {
            // If the SDK throws ContextNullException, the app counts as not activated and
            // registration opens.
            hasActivated = SdkNative.getInstance().checkAppActivated_exe();
        }
        catch (ContextNullException e)
        {
            e.printStackTrace();
        }


        // The splash finishes before the next screen starts, so Back from there does not return to
        // it.
        finish();
        Intent intent;
        if (hasActivated)
        {
            intent = new Intent(this, LoginActivity.class);
        }
        else
        {
            intent = new Intent(this, RegisterActivity.class);
        }

        // Forwarded so LoginActivity can read messageId and transId from the launch extras.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        startActivity(intent);

    }
}
