package backend;

/** Routes of the backend stand-in for this part of the app. */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(Backend b) {
    }
}
