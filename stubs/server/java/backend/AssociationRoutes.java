package backend;

/** Routes of the backend stand-in for this part of the app. */
final class AssociationRoutes {

    private AssociationRoutes() {
    }

    static void install(Backend b) {
    }
}
