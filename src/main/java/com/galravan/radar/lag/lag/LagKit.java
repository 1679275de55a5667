/*
 * An empty Kit subclass that adds no fields or behavior.
 */
package com.galravan.radar.lag.lag;

import com.galravan.radar.core.Kit;

public class LagKit extends Kit {
}
