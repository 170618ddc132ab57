// Stand-in for the ConvenientBanner library (not served): the item listener type the search pages
// implement under this name.
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
