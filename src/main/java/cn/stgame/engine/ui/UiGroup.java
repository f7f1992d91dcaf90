package cn.stgame.engine.ui;

import android.view.KeyEvent;

import cn.stgame.engine.Engine;
import org.andengine.input.touch.a;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * 界面容器
 */
public class UiGroup extends UiElement {

    private final ArrayList<UiElement> children = new ArrayList<UiElement>();

    /** Builds the layout named name from a layout asset such as game123/ui.json. */
    public void load(String file, String name) {
        try {
            InputStream in = Engine.get().context.getAssets().open(file);
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            build(this, new JSONObject(json).getJSONObject(name));
        } catch (Exception e) {
            throw new IllegalStateException("layout " + name + " of " + file, e);
        }
    }

    private static void build(UiGroup group, JSONObject layout) throws Exception {
        JSONArray items = layout.optJSONArray("children");
        for (int n = 0; items != null && n < items.length(); n++) {
            JSONObject item = items.getJSONObject(n);
            UiGroup child = item.has("text") ? new UiText() : new UiGroup();
            child.name = item.getString("name");
            child.setX(item.optInt("x"));
            child.setY(item.optInt("y"));
            child.setSize(item.optInt("w"), item.optInt("h"));
            if (child instanceof UiText) {
                ((UiText) child).setText(item.getString("text"));
            }
            build(child, item);
            group.children.add(child);
            child.parent = group;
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

    /** Drops all children. */
    public void refresh() {
        children.clear();
    }

    /** The first element of that name below this group, depth first. */
    public UiGroup find(String name) {
        ArrayList<UiGroup> found = findAll(name);
        return found.isEmpty() ? null : found.get(0);
    }

    public ArrayList<UiGroup> findAll(String name) {
        ArrayList<UiGroup> found = new ArrayList<UiGroup>();
        for (UiElement child : children) {
            if (child instanceof UiGroup) {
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
            if (child instanceof UiGroup) {
                UiElement e = ((UiGroup) child).hit(x - child.getX(), y - child.getY());
                if (e != null) {
                    return e;
                }
            }
            if (child.clickListener != null && child.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    public void onClick(UiElement e, a t) {
    }

    /** Runs the children; a child may leave during it. */
    @Override
    protected void onUpdate(float delta) {
        for (UiElement child : new ArrayList<UiElement>(children)) {
            child.update(delta);
        }
    }

    /** The key goes to the top-most child first. */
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
