// Stand-in for com.google.android.material.carousel.CarouselLayoutManager (outside code).
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void o0() { }
}
