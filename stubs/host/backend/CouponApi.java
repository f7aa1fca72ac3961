// Part of the backend stand-in: coupons, the lucky draw and the wallet.
package backend;

final class CouponApi {

    private CouponApi() {
    }

    static void register(Backend b) {
    }
}
