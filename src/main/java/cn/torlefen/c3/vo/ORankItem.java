/*
 * Rank row filled by GameManager.loadRank; the field names must match the JSON keys.
 */
package cn.torlefen.c3.vo;

public class ORankItem {

    public int rank;
    public int uid;
    public String name;
    public int bestScore;
    public int roleId;
}
