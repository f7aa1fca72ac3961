// Part of the backend stand-in: dispatch, the city boss's coupons, lucky draw and fees, learning, live, academy, local-store tools.
package backend;

final class DispatchApi {

    private DispatchApi() {
    }

    static void register(Backend b) {
    }
}
