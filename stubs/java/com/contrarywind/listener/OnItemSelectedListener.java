// Stand-in for WheelView (com.contrarywind, not served here): told the index the user scrolled the wheel to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
