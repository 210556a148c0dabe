/*
 * Shows the payment-cancelled screen with a button that closes it together with the gateway
 * selection and online payment screens, which it reaches through static activity references on
 * those classes. The static activity field points at the live instance from onCreate until
 * onDestroy, so other screens can finish it.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.utils.Utility;

public class TransactionCancelActivity extends AppCompatActivity {
    TextView cancelMessage;
    TextView  retryMessage;
    Button  cancel;
    Typeface fontType;
    /**
     * Set in onCreate; onDestroy clears it only while it still points at this instance.
     */
    public static Activity activity = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_cancel);
        activity=this;
        fontType=Utility.getFontStyle(this);
        getSupportActionBar().setTitle("Payment Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        cancelMessage=(TextView)findViewById(R.id.txt_cancel);
        retryMessage=(TextView)findViewById(R.id.txt_cancel2);
        cancel=(Button) findViewById(R.id.cancel);

        cancelMessage.setText(getString(R.string.transaction));
        cancelMessage.setTypeface(fontType);
        retryMessage.setTypeface(fontType);
        cancel.setTypeface(fontType);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes both earlier payment screens before this one, and assumes each of them
                // has set its static reference.
                SelectPaymentGateWayActivity.mActivityObj.finish();
                OnlinePaymentActivity.myActivity.finish();
                activity.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being cleared when an older
        // instance is destroyed.
        if (activity == this)
            activity = null;
    }

    // Back navigation is disabled on this screen; the user leaves through the cancel button.
    @Override
    public void onBackPressed() {

    }
}
