package backend;

/** Routes of the backend stand-in for this part of the app. */
final class TeamRoutes {

    private TeamRoutes() {
    }

    static void install(Backend b) {
    }
}
