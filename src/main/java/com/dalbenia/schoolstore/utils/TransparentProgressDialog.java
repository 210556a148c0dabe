package com.dalbenia.schoolstore.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal spinner with no frame or title, shown while a service call runs. Callers use show(),
 * isShowing() and dismiss().
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the caller closes it, when its request has finished.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
