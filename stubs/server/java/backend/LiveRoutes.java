package backend;

/** Routes of the backend stand-in for this part of the app. */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void install(Backend b) {
    }
}
