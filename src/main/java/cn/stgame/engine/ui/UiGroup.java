/*
 * Node that owns an ordered child list. load builds the list from a JSON layout asset, attach and
 * detach edit it at run time, and find and findAll search it depth first. hit picks the tapped
 * button, while update and key presses are passed down to the children. Later children count as on
 * top, so hit and onKeyDown walk the list from its end.
 */
package cn.stgame.engine.ui;

import android.view.KeyEvent;

import cn.stgame.engine.Engine;
import org.andengine.input.touch.a;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class UiGroup extends UiElement {

    private final ArrayList<UiElement> children = new ArrayList<UiElement>();

    /** Builds a layout: each element is [name, x, y, width, height] (a button's place) and its text or its children. */
    public void load(String file, String name) {
        try {
            InputStream in = Engine.get().context.getAssets().open(file);
            // The \A delimiter makes next return the whole asset as one string; the layout is the
            // array stored under name, and any failure is rethrown naming both.
            build(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray(name));
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException(file + ": " + name, e);
        }
    }

    private void build(JSONArray items) throws Exception {
        for (int n = 0; n < items.length(); n++) {
            JSONArray item = items.getJSONArray(n);
            // Example: ["btnPlay", 10, 20, 100, 40] is placed with no content, so it becomes an
            // empty group; ["txtName", "abc"] becomes a text at 0,0 with zero size.
            boolean placed = item.opt(1) instanceof Number;
            Object content = item.opt(placed ? 5 : 1);
            // A text item becomes a UiText; anything else becomes a group whose content, if
            // present, is another item array built recursively.
            UiGroup child = content instanceof String ? new UiText() : new UiGroup();
            child.name = item.getString(0);
            if (placed) {
                child.setX(item.getInt(1));
                child.setY(item.getInt(2));
                child.setSize(item.getInt(3), item.getInt(4));
            }
            if (content instanceof String) {
                ((UiText) child).setText((String) content);
            } else if (content != null) {
                child.build((JSONArray) content);
            }
            // Children built here do not get onCreate, unlike those added through attach.
            children.add(child);
            child.parent = this;
        }
    }

    public void attach(UiElement child) {
        children.add(child);
        child.parent = this;
        child.onCreate();
    }

    public void detach(UiElement child) {
        children.remove(child);
        child.parent = null;
    }

    public void refresh() {
        children.clear();
    }

    public UiGroup find(String name) {
        ArrayList<UiGroup> found = findAll(name);
        return found.isEmpty() ? null : found.get(0);
    }

    public ArrayList<UiGroup> findAll(String name) {
        ArrayList<UiGroup> found = new ArrayList<UiGroup>();
        for (UiElement child : children) {
            if (child instanceof UiGroup) {
                // A match's own descendants are searched too, so matches come parent first and
                // then in child order; plain UiElement children are never searched or returned.
                if (name.equals(child.name)) {
                    found.add((UiGroup) child);
                }
                found.addAll(((UiGroup) child).findAll(name));
            }
        }
        return found;
    }

    /** The top-most visible button under a point in this group's coordinates, or null. */
    public UiElement hit(float x, float y) {
        for (int n = children.size() - 1; n >= 0; n--) {
            UiElement child = children.get(n);
            if (!child.isVisible()) {
                continue;
            }
            // A child's children are tried first, in that child's coordinates: with the child at
            // 100,50, the point 110,60 is tested at 10,10.
            UiElement e = child instanceof UiGroup ? ((UiGroup) child).hit(x - child.getX(), y - child.getY()) : null;
            if (e != null) {
                return e;
            }
            if (child.clickListener != null && child.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    public void onClick(UiElement e, a t) {
    }

    @Override
    protected void onUpdate(float delta) {
        // Iterates a copy, so a child that attaches or detaches nodes during its own update does
        // not disturb this loop.
        for (UiElement child : new ArrayList<UiElement>(children)) {
            child.update(delta);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (int n = children.size() - 1; n >= 0; n--) {
            if (children.get(n).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }
}
