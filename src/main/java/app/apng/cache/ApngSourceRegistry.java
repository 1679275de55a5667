/*
 * Holds one shared map from string keys to ApngFrameSource objects, reached through the static
 * instance field.
 */
package app.apng.cache;

import java.util.HashMap;

public final class ApngSourceRegistry {
  public static volatile ApngSourceRegistry instance;
  public final HashMap<String, ApngFrameSource> sources = new HashMap<>();
}
