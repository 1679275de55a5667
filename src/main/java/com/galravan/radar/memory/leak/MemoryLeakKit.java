/*
 * An empty Kit subclass that adds no fields or behavior.
 */
package com.galravan.radar.memory.leak;

import com.galravan.radar.core.Kit;

public class MemoryLeakKit extends Kit {
}
