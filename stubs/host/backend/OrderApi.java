// Part of the backend stand-in: buyer orders: lists by status, details, cancel, urge, confirm, reviews, after-sales.
package backend;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Backend b) {
    }
}
