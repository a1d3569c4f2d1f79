// Part of the backend stand-in (see BackendServer): the endpoints of verification, guild, ranks, invite, CPS, settings, album, feedback and help (issue 13).
// It also stands in for the FaceID cloud (get_biz_token, verify) that util.faceid calls: a token is issued for a
// reference photo, and verify confirms the liveness data the MegLive stand-in produced for it (no face engine).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

final class MineApi {

    /** companyState as MineAdapter reads it: 0 none, 1 applying, 2 guild owner, 3 guild closed. */
    static final int GUILD_APPLYING = 1, GUILD_OWNER = 2;

    private MineApi() {
    }

    static void register(BackendServer b) {
        Set<String> bizTokens = new HashSet<>();
        b.handlers.put("get_biz_token", p -> {
            JSONObject r = new JSONObject(true);
            if (p.getString("image_ref1") == null || p.getString("image_ref1").isEmpty()) {
                r.put("error_message", "MISSING_ARGUMENTS: image_ref1");
                return r;
            }
            String token = UUID.randomUUID().toString();
            bizTokens.add(token);
            r.put("biz_token", token);
            return r;
        });
        b.handlers.put("verify", p -> {
            boolean live = bizTokens.remove(p.getString("biz_token"))
                    && p.getString("meglive_data") != null && !p.getString("meglive_data").isEmpty();
            JSONObject ref = new JSONObject();
            ref.put("confidence", live ? 100.0 : 0.0);
            JSONObject verification = new JSONObject();
            verification.put("ref1", ref);
            JSONObject r = new JSONObject();
            r.put("verification", verification);
            return r;
        });
        b.handlers.put("verifySuccess", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            u.put("isReal", 1);
            u.put("t_certification_type", 1);
            return ok(null);
        });

        b.handlers.put("applyGuild", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            if (u.getIntValue("companyState") != 0) return reply(0, "already applied", null);
            u.put("companyState", GUILD_APPLYING);
            u.put("guildAdminName", p.getString("adminName"));
            u.put("guildAdminPhone", p.getString("adminPhone"));
            return ok(null);
        });
    }
}
