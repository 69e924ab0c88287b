package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Routes of the backend stand-in for the mine tab and the user's own pages. */
final class MineRoutes {

    private MineRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/mine.json");
        // The signed-in user's base data: profile, verification, unread count and teams.
        b.route("GET user/base", call -> profile(b, call.needUser()));
    }

    /** The user's profile, made with defaults for a user the seed doesn't hold. */
    static JsonObject profile(Backend b, String user) {
        JsonObject profiles = b.data.getAsJsonObject("profiles");
        if (!profiles.has(user)) {
            JsonObject profile = new JsonObject();
            profile.addProperty("nickname", "球友" + user);
            profile.addProperty("real_name", "0");
            profile.addProperty("unread_message_count", 0);
            JsonObject teams = new JsonObject();
            teams.add("data", new JsonArray());
            profile.add("teams", teams);
            profiles.add(user, profile);
        }
        return profiles.getAsJsonObject(user);
    }
}
