package backend;

/** Routes of the backend stand-in for this part of the app. */
final class MatchDetailRoutes {

    private MatchDetailRoutes() {
    }

    static void install(Backend b) {
    }
}
