/*
 * Implements the face panel listener interface without declaring any members of its own.
 */
package com.mm.recorduisdk.moment;

public final class MomentFacePanelCallback implements MomentFacePanelLayout.MomentFacePanelListener {
}
