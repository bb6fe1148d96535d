/*
 * Builds the HTTP stack for online service calls: an OkHttp client with 30-second connect, read
 * and write timeouts and an AuthInterceptor fed from the given ReadingHistory. On top of it sits a
 * Retrofit instance using Gson conversion and a base URL from string resources. Both are built
 * once in the constructor and kept in public fields for callers to create service interfaces from.
 */
package app.network;

import android.content.Context;

import config.ReadingHistory;
import app.interceptors.AuthInterceptor;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public final class OnlineServiceClient {
  public OkHttpClient httpClient;
  public Retrofit retrofit;

  public OnlineServiceClient(ReadingHistory readingHistory, Context context) {
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
    clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);

    AuthInterceptor interceptor = new AuthInterceptor(readingHistory);
    clientBuilder.addInterceptor(interceptor);

    // Retrofit is given this same client, so the timeouts and the interceptor apply to every
    // Retrofit call.
    httpClient = clientBuilder.build();

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.client(httpClient);

    Gson gson = new Gson();
    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
    retrofitBuilder.addConverterFactory(converterFactory);

    // Retrofit's baseUrl rejects a URL whose path does not end in a slash with
    // IllegalArgumentException, so the resource must end with one.
    String base = context.getString(R.string.online_services);
    retrofitBuilder.baseUrl(base);

    retrofit = retrofitBuilder.build();
  }
}
