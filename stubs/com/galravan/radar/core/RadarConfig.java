// Stand-in for the APM SDK's configuration, which the first commit does not hold and no registry
// serves: Radar.with takes one and, being a no-op facade here, reads none of it.
package com.galravan.radar.core;

public class RadarConfig {
}
