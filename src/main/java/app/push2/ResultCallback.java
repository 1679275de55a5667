/*
 * Callback that receives a list together with a token and a text.
 */
package app.push2;

import java.util.ArrayList;

public interface ResultCallback {
    void onData(ArrayList list,String token,String text);
}
