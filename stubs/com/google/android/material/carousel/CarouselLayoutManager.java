// Stand-in for material's CarouselLayoutManager (outside code, shrunk member names).
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void o0() { }
}
