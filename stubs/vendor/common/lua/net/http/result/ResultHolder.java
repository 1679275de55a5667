// Stand-in for the maker's Lua UI framework (its http part; no registry serves it): the result of
// one Lua http request, filled by the request and handed to the Lua callback.
package vendor.common.lua.net.http.result;

import java.util.Map;

public class ResultHolder {
    public int errorCode;
    public boolean failed;
    public Map resultMap;
    /** The answer's JSON as the server sent it. */
    public String rawJson;
    public boolean fromCache;
    /** The local file of a download. */
    public String path;
    public String errorMessage;

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setResult(Map result) {
        this.resultMap = result;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
