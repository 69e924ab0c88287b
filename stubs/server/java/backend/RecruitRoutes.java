package backend;

/** Routes of the backend stand-in for this part of the app. */
final class RecruitRoutes {

    private RecruitRoutes() {
    }

    static void install(Backend b) {
    }
}
