// Stand-in for the Huawei game services (the real SDK is not served here). The player is the
// account that signed in last; rankings keep each ranking's best submitted score while the
// process runs, and their screen is the game services app's ranking screen.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.HashMap;
import java.util.Map;

public class Games {
    public static final String ACTION_SHOW_RANKING = "com.huawei.hms.games.SHOW_RANKING";
    public static final String EXTRA_RANKING_ID = "rankingId";
    public static final String EXTRA_BEST_SCORE = "bestScore";

    private static final Map<String, Long> bestScores = new HashMap<String, Long>();

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient(activity);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static RankingsClient getRankingsClient(Activity activity) {
        return new RankingsClient();
    }

    public static class PlayersClient {
        public Task<Player> getGamePlayer() {
            AuthAccount account = AccountAuthManager.getSignedInAccount();
            if (account == null) {
                return new Task<Player>(null, new ApiException(AccountAuthManager.NOT_SIGNED_IN));
            }
            return new Task<Player>(new Player(account), null);
        }
    }

    public static class RankingsClient {
        public void submitRankingScore(String rankingId, long score) {
            synchronized (bestScores) {
                Long best = bestScores.get(rankingId);
                // Only a higher score replaces the best one in this stub, whatever the ranking's
                // sort order, unlike the game services, which keep the lower one for a ranking set
                // to rank ascending.
                if (best == null || score > best) {
                    bestScores.put(rankingId, score);
                }
            }
        }

        public Task<Intent> getRankingIntent(String rankingId) {
            Intent intent = new Intent(ACTION_SHOW_RANKING).putExtra(EXTRA_RANKING_ID, rankingId);
            synchronized (bestScores) {
                if (bestScores.containsKey(rankingId)) {
                    intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(rankingId).longValue());
                }
            }
            return new Task<Intent>(intent, null);
        }
    }
}
