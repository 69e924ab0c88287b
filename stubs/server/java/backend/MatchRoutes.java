package backend;

/** Routes of the backend stand-in for this part of the app. */
final class MatchRoutes {

    private MatchRoutes() {
    }

    static void install(Backend b) {
    }
}
