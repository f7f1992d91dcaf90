package cn.torlefen.c3.constant;

/**
 * 角色名称
 * Titles by pay type: a role's type is its id + 1, and 5 is the first-pay pack.
 */
public class ThanNames {

    private static final String[] TITLES = {"", "八戒", "沙僧", "悟空", "唐僧", "首充礼包"};

    public static String getTitle(int type) {
        return TITLES[type];
    }
}
