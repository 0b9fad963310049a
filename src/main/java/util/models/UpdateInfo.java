package util.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The server's answer to getAppVersion: {"version":"1.1","url":"..."}.
 */
public class UpdateInfo {
    public String version;
    public String url;

    public UpdateInfo(String version, String url) {
        this.version = version;
        this.url = url;
    }

    /**
     * Null when there is no answer or it is not such an object.
     */
    public static UpdateInfo parse(byte[] json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(new String(json, StandardCharsets.UTF_8));
            return new UpdateInfo(object.getString("version"), object.getString("url"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Compares dotted version numbers part by part, a missing part counting as 0: "1.10" is newer
     * than "1.9", "1.1.0" is not newer than "1.1". A part that is no number counts as 0.
     */
    public boolean isNewerThan(String currentVersion) {
        String[] latest = version.split("\\.");
        String[] current = currentVersion.split("\\.");
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int latestPart = part(latest, i);
            int currentPart = part(current, i);
            if (latestPart != currentPart) return latestPart > currentPart;
        }
        return false;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) return 0;
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
