package app.api;

import com.evsanor.pressreader.android.core.Service;

import app.model.newspaper.ResponseMapper;

public final class VoteApi {

    /**
     * Sends id and vote as query parameters, maps the counts with ResponseMapper.VOTES, then runs
     * ResultConsumer for this id.
     */
    public static go.u_2<int[]> vote(Service service, String id, int vote) {
        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "social/vote");
        api.addParam("id", id);
        api.addParam("vote", String.valueOf(vote));
        return api.get().t(ResponseMapper.VOTES).m(new ResultConsumer(id, 1));
    }
}
