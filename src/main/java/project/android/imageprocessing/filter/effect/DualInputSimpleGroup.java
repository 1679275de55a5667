/*
 * Builds a fixed two-input blend graph whose filters are held only as constructor locals, so after
 * construction they are reachable only through the group's initial and terminal registration.
 * Input one feeds location 0 and input two location 1 of a BlendOutputFilter, whose output returns
 * into the group, with mix strength and all adjustments starting at zero.
 */
package project.android.imageprocessing.filter.effect;

import listener.TransferImageListener;
import project.android.imageprocessing.filter.GroupFilter;

public final class DualInputSimpleGroup extends GroupFilter implements TransferImageListener {
    public DualInputSimpleGroup() {
        ImageInputFilter firstInput = new ImageInputFilter();
        ImageInputFilter secondInput = new ImageInputFilter();
        BlendOutputFilter blendFilter = new BlendOutputFilter();

        firstInput.addTarget(blendFilter);
        secondInput.addTarget(blendFilter);
        blendFilter.registerFilterLocation(firstInput, 0);
        blendFilter.registerFilterLocation(secondInput, 1);
        blendFilter.addTarget(this);

        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);
        registerTerminalFilter(blendFilter);
        blendFilter.enabled=true;
        blendFilter.mixStrength=0f;
        blendFilter.offsetX=0f;
        blendFilter.offsetY=0f;
        blendFilter.shadow=0f;
        blendFilter.highlight=0f;
        blendFilter.midtone=0f;
        blendFilter.exposure=0f;
        blendFilter.temperature=0f;
    }
}
