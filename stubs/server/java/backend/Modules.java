package backend;

/** The backend stand-in's routes, one class a part of the app, each with its seed file. */
final class Modules {

    private Modules() {
    }

    static void install(Backend backend) {
        LoginRoutes.install(backend);
        InfoRoutes.install(backend);
        RecruitRoutes.install(backend);
        AssociationRoutes.install(backend);
        MatchRoutes.install(backend);
        MatchDetailRoutes.install(backend);
        SignUpRoutes.install(backend);
        LiveRoutes.install(backend);
        MineRoutes.install(backend);
        MineListsRoutes.install(backend);
        TeamRoutes.install(backend);
    }
}
