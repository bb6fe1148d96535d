package id;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import commentsmodel.ArticleActionInfo;

/** Function (kind 1: the server's answer to a posted comment, from the service, to that comment). */
public final class ResponseMapper implements io.reactivex.functions.Function<JsonElement, ArticleActionInfo> {
    public final Service service;
    public final int kind;

    public ResponseMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public ArticleActionInfo apply(JsonElement answer) {
        return answer != null && answer.isJsonObject() ? ArticleActionInfo.fromJson(answer.getAsJsonObject()) : new ArticleActionInfo();
    }
}
