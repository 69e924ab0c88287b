package backend;

/** Routes of the backend stand-in for this part of the app. */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void install(Backend b) {
    }
}
