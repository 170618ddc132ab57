// Stand-in for the SwipeToLoadLayout library (not served): the listener type the search pages
// implement under this name.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void f_();
}
