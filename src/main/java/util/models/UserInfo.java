package util.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One user of the token as the SDK's user list names it. type is the SDK's customerTypeId: 1
 * means the user name (primaryName) is the one the person edits, others the customer name.
 */
public class UserInfo {
    public String userId;
    public String primaryName;
    public String secondaryName;
    public int type;

    public UserInfo(String userId, String primaryName, String secondaryName, int type) {
        this.userId = userId;
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.type = type;
    }

    /**
     * Reads the SDK's users JSON, an array of {userId, userName, customerName, customerTypeId}.
     * Null gives an empty list; text that is not such an array throws IllegalArgumentException.
     */
    public static ArrayList<UserInfo> parseList(byte[] json) {
        ArrayList<UserInfo> users = new ArrayList<>();
        if (json == null) return users;
        try {
            JSONArray array = new JSONArray(new String(json, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                users.add(new UserInfo(item.getString("userId"),
                        item.optString("userName"),
                        item.optString("customerName"),
                        item.optInt("customerTypeId")));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad users JSON", e);
        }
        return users;
    }
}
