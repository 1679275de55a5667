/*
 * Fills, once in its static block, a table from each MethodToInvoke ordinal to a case label, with
 * the same pairs as EnvelopeSwitchMap.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Maps method ordinals to the case labels used by the item message's dynamicMethod.
 */
public final class ItemSwitchMap {
  /**
   * One slot per enum constant; any slot not assigned below keeps 0, a label outside the 1 to 8
   * range set here.
   */
  public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
      new int[GeneratedMessageLite.MethodToInvoke.values().length];

  static {
    // Ordinal 4 goes to 1 and ordinal 7 to 8; ordinals 0 to 7 each receive a distinct label.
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
