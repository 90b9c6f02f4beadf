/*
 * Tree node for the marks list, holding a title, an expanded flag, a mark id and a list of child
 * nodes that MarkAdapter reads and toggles.
 */
package com.github.prilavio.kneeapp.ui.widgets.marks;

import java.util.ArrayList;
import java.util.List;

public class MarkCategory {

    private String title;
    private boolean expanded;
    /**
     * -99 is the default for nodes built without an id; MarkAdapter treats any id of zero or below
     * as a group rather than a selectable mark.
     */
    private int markId = -99;
    List<MarkCategory> subMarkCategoryList;

    public MarkCategory(String title){
        this.title = title;
        expanded = false;
        subMarkCategoryList = new ArrayList<>();

    }

    public MarkCategory(String title,int markId){
        this.title = title;
        this.markId = markId;
        subMarkCategoryList = new ArrayList<>();
    }

    /**
     * Keeps the given list reference as the children instead of copying it; markId stays -99 and
     * expanded stays false.
     */
    public MarkCategory(String title,List<MarkCategory> subMarkCategoryList){
        this.title = title;
        this.subMarkCategoryList = subMarkCategoryList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<MarkCategory> getSubMarkCategoryList() {
        return subMarkCategoryList;
    }

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public void setSubMarkCategoryList(List<MarkCategory> subMarkCategoryList) {
        this.subMarkCategoryList = subMarkCategoryList;
    }

    /**
     * Includes the children recursively, since the list's toString calls each child's toString in
     * turn.
     */
    @Override
    public String toString() {
        return "MarkCategory{" +
                "title='" + title + '\'' +
                ", expanded=" + expanded +
                ", markId=" + markId +
                ", subMarkCategoryList=" + subMarkCategoryList.toString() +
                '}';
    }
}
