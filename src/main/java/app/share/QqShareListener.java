package app.share;

import org.json.JSONObject;

/**
 * Every callback is empty, so share results, errors and cancels are ignored.
 */
public final class QqShareListener extends cw.a_2 {
    @Override
    public final void a(JSONObject jSONObject) {
    }

    @Override
    public final void b(c2.h_2 error) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void onCancel() {
    }
}
