/*
 * Adds nothing to VersionConfig; only a final concrete subclass.
 */
package config;

public final class DefaultVersionConfig extends VersionConfig {
}
