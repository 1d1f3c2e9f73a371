// Stand-in for the host's payment (billing) behind the novel pay dialog's recharge: it answers unpaid on
// the main thread; only a test's own call to setAnswerPaid may make it answer paid.
package com.baidu.searchbox.noveladapter.pay;

import android.os.Handler;
import android.os.Looper;

public final class NovelPayment {
    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean answerPaid;

    private NovelPayment() {
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(int orderId, int amount, Callback callback) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid));
    }
}
