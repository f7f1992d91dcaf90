package cn.torlefen.c3.constant;

/** Titles by pay type: a role's id + 1, or 5 for the first-pay pack. */
public class RoleNames {

    private static final String[] TITLES = {"", "八戒", "沙僧", "悟空", "唐僧", "首充礼包"};

    public static String getTitle(int type) {
        return TITLES[type];
    }
}
