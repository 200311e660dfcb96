// Stand-in for the UnionPay SDK's UPPayAssistEx: a payment stand-in. It starts the given payment screen
// (com.unionpay.uppay.PayActivity) for result, which answers cancelled.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        // In this stub the order info, mode and ids are ignored, unlike the UnionPay SDK, which
        // passes them on to its payment screen.
        Intent intent = new Intent(activity, payActivityClass);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
