package backend;

/** Routes of the backend stand-in for this part of the app. */
final class SignUpRoutes {

    private SignUpRoutes() {
    }

    static void install(Backend b) {
    }
}
