package json;

import com.google.gson.Gson;

/**
 * One Gson shared by the classes that print themselves as JSON; they create it on first use.
 */
public final class GsonHolder {
    public static Gson gson;
}
