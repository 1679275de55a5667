/*
 * Defines an abstract Kit base type with no fields or methods.
 */
package com.galravan.radar.core;

public abstract class Kit {
}
