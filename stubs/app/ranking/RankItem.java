// Stand-in for a library item ordered by rank (app.ranking.RankItem, outside code).
package app.ranking;

public class RankItem {
    public int rank;
}
