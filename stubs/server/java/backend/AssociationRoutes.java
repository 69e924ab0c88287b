package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Routes of the associations: member associations of an association, its home page, and its
 * registered teams (the teams of team.json registered with it), players (accounts of login.json),
 * member units and competitions (of match.json).
 */
final class AssociationRoutes {

    private AssociationRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/association.json");
        b.route("GET v1/fa/fas", call -> {
            String parent = call.need("parent_fa_id", "缺少上级协会");
            JsonObject page = Backend.page(of(b.array("fas"), "parent_fa_id", parent), call);
            page.add("parent_fa", fa(b, parent));
            return page;
        });
        // The associations a player can register with.
        b.route("GET api/reg_fas", call -> {
            JsonArray fas = new JsonArray();
            for (JsonElement e : b.array("fas")) {
                JsonObject fa = new JsonObject();
                fa.add("fa_base_id", e.getAsJsonObject().get("fa_base_id"));
                fa.add("name", e.getAsJsonObject().get("name"));
                fas.add(fa);
            }
            return fas;
        });
        b.route("GET v1/fa/{fa_id}/base", call -> {
            String id = call.params.get("fa_id");
            JsonObject fa = fa(b, id).deepCopy();
            fa.addProperty("register_team_count", String.valueOf(teams(b, id).size()));
            fa.addProperty("register_player_count", String.valueOf(of(b.array("fa_players"), "fa_id", id).size()));
            return fa;
        });
        b.route("GET v1/fa/{fa_id}/teams", call -> Backend.page(teams(b, fa(b, call.params.get("fa_id")).get("fa_base_id").getAsString()), call));
        // Registered players are accounts (login part), registered competitions the match part's.
        b.route("GET v1/fa/{fa_id}/players", call -> Backend.page(players(b, of(b.array("fa_players"), "fa_id", fa(b, call.params.get("fa_id")))), call));
        b.route("GET v1/fa/{fa_id}/institutions", call -> Backend.page(of(b.array("fa_institutions"), "fa_id", fa(b, call.params.get("fa_id"))), call));
        b.route("GET v1/fa/{fa_id}/competitions", call -> {
            JsonArray competitions = new JsonArray();
            for (JsonElement e : of(b.array("fa_competitions"), "fa_id", fa(b, call.params.get("fa_id")))) {
                competitions.addAll(of(b.array("competitions"), "competition_id", e.getAsJsonObject().get("competition_id").getAsString()));
            }
            return Backend.page(competitions, call);
        });
    }

    /** The player rows of the entries' users, as their accounts (login part) give them. */
    static JsonArray players(Backend b, JsonArray entries) {
        JsonArray players = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject account = LoginRoutes.account(b, e.getAsJsonObject().get("user_id").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"user_id", "image", "nickname", "area"}) {
                row.add(key, account.get(key));
            }
            row.add("user_image", account.get("image"));
            players.add(row);
        }
        return players;
    }

    /** The association with the id; refused when there is none. */
    private static JsonObject fa(Backend b, String id) {
        JsonArray found = of(b.array("fas"), "fa_base_id", id);
        if (found.size() == 0) {
            throw new Backend.Refused(404, "协会不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    private static JsonArray of(JsonArray all, String field, JsonObject fa) {
        return of(all, field, fa.get("fa_base_id").getAsString());
    }

    /** The teams (team.json) registered with the association. */
    private static JsonArray teams(Backend b, String faId) {
        JsonArray teams = new JsonArray();
        for (JsonElement e : b.array("teams")) {
            JsonObject team = e.getAsJsonObject();
            if (of(team.getAsJsonArray("fas"), "fa_base_id", faId).size() > 0) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"team_id", "image", "team_name", "area"}) {
                    row.add(key, team.get(key));
                }
                teams.add(row);
            }
        }
        return teams;
    }

    /** The rows whose field holds the value. */
    static JsonArray of(JsonArray all, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                rows.add(e);
            }
        }
        return rows;
    }
}
