package cn.torlefen.c3;

/**
 * 场景背景
 */
public class Backgrounds {

    /** The background image asset of a scene. */
    public static String get(int sceneId) {
        return "game123/bg/scene" + sceneId + ".png";
    }
}
