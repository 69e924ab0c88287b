package backend;

/** Routes of the backend stand-in for this part of the app. */
final class MineRoutes {

    private MineRoutes() {
    }

    static void install(Backend b) {
    }
}
