package billing;

/**
 * Stand-in for the payment service (a billing SDK and its servers, which are not rebuilt). It takes
 * a payment and answers through Answer, whose own answer is always "not paid": no money moves here.
 */
public class PayClient {

    public interface Answer {
        boolean paid(String orderNumber, String amount, String payMethodCode);
    }

    public interface Callback {
        /** transactionNum is the payment's reference, null when it is not paid. */
        void onPayResult(boolean paid, String transactionNum);
    }

    public static Answer answer = new Answer() {
        @Override
        public boolean paid(String orderNumber, String amount, String payMethodCode) {
            return false;
        }
    };

    public static void pay(String orderNumber, String amount, String payMethodCode, Callback callback) {
        boolean paid = answer.paid(orderNumber, amount, payMethodCode);
        callback.onPayResult(paid, paid ? "T" + System.currentTimeMillis() : null);
    }
}
