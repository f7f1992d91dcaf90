package cn.torlefen.c3.vo;

/**
 * One row of the rank list; uid 0 is the player's own row.
 */
public class ORankItem {

    public int rank;
    public int uid;
    public String name;
    public int bestScore;
    public int roleId;
}
