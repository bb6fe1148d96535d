package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import json.JsonHelper;

/**
 * The service's authentication calls: the access token requests are signed with, the session id
 * of sign-in flows and the ticket the web views use. Calls run on the calling thread.
 */
public final class AuthService {

    private static final Map<Long, String> tickets = new HashMap<>();

    private AuthService() {
    }

    public static final class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The service's access token, asked from the server when the service has none yet. */
    public static String getToken(Service service) throws TokenRetrievalException {
        if (!TextUtils.isEmpty(service.token)) return service.token;
        try {
            ApiRequest request = new ApiRequest(service, "auth/token");
            request.addParam("activationNumber", service.activationNumber);
            request.addParam("key", service.getAuthKey());
            String token = JsonHelper.getString(request.run("POST"), null, "accessToken", "AccessToken", "token");
            if (TextUtils.isEmpty(token)) throw new IllegalStateException("No token in the answer");
            service.token = token;
            return token;
        } catch (Exception e) {
            throw new TokenRetrievalException("Token retrieval failed for " + service.getName(), e);
        }
    }

    /** Gets a token and marks the service authorized; gives the service back. */
    public static Service authorize(Service service) throws TokenRetrievalException {
        getToken(service);
        service.setAuthorized(true);
        return service;
    }

    public static String getSessionId(Service service) throws Exception {
        JsonElement answer = new ApiRequest(service, "auth/session").run("GET");
        return JsonHelper.getString(answer, null, "sessionId", "SessionId");
    }

    /** The web views' ticket; kept per service until force asks for a new one. */
    public static String getTicket(boolean force, Service service) throws Exception {
        synchronized (tickets) {
            String ticket = tickets.get(service.id);
            if (!force && ticket != null) return ticket;
        }
        String ticket = JsonHelper.getString(new ApiRequest(service, "auth/ticket").run("GET"), null, "ticket", "Ticket");
        synchronized (tickets) {
            tickets.put(service.id, ticket);
        }
        return ticket;
    }
}
