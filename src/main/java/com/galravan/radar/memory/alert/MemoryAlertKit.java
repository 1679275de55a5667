/*
 * An empty Kit subclass that adds no fields or behavior.
 */
package com.galravan.radar.memory.alert;

import com.galravan.radar.core.Kit;

public class MemoryAlertKit extends Kit {
}
