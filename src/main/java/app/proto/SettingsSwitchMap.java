/*
 * Builds, once in its static block, the ordinal-to-label table that Settings2.dynamicMethod
 * switches on; its pairs equal EnvelopeSwitchMap's.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Maps method ordinals to the case labels used by {@link Settings2#dynamicMethod}.
 */
public final class SettingsSwitchMap {
  /**
   * One slot per enum constant; a slot left at 0 matches no case, so Settings2 throws
   * UnsupportedOperationException for it.
   */
  public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
      new int[GeneratedMessageLite.MethodToInvoke.values().length];

  static {
    // Ordinal 3 maps to label 3, the case that locks the entries map, and ordinal 2 maps to 6, the
    // parse case.
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[4] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[0] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[3] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[5] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[1] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[2] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[6] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[7] = 8;
    } catch (NoSuchFieldError e) {}
  }
}
