/*
 * An empty Kit subclass that adds no fields or behavior.
 */
package com.galravan.radar.lag.anr;

import com.galravan.radar.core.Kit;

public class ANRKit extends Kit {
}
