package backend;

/** Routes of the backend stand-in for the user's lists: competitions, schedule, follows, videos, comments, messages, teams. */
final class MineListsRoutes {

    private MineListsRoutes() {
    }

    static void install(Backend b) {
    }
}
