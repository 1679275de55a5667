/*
 * An empty Kit subclass that adds no fields or behavior.
 */
package com.galravan.radar.pagespeed;

import com.galravan.radar.core.Kit;

public class PageLaunchTimeKit extends Kit {
}
