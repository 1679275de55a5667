// Stand-in for the camera SDK's pass-through filter (com.dorviria.mcamera, which neither the project
// nor a registry holds): it hands its input on unchanged (the base class's copy shader).
package com.dorviria.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class NormalFilter extends BasicFilter {
}
