/*
 * A modal loading dialog in the ProgressHUD style. show builds it, sets an optional message,
 * blocks cancelling, centres it and dims the screen behind it by half, then displays it and
 * returns it, so the caller must keep the reference in order to dismiss it. The spinner animation
 * starts when the window's focus changes.
 */
package com.lorlario.horoscope2014.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlario.horoscope2014.R;

public final class ProgressHud extends Dialog {

    /**
     * Private, so instances can only be created through show.
     */
    private ProgressHud(Context context) {
        super(context, R.style.ProgressHUD);
    }

    public static ProgressHud show(Context context, CharSequence message) {
        ProgressHud dialog = new ProgressHud(context);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);

        // A null or empty message hides the text view with GONE so it takes no space. Otherwise
        // the view is made visible and filled with the message.
        if (message == null || message.length() == 0) {
        	dialog.findViewById(R.id.message).setVisibility(View.GONE);
        }
        else {
        	TextView txt = (TextView) dialog.findViewById(R.id.message);
        	txt.setVisibility(View.VISIBLE);
            txt.setText(message);
        }
        // Neither the back key nor a touch outside closes the dialog. Only dismiss called from
        // code does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(null);
        
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        
        // A dimAmount of 0.5 darkens the screen behind the dialog by half. setAttributes then
        // applies the changed parameters, including the gravity set above.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.5f;
        dialog.getWindow().setAttributes(lp);
                
        dialog.show();

        return dialog;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, gained or lost, and calls start each time. The spinner
        // image's background must be an AnimationDrawable, or the cast throws ClassCastException.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
}
