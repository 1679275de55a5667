/*
 * Bridges FlutterBoost navigation to Android activities. Flutter routes start a new
 * FlutterActivity bound to the default boost engine, passing the page name, arguments, background
 * mode and unique id as extras. Native routes open the profile or feed detail screen, but only
 * when FlutterBoost's current activity is the app's FlutterActivity.
 */
package app.bridge2

import android.content.Intent
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostUtils
import com.normelix.gartalor.flutter.FlutterActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.profile.ProfileActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import java.util.Objects

class FlutterNavigator : FlutterBoostDelegate {

    override fun pushFlutterRoute(intent: FlutterBoostRouteOptions) {
        // The mode is passed as the enum's name string: opaque when the route asks for it,
        // transparent otherwise.
        val enum = if (intent.opaque()) {
            FlutterActivityLaunchConfigs.BackgroundMode.opaque
        } else {
            FlutterActivityLaunchConfigs.BackgroundMode.transparent
        }.name

        // A HashMap is reused and any other map is copied into one, so the Serializable putExtra
        // overload carries it; null arguments stay null.
        val urlParams: HashMap<String, Any?>? = with(intent.arguments()) {
            this as? HashMap<String, Any?> ?: this?.let { HashMap(it) }
        }

        val flutterActivity = FlutterBoost.instance().currentActivity()

        val url = intent.pageName()

        // When the options carry no unique id, one is generated from the page name.
        val newIntent = Intent(flutterActivity, FlutterActivity::class.java)
            .putExtra("cached_engine_id", "flutter_boost_default_engine")
            .putExtra("destroy_engine_with_activity", true)
            .putExtra("background_mode", enum)
            .putExtra("url", url)
            .putExtra("url_param", urlParams)
            .putExtra("unique_id", intent.uniqueId() ?: FlutterBoostUtils.createUniqueId(url))

        FlutterBoost.instance().currentActivity().startActivity(newIntent)
    }

    override fun pushNativeRoute(request: FlutterBoostRouteOptions) {

        // Requests from other activities, and page names other than the two below, are ignored.
        if (FlutterBoost.instance().currentActivity() !is FlutterActivity) return

        when {
            request.pageName().equals("localProfile") -> {
                val intent = Intent(FlutterBoost.instance().currentActivity(), ProfileActivity::class.java)
                val userId = request.arguments()["userId"]
                Objects.requireNonNull(userId)
                intent.putExtra("uid", userId.toString())
                // Starting from the Flutter fragment with the request code sends the result back
                // to that fragment; a missing userId throws before this point.
                val fragment = (FlutterBoost.instance().currentActivity() as FlutterActivity).flutterFragment
                fragment!!.startActivityForResult(intent, request.requestCode())
            }
            request.pageName().equals("feedDetail") -> {
                // postId, from and commentId must all be present; a null one throws before the
                // detail page opens.
                FeedDetailActivity.start(
                    FlutterBoost.instance().currentActivity(),
                    request.arguments()["postId"].run {
                        Objects.requireNonNull(this)
                        toString()
                    },
                    -1,
                    1,
                    request.arguments()["from"].run {
                        Objects.requireNonNull(this, "")
                        toString()
                    },
                    request.arguments()["commentId"].run {
                        Objects.requireNonNull(this, "")
                        toString()
                    },
                    false,
                    false,
                    false
                )
            }
        }
    }

    fun close() {
    }
}
