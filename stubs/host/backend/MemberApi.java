// Part of the backend stand-in: membership: applications for a partner role, the store fee, member tools.
package backend;

final class MemberApi {

    private MemberApi() {
    }

    static void register(Backend b) {
    }
}
