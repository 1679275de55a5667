// Stand-in for the video cache proxy SDK's task record (the maker's SDK, not in the first commit).
package com.dorviria.proxy;

public interface ITaskInfo {
    int getPriority();
}
