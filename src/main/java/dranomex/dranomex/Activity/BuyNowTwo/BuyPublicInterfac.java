/*
 * Callbacks from BuyPublicFragment to its host: close after payment, and receive the balance.
 */
package dranomex.dranomex.Activity.BuyNowTwo;

/**
 * 支付碎片回调：支付完成后关闭界面；CourseBuy 取得账户余额
 */
public interface BuyPublicInterfac {
    void FinlishActivity();

    interface CourseBuy {
        void Balance(String balance);
    }
}
