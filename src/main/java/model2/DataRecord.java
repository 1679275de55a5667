/*
 * Serializable mutable holder for a tag, a timestamp and a scale that defaults to 1.
 */
package model2;

import java.io.Serializable;

public final class DataRecord implements Serializable
{
	public String tag = null;
	public long timestamp = 0L;
	public float scale = 1.0F;
}
