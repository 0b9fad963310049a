/*
 * Shows a one-time code from a SecretProvider, refreshes it on each OtpTimer tick, draws a
 * circular countdown and offers a copy-to-clipboard action. start stores the provider, shows the
 * first code and builds a timer. The timer's onTick refreshes the code, passes the time to the
 * provider and posts a progress value to the view. tickCount and paused are shared between the
 * timer callback and pause/resume. pause keeps the timer running but makes ticks do nothing. start
 * must run before resume or refreshOtp, since both use the fields it sets.
 */
package mk.lvpb.token.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lpb.softotp.R;

import util.dialog.OtpTimer;

public class OtpPadView extends FrameLayout {
    public SecretProvider secretSource;
    public OtpTimer ticker;

    public CircleView progressBar;
    public TextView txtOTP;
    public TextView tvOtpUpdate;

    public OtpPadView(Context context) {
        super(context);
        initView(context);
    }

    public OtpPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OtpPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setProgress(int value) {
        progressBar.setProgressValue(value);
        tvOtpUpdate.setText(getContext().getString(R.string.otp_update_time));
    }

    public final void initView(Context context) {
        View view = inflate(context, R.layout.view_otp_pad, this);
        ButterKnife.bind(this, view);
    }

    public boolean paused;

    public int tickCount = 0;

    public void start(SecretProvider secretSource) {
        this.secretSource = secretSource;
        refreshOtp();
        ticker = new OtpTimer() {
            @Override
            protected final void onTick(long currentTime) {
                if (paused) return;
                refreshOtp();
                secretSource.onTick(currentTime);
                // Maps tickCount 0..29 to a percentage that falls by 10/3 per tick under integer
                // division: tick 0 gives 100, tick 3 gives 90, tick 29 gives 100 - 96 = 4.
                int percents = 100 - (tickCount * 10 / 3);

                // percents is captured for each tick, so every posted update carries its own
                // value.
                post(() -> OtpPadView.this.setProgress(percents));

                tickCount++;

                // After the 30th tick the count wraps to 0, so the next tick shows 100 again.
                if (tickCount < 30)
                    return;

                tickCount = 0;
            }
        };
        ticker.tick();
    }

    public void pause() {
        paused = true;
        // Resetting the count makes the bar restart at 100 on the first tick after resume.
        tickCount = 0;
    }

    public void resume() {
        paused = false;
        ticker.timeOffset = ticker.computeTimeOffset();
        // paused is already false at this point, so the posted refreshOtp does not return early.
        post(this::refreshOtp);
    }

    /**
     * copy generate otp.
     */
    public void clickCopy() {
        Context context = getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        // The spaces that refreshOtp inserts for display are stripped, so only the code symbols
        // reach the clipboard.
        clip = ClipData.newPlainText(
                "OTP",
                txtOTP.getText()
                        .toString()
                        .replace(" ", "")
        );

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        // The toast shows even when no clipboard service was found.
        Toast.makeText(context, context.getString(R.string.msg_copy),
                Toast.LENGTH_SHORT
        ).show();
    }

    public void refreshOtp() {
        if (paused) return;

        final byte[] otp = secretSource.getSecret();
        final String formatedOtp;

        if (null != otp) {
            // Bytes are decoded with the platform default charset and then shown with a space
            // between symbols: the bytes for 123456 become 1 2 3 4 5 6.
            final char[] symbols = new String(otp).toCharArray();
            StringBuilder buffer = new StringBuilder();
            buffer.append(symbols[0]);
            for (int index = 1; index < symbols.length; index++) {
                buffer.append(' ');
                buffer.append(symbols[index]);
            }
            formatedOtp = buffer.toString();
        } else {
            // A null secret shows a fixed message in place of a code.
            formatedOtp = "decrypt fail";
        }


        txtOTP.setText(formatedOtp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so the timer stops posting to a detached view. ticker is null
        // when start never ran.
        if (null != ticker) ticker.handler.removeCallbacks(ticker.tickRunnable);
    }

    /**
     * getSecret may return null. onTick receives the current time after each refresh.
     */
    public interface SecretProvider {
        byte[] getSecret();

        void onTick(long time);
    }
}
