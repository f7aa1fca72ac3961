// Part of the backend stand-in: the city boss: members, approvals, users, store reviews, demands, appointment orders, order control.
package backend;

final class BossApi {

    private BossApi() {
    }

    static void register(Backend b) {
    }
}
