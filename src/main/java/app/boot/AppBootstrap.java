/*
 * Bootstrap type whose constructor builds an ArrayTimeline with a null argument and keeps no
 * reference to it.
 */
package app.boot;

import app.net.MiitIdSource;

import app.dispatch4.ArrayTimeline;

public final class AppBootstrap extends MiitIdSource {

    public AppBootstrap() {
        new ArrayTimeline(null);
    }
}
