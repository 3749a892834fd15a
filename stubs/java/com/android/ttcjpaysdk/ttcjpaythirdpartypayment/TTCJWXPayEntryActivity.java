// Stand-in for the pay SDK's WeChat pay entry page: takes the intent the pay app sends and finishes.
package com.android.ttcjpaysdk.ttcjpaythirdpartypayment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TTCJWXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TTCJWXPayEntryActivity", "pay result " + getIntent().getExtras());
        finish();
    }
}
