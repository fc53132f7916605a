// Stands in for jingchen's Pullable: whether the content is at its top or bottom edge.
package com.jingchen.pulltorefresh;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
