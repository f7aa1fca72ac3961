// Part of the backend stand-in: cart and checkout: the cart, order creation from the cart or a buy-now, payment requests.
package backend;

final class CartApi {

    private CartApi() {
    }

    static void register(Backend b) {
    }
}
