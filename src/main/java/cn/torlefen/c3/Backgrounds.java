/*
 * Builds a background asset path from a scene id; for example, 3 gives game123/bg/scene3.png.
 */
package cn.torlefen.c3;

public class Backgrounds {

    public static String get(int sceneId) {
        return "game123/bg/scene" + sceneId + ".png";
    }
}
