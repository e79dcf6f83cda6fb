// Plain stand-in for the outside payment channels (Alipay, WeChat Pay): no real payment happens,
// every order answers UNPAID. Only a test may set PAID.
package dranomex.billing;

public class PayChannel {
    public static final String UNPAID = "UNPAID";
    public static final String PAID = "PAID";

    /** What every payment answers; tests alone change it. */
    public static String answer = UNPAID;

    public static String pay(String channel, String orderNo, String amount) {
        return answer;
    }
}
