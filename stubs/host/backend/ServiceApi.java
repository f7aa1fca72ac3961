// Part of the backend stand-in: service centres, appointments, demands and messages.
package backend;

final class ServiceApi {

    private ServiceApi() {
    }

    static void register(Backend b) {
    }
}
