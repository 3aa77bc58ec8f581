/*
 * Tree node for one area. Each node lists its children in SubData and carries an IsSelected flag
 * that the client sets to mark a choice.
 */
package com.jh.precisecontrolcom.patrol.net.returnDto;

import java.util.List;

/** One area of the user's area tree; Level "1" (province) to "5" (community), with its sub-areas. */
public class AreaInfoRes {
    private String Code;
    private String Name;
    private String Level;
    private List<AreaInfoRes> SubData;
    /**
     * The only writable field. Selection is kept on each node, so marking a node doesn't change
     * its parent or children.
     */
    private boolean IsSelected;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getLevel() {
        return Level;
    }

    public List<AreaInfoRes> getSubData() {
        return SubData;
    }

    public boolean isIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        IsSelected = isSelected;
    }
}
