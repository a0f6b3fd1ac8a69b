package com.taltalia.qvfun.publico.widget.sidebar;

/**
 * Told which letter of the side bar is under the finger.
 */
public interface SideBarSelectListener {
    void onSelect(int index, String selectedStr);
}
